/*
 * List fragment built on VBaseTitleFragment. It hides the title bar and divider, takes the
 * RecyclerView and refresh layout from FragmentBaseRecyclerViewBinding or by id lookup, and wires
 * the adapter, divider and layout manager. Refresh and load-more callbacks reset or advance mPage
 * and set isRefresh. Subclasses override them, calling super, to fetch a page, and call noMoreData
 * when the last page arrives. hideLoading then finishes the matching refresh or load-more
 * animation.
 */
package com.dravator.xinhuasdk.base.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.databinding.FragmentBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;

import org.jetbrains.annotations.NotNull;

public abstract class VBaseRecyclerViewFragment<VB extends ViewBinding, P extends IPresenter> extends VBaseTitleFragment<VB,P> implements OnRefreshLoadMoreListener, OnItemClickListener, IView {
    /**
     * Pages start at 1. A refresh resets to 1 and each load-more adds 1 before the subclass
     * fetches, so a refresh followed by two load-mores requests page 3.
     */
    protected int mPage = 1;
    protected boolean isRefresh = true;

    protected RecyclerMode mRecyclerMode = RecyclerMode.BOTH;
    protected RefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mTitleBar.setVisibility(View.GONE);
        mViewDivider.setVisibility(View.GONE);
        // A subclass may use the shared layout class, or any layout whose views carry the ids
        // recyclerView and refreshLayout. If the refresh id is absent, mRefreshLayout is null and
        // the later null checks skip it.
        if (viewBinding instanceof FragmentBaseRecyclerViewBinding) {
            FragmentBaseRecyclerViewBinding baseRecyclerViewBinding = (FragmentBaseRecyclerViewBinding) viewBinding;
            mRecyclerView = baseRecyclerViewBinding.recyclerView;
            mRefreshLayout = baseRecyclerViewBinding.refreshLayout;
        } else {
            View rootView = viewBinding.getRoot();
            mRecyclerView = rootView.findViewById(R.id.recyclerView);
            mRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.refreshLayout);
        }

        // The adapter is requested from initWidget, so it exists before initData runs.
        this.mAdapter = getRecyclerAdapter();
        mAdapter.setOnItemClickListener(this);
        //分割线
        RecyclerView.ItemDecoration decoration = getDividerItemDecoration();
        if (null != decoration) {
            mRecyclerView.addItemDecoration(decoration);
        }

        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);

        if (null != mRefreshLayout) {
            // Load-more stays off while the items do not fill the screen.
            mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
            // Applies whatever mode is set at this point; subclasses can assign mRecyclerMode
            // before calling super.initWidget or call setRecylerMode later. setRecylerMode itself
            // needs a non-null mRefreshLayout.
            setRecylerMode(mRecyclerMode);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
    }

    protected abstract BaseQuickAdapter getRecyclerAdapter();

    protected void setRecylerMode(RecyclerMode refreshMode) {
        this.mRecyclerMode = refreshMode;

        // BOTH enables refresh and load-more, TOP enables refresh only and BOTTOM enables
        // load-more only. Any other mode disables both.
        if (mRecyclerMode == RecyclerMode.BOTH) {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(true);
        } else if (mRecyclerMode == RecyclerMode.TOP) {
            mRefreshLayout.setEnableRefresh(true);
            mRefreshLayout.setEnableLoadMore(false);
        } else if (mRecyclerMode == RecyclerMode.BOTTOM) {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(true);
        } else {
            mRefreshLayout.setEnableRefresh(false);
            mRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected void onClickEmptyLayout() {
        // A retry from the empty layout is treated as a pull-to-refresh, so loading restarts at
        // page 1.
        onRefresh(mRefreshLayout);
    }


    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {

    }

    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshlayout) {
        // The flag is cleared so the new fetch is not finished as "no more data" because of the
        // previous result.
        noMoreData(false);
        isRefresh = false;
        mPage++;
    }

    @Override
    public void onRefresh(@NotNull RefreshLayout refreshlayout) {
        noMoreData(false);
        isRefresh = true;
        mPage = 1;
    }

    protected void finishRefreshLayoutWithNoMoreData() {
        // The refresh layout is optional; without one there is nothing to finish.
        if (null == mRefreshLayout) {
            return;
        }
        // isRefresh chooses between finishing a refresh or a load-more, and noMoreData chooses the
        // variant that also blocks further loading.
        if (isRefresh) {
            if (noMoreData) {
                mRefreshLayout.finishRefreshWithNoMoreData();
            } else {
                mRefreshLayout.finishRefresh();
            }
        } else {
            if (noMoreData) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    protected boolean noMoreData = false;

    @Override
    public void noMoreData(boolean nomore) {
        this.noMoreData = nomore;
    }

    @Override
    public void hideLoading() {
        // IView's hideLoading ends the refresh animation, so noMoreData must be set before it is
        // called.
        finishRefreshLayoutWithNoMoreData();
    }
}
