/*
 * Places the subclass content under a title bar. inflateRootView inflates the title layout and
 * inflates the content layout into its lay_content stub. initWidget picks up the title bar,
 * divider and empty layout, and sets the title from getTitleName.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravator.xinhuasdk.databinding.FragmentBaseTitleBinding;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.dravator.xinhuasdk.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

import javax.inject.Inject;

/**
 * 带标题栏的 {@link HBaseFragment}：内容布局填入标题布局的 lay_content
 */
public abstract class HBaseTitleFragment<P extends IPresenter> extends HBaseFragment<P> {

    @Inject
    Integer unNeed;
    protected FragmentBaseTitleBinding baseTitleBinding;
    protected TitleBar mTitleBar;
    protected View mViewDivider;
    protected EmptyLayout mEmptyLayout;

    @Override
    protected View inflateRootView(LayoutInflater inflater, ViewGroup container) {
        baseTitleBinding = FragmentBaseTitleBinding.inflate(inflater, container, false);
        // The stub's layout must be set before inflate is called. The id comes from the subclass's
        // content layout.
        baseTitleBinding.layContent.setLayoutResource(getContentLayoutId());
        baseTitleBinding.layContent.inflate();
        return baseTitleBinding.getRoot();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // These fields are set only when the root is first built, because the base class reuses
        // the cached root afterwards.
        super.initWidget(savedInstanceState);
        mTitleBar = baseTitleBinding.navTitleBar;
        mTitleBar.setTitle(getTitleName());
        mViewDivider = baseTitleBinding.viewGradientDivider;
        mEmptyLayout = baseTitleBinding.errorEmptyLayout;
    }

    /**
     * The default title is empty.
     */
    protected String getTitleName() {
        return "";
    }
}
