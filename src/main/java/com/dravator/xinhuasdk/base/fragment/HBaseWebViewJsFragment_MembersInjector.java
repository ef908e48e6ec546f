/*
 * Sets a presenter and an Integer named unNeed on a JS web-view fragment that has already been
 * built, taking each from a provider held by the injector. injectMembers walks the fragment
 * hierarchy from the top, calling the static setters of the base, title and web-view injectors,
 * and then this class's own setter.
 */
package com.dravator.xinhuasdk.base.fragment;

import com.dravator.xinhuasdk.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HBaseWebViewJsFragment_MembersInjector implements MembersInjector<HBaseWebViewJsFragment> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<Integer> unNeedProvider;

  public HBaseWebViewJsFragment_MembersInjector(Provider<IPresenter> mPresenterProvider,
      Provider<Integer> unNeedProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.unNeedProvider = unNeedProvider;
  }

  public static MembersInjector<HBaseWebViewJsFragment> create(Provider<IPresenter> mPresenterProvider,
      Provider<Integer> unNeedProvider) {
    return new HBaseWebViewJsFragment_MembersInjector(mPresenterProvider, unNeedProvider);
  }

  @Override
  public void injectMembers(HBaseWebViewJsFragment instance) {
    HBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    HBaseTitleFragment_MembersInjector.injectUnNeed(instance, unNeedProvider.get());
    HBaseWebViewFragment_MembersInjector.injectUnNeed(instance, unNeedProvider.get());
    // Each of the three unNeed setters gets its own get() call, so an unscoped provider may supply
    // three distinct Integers.
    injectUnNeed(instance, unNeedProvider.get());
  }

  public static void injectUnNeed(HBaseWebViewJsFragment instance, Integer unNeed) {
    instance.unNeed = unNeed;
  }
}
