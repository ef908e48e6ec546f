/*
 * Wraps the subclass's binding in a shared title layout. onBindViewBefore inflates
 * FragmentBaseTitleVBinding and puts the subclass root into layContent, and initContentView
 * returns the wrapper, so the fragment shows a title bar, divider and empty layout around the
 * content. initWidget sets up the title from getTitleName, builds an EmptyLoad over viewContent
 * and hooks the EmptyLayout click. Both retry paths lead to onClickEmptyLayout.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseTitleVBinding;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.dravator.xinhuasdk.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

public abstract class VBaseTitleFragment<VB extends ViewBinding, P extends IPresenter> extends VBaseBizFragment<VB, P> {
    protected FragmentBaseTitleVBinding baseTitleBinding;
    protected TitleBar mTitleBar;
    protected EmptyLayout mEmptyLayout;
    protected View mViewDivider;
    protected EmptyLoad mEmptyLoad;

    @Override
    protected void onBindViewBefore() {
        super.onBindViewBefore();
        baseTitleBinding = FragmentBaseTitleVBinding.inflate(getLayoutInflater());
        // This needs viewBinding already inflated, and it must run before initContentView;
        // VBaseFragment.onCreateView calls them in that order.
        baseTitleBinding.layContent.addView(viewBinding.getRoot());
    }

    @Override
    protected View initContentView() {
        // Returning the wrapper's root rather than viewBinding.getRoot() makes the title layout
        // the fragment's view.
        return baseTitleBinding.getRoot();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar = baseTitleBinding.navTitleBar;
        mTitleBar.setTitleBarBackgroundRes(R.color.colorPrimary);
        mTitleBar.setTitleColor(ContextCompat.getColor(mContext, R.color.black));
        mTitleBar.setTitle(getTitleName());

        mViewDivider = baseTitleBinding.viewGradientDivider;


        mEmptyLoad = getEmptyLoad();
        initEmptyLayout();
    }

    protected String getTitleName() {
        return "";
    }

    private void initEmptyLayout() {
        mEmptyLayout = baseTitleBinding.errorEmptyLayout;
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty layout changes state before the subclass hook starts its reload.
                mEmptyLayout.setErrorType(2);
                onClickEmptyLayout();
            }
        });
    }

    protected void onClickEmptyLayout() {

    }

    /**
     * 状态布局切换
     */
    protected EmptyLoad getEmptyLoad() {
        // The state switching is bound to viewContent, and a reload from it goes through the same
        // onClickEmptyLayout hook as a click on the EmptyLayout.
        return EmptyLoad.startBuilder().bindTarget(baseTitleBinding.viewContent).registerReloadListener(new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onClickEmptyLayout();
            }
        }).build();
    }
}
