/*
 * Gives the binding activity an injected presenter. After the base onDestroy, the presenter's
 * onDestroy runs once and the field is cleared, so later calls skip it.
 */
package com.dravator.xinhuasdk.base.activity;

import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.mvp.IPresenter;

import javax.inject.Inject;

/**
 * MVP 页面：持有由 {@link VBaseBizActivity_MembersInjector} 注入的 Presenter，页面销毁时一并销毁
 */
public abstract class VBaseBizActivity<VB extends ViewBinding, P extends IPresenter> extends VBaseActivity<VB> {

    @Inject
    protected P mPresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }
}
