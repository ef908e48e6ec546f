/*
 * Sets a presenter and an Integer named unNeed on a view-pager fragment that has already been
 * built, taking each value from a provider held since construction. injectMembers fills fields
 * declared higher in the hierarchy first, through the ancestor injectors' static setters, and then
 * sets its own.
 */
package com.dravator.xinhuasdk.base.fragment;

import com.dravator.xinhuasdk.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HBaseViewPagerFragment_MembersInjector implements MembersInjector<HBaseViewPagerFragment> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<Integer> unNeedProvider;

  public HBaseViewPagerFragment_MembersInjector(Provider<IPresenter> mPresenterProvider,
      Provider<Integer> unNeedProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.unNeedProvider = unNeedProvider;
  }

  public static MembersInjector<HBaseViewPagerFragment> create(Provider<IPresenter> mPresenterProvider,
      Provider<Integer> unNeedProvider) {
    return new HBaseViewPagerFragment_MembersInjector(mPresenterProvider, unNeedProvider);
  }

  @Override
  public void injectMembers(HBaseViewPagerFragment instance) {
    HBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    // The Integer provider is asked once per setter, so an unscoped provider may hand each field a
    // distinct object.
    HBaseTitleFragment_MembersInjector.injectUnNeed(instance, unNeedProvider.get());
    injectUnNeed(instance, unNeedProvider.get());
  }

  public static void injectUnNeed(HBaseViewPagerFragment instance, Integer unNeed) {
    instance.unNeed = unNeed;
  }
}
