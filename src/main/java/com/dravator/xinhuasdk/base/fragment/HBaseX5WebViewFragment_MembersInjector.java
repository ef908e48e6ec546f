/*
 * Dagger members injector for the web-view fragment: it holds a presenter provider, and
 * injectMembers takes one presenter from it and hands it to the base fragment's injector. create
 * only wraps the provider in a new injector.
 */
package com.dravator.xinhuasdk.base.fragment;

import com.dravator.xinhuasdk.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HBaseX5WebViewFragment_MembersInjector<P extends IPresenter> implements MembersInjector<HBaseX5WebViewFragment<P>> {
  private final Provider<P> mPresenterProvider;

  public HBaseX5WebViewFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<HBaseX5WebViewFragment<P>> create(Provider<P> mPresenterProvider) {
    return new HBaseX5WebViewFragment_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(HBaseX5WebViewFragment<P> instance) {
    HBaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
