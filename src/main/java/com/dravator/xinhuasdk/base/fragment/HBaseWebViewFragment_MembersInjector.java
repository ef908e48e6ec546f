/*
 * Sets a presenter of type P and an Integer named unNeed on a web-view fragment that has already
 * been built, drawing each value from a provider kept by the injector. Fields are filled from the
 * top of the hierarchy down: the base presenter first, then the title fragment's unNeed, then this
 * fragment's own.
 */
package com.dravator.xinhuasdk.base.fragment;

import com.dravator.xinhuasdk.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HBaseWebViewFragment_MembersInjector<P extends IPresenter> implements MembersInjector<HBaseWebViewFragment<P>> {
  private final Provider<P> mPresenterProvider;

  private final Provider<Integer> unNeedProvider;

  public HBaseWebViewFragment_MembersInjector(Provider<P> mPresenterProvider,
      Provider<Integer> unNeedProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.unNeedProvider = unNeedProvider;
  }

  public static <P extends IPresenter> MembersInjector<HBaseWebViewFragment<P>> create(Provider<P> mPresenterProvider,
      Provider<Integer> unNeedProvider) {
    return new HBaseWebViewFragment_MembersInjector<P>(mPresenterProvider, unNeedProvider);
  }

  @Override
  public void injectMembers(HBaseWebViewFragment<P> instance) {
    HBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    HBaseTitleFragment_MembersInjector.injectUnNeed(instance, unNeedProvider.get());
    injectUnNeed(instance, unNeedProvider.get());
  }

  /**
   * Static and public so that subclass injectors, such as the JS web-view one, can set this field
   * on their own instances.
   */
  public static <P extends IPresenter> void injectUnNeed(HBaseWebViewFragment<P> instance,
      Integer unNeed) {
    instance.unNeed = unNeed;
  }
}
