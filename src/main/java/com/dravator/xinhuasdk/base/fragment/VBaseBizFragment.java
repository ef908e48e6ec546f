/*
 * Fragment counterpart of the binding activity base. After the base onDestroy, the injected
 * presenter's onDestroy runs once and the field is then cleared, so later calls skip it.
 */
package com.dravator.xinhuasdk.base.fragment;

import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.mvp.IPresenter;

import javax.inject.Inject;

/**
 * MVP 页面：持有由 {@link VBaseBizFragment_MembersInjector} 注入的 Presenter，页面销毁时一并销毁
 */
public abstract class VBaseBizFragment<VB extends ViewBinding, P extends IPresenter> extends VBaseFragment<VB> {

    @Inject
    protected P mPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}
