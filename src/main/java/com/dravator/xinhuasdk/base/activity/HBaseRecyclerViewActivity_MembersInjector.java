/*
 * Dagger members injector for the recycler-view activity, which fills its presenter field from a
 * provider held since construction, using the setter defined in the base activity's own injector.
 */
package com.dravator.xinhuasdk.base.activity;

import com.dravator.xinhuasdk.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HBaseRecyclerViewActivity_MembersInjector<P extends IPresenter> implements MembersInjector<HBaseRecyclerViewActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public HBaseRecyclerViewActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<HBaseRecyclerViewActivity<P>> create(
      Provider<P> mPresenterProvider) {
    return new HBaseRecyclerViewActivity_MembersInjector<P>(mPresenterProvider);}

  @Override
  public void injectMembers(HBaseRecyclerViewActivity<P> instance) {
    // The provider is queried on each call, so whether a new presenter is created depends on its
    // binding, and the field is set through the base-activity helper.
    HBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
