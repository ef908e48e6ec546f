/*
 * Dagger member injector that fills the presenter field of an HBaseActivity: injectMembers asks
 * the provider for a presenter and passes it to the static injectMPresenter, which assigns it
 * directly.
 */
package com.dravator.xinhuasdk.base.activity;

import com.dravator.xinhuasdk.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HBaseActivity_MembersInjector<P extends IPresenter>
    implements MembersInjector<HBaseActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public HBaseActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<HBaseActivity<P>> create(
      Provider<P> mPresenterProvider) {
    return new HBaseActivity_MembersInjector<P>(mPresenterProvider);
  }

  @Override
  public void injectMembers(HBaseActivity<P> instance) {
    // Calls get() on each injection, so whether activities share a presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends IPresenter> void injectMPresenter(
      HBaseActivity<P> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
