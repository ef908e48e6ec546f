/*
 * Puts every subclass screen inside a shared layout with a title bar, divider and error/empty
 * layout. initContentView sets the shared layout as the content and adds the subclass binding's
 * root inside it; initWidget then configures the title bar and the empty layout's click handling.
 * The empty-load helper targets the shared layout's content view, not the whole activity.
 */
package com.dravator.xinhuasdk.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.databinding.ActivityBaseTitleVBinding;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.dravator.xinhuasdk.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

public abstract class VBaseTitleActivity<VB extends ViewBinding, P extends IPresenter> extends VBaseBizActivity<VB, P> {

    protected ActivityBaseTitleVBinding baseTitleBinding;

    protected TitleBar mTitleBar;
    protected EmptyLayout mEmptyLayout;
    protected View mViewDivider;

    @Override
    protected void initContentView() {
        baseTitleBinding = ActivityBaseTitleVBinding.inflate(getLayoutInflater());
        setContentView(baseTitleBinding.getRoot());
        // viewBinding is already inflated at this point in onCreate, so the subclass layout
        // becomes a child of layContent.
        baseTitleBinding.layContent.addView(viewBinding.getRoot());
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar = baseTitleBinding.navTitleBar;
        mTitleBar.setTitleBarBackgroundRes(R.color.colorPrimary);
        mTitleBar.setTitleColor(ContextCompat.getColor(this, R.color.black));
        // The default title is an empty string.
        mTitleBar.setTitle(getTitleName());

        mViewDivider = baseTitleBinding.viewGradientDivider;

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
                // Sets error type 2 before handing the tap to onClickEmptyLayout.
                mEmptyLayout.setErrorType(2);
                onClickEmptyLayout();
            }
        });
    }

    @Override
    protected EmptyLoad getEmptyLoad() {
        // Runs after initContentView, so baseTitleBinding already exists when the helper is bound
        // to viewContent.
        return EmptyLoad.startBuilder().bindTarget(baseTitleBinding.viewContent).registerReloadListener(new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onClickEmptyLayout();
            }
        }).build();
    }

    @Override
    protected void onClickEmptyLayout() {

    }

}
