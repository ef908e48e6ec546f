/*
 * Sets a presenter and an Integer named unNeed on a JS fragment that descends from the X5 web-view
 * fragment, using providers held by the injector. Unlike the plain JS web-view injector, the
 * middle step goes through the X5 web-view injector's setter. The order is still base, title, X5
 * web-view, then this class.
 */
package com.dravator.xinhuasdk.base.fragment;

import com.dravator.xinhuasdk.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HBaseX5WebViewJsFragment_MembersInjector implements MembersInjector<HBaseX5WebViewJsFragment> {
  private final Provider<IPresenter> mPresenterProvider;

  private final Provider<Integer> unNeedProvider;

  public HBaseX5WebViewJsFragment_MembersInjector(Provider<IPresenter> mPresenterProvider,
      Provider<Integer> unNeedProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.unNeedProvider = unNeedProvider;
  }

  public static MembersInjector<HBaseX5WebViewJsFragment> create(Provider<IPresenter> mPresenterProvider,
      Provider<Integer> unNeedProvider) {
    return new HBaseX5WebViewJsFragment_MembersInjector(mPresenterProvider, unNeedProvider);
  }

  @Override
  public void injectMembers(HBaseX5WebViewJsFragment instance) {
    // The presenter is read first, so a presenter provider that throws stops injection before any
    // unNeed field is touched.
    HBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    HBaseTitleFragment_MembersInjector.injectUnNeed(instance, unNeedProvider.get());
    HBaseX5WebViewFragment_MembersInjector.injectUnNeed(instance, unNeedProvider.get());
    injectUnNeed(instance, unNeedProvider.get());
  }

  public static void injectUnNeed(HBaseX5WebViewJsFragment instance, Integer unNeed) {
    instance.unNeed = unNeed;
  }
}
