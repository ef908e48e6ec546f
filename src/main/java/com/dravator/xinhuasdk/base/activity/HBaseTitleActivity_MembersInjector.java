/*
 * Dagger members injector for the title activity, which fills its presenter field from a provider
 * kept since construction, using the setter defined in the base activity's injector.
 */
package com.dravator.xinhuasdk.base.activity;

import com.dravator.xinhuasdk.mvp.IPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HBaseTitleActivity_MembersInjector<P extends IPresenter> implements MembersInjector<HBaseTitleActivity<P>> {
  private final Provider<P> mPresenterProvider;

  public HBaseTitleActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends IPresenter> MembersInjector<HBaseTitleActivity<P>> create(
      Provider<P> mPresenterProvider) {
    return new HBaseTitleActivity_MembersInjector<P>(mPresenterProvider);}

  @Override
  public void injectMembers(HBaseTitleActivity<P> instance) {
    // Each injection asks the provider again, so whether a presenter is shared depends on its
    // binding, and the field is written by the base-activity helper.
    HBaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
