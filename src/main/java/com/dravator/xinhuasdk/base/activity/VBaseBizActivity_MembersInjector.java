/*
 * Dagger members injector that sets the mPresenter field of a VBaseBizActivity. Each injectMembers
 * call fetches one presenter from the provider and assigns it through injectMPresenter, which can
 * also be called directly with a ready presenter.
 */
package com.dravator.xinhuasdk.base.activity;

import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.mvp.IPresenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VBaseBizActivity_MembersInjector<VB extends ViewBinding, P extends IPresenter>
        implements MembersInjector<VBaseBizActivity<VB, P>> {
    private final Provider<P> mPresenterProvider;

    public VBaseBizActivity_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <VB extends ViewBinding, P extends IPresenter> MembersInjector<VBaseBizActivity<VB, P>> create(
            Provider<P> mPresenterProvider) {
        return new VBaseBizActivity_MembersInjector<VB, P>(mPresenterProvider);
    }

    @Override
    public void injectMembers(VBaseBizActivity<VB, P> instance) {
        // Calls get() once per injection, so the provider's scoping decides whether instances are
        // shared.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    @InjectedFieldSignature("com.dravator.xinhuasdk.base.activity.VBaseBizActivity.mPresenter")
    public static <VB extends ViewBinding, P extends IPresenter> void injectMPresenter(
            VBaseBizActivity<VB, P> instance, P mPresenter) {
        // Plain field assignment, which needs mPresenter to be visible from this package.
        instance.mPresenter = mPresenter;
    }
}
