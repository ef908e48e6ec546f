/*
 * Fills the presenter field of a VBaseBizFragment through Dagger's MembersInjector contract.
 * create wraps a Provider, and each injectMembers call takes a value from it and passes it to the
 * static injectMPresenter, which writes the fragment's mPresenter field.
 */
package com.dravator.xinhuasdk.base.fragment;

import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.mvp.IPresenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VBaseBizFragment_MembersInjector<VB extends ViewBinding, P extends IPresenter>
        implements MembersInjector<VBaseBizFragment<VB, P>> {
    private final Provider<P> mPresenterProvider;

    public VBaseBizFragment_MembersInjector(Provider<P> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <VB extends ViewBinding, P extends IPresenter> MembersInjector<VBaseBizFragment<VB, P>> create(Provider<P> mPresenterProvider) {
        return new VBaseBizFragment_MembersInjector<>(mPresenterProvider);
    }

    @Override
    public void injectMembers(VBaseBizFragment<VB, P> instance) {
        // get() is called on every injection, so whether fragments share one presenter depends on
        // the provider's scope, not on this class.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    @InjectedFieldSignature("com.dravator.xinhuasdk.base.fragment.VBaseBizFragment.mPresenter")
    public static <VB extends ViewBinding, P extends IPresenter> void injectMPresenter(VBaseBizFragment<VB, P> instance, P mPresenter) {
        // The field is written directly, so mPresenter must stay visible to this package.
        instance.mPresenter = mPresenter;
    }
}
