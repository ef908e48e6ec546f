/*
 * List screen base that places a RecyclerView and a SmartRefresh layout under the title layout and
 * tracks paging state for pull-to-refresh and load-more. initWidget finds the two views, installs
 * the adapter, divider and layout manager, and applies mRecyclerMode. onRefresh and onLoadMore
 * update mPage, isRefresh and noMoreData; hideLoading then ends whichever action is running, using
 * the noMoreData flag that the view sets through noMoreData(boolean).
 */
package com.dravator.xinhuasdk.base.activity;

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
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.dravator.xinhuasdk.mvp.IView;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;

import org.jetbrains.annotations.NotNull;

public abstract class VBaseRecyclerViewActivity<VB extends ViewBinding, P extends IPresenter> extends VBaseTitleActivity<VB, P> implements OnRefreshLoadMoreListener, OnItemClickListener, IView {

    /**
     * One-based page number: reset to 1 by onRefresh and raised by onLoadMore.
     */
    protected int mPage = 1;
    /**
     * Tells finishRefreshLayoutWithNoMoreData whether to end a refresh (true) or a load-more
     * (false).
     */
    protected boolean isRefresh = true;

    protected RecyclerView mRecyclerView;
    protected RefreshLayout mRefreshLayout;
    protected RecyclerMode mRecyclerMode = RecyclerMode.BOTH;

    protected BaseQuickAdapter mAdapter;

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);

        // The list layout drops the title bar and the divider that VBaseTitleActivity shows.
        mTitleBar.setVisibility(View.GONE);
        mViewDivider.setVisibility(View.GONE);
        // With the library's own binding the views are read from its fields; otherwise the
        // subclass layout must contain views with ids recyclerView and refreshLayout.
        if (viewBinding instanceof ActivityBaseRecyclerViewBinding) {
            ActivityBaseRecyclerViewBinding baseRecyclerViewBinding = (ActivityBaseRecyclerViewBinding) viewBinding;
            mRecyclerView = baseRecyclerViewBinding.recyclerView;
            mRefreshLayout = baseRecyclerViewBinding.refreshLayout;
        } else {
            View rootView = viewBinding.getRoot();
            mRecyclerView = rootView.findViewById(R.id.recyclerView);
            mRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        }


        // The adapter must not be null, since the click listener is set on it at once.
        mAdapter = getRecyclerAdapter();
        mAdapter.setOnItemClickListener(this);

        RecyclerView.ItemDecoration itemDecoration = getDividerItemDecoration();
        // Returning null from getDividerItemDecoration leaves the list without dividers.
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        if (mRefreshLayout != null) {
            //把内容不满一页 加载更多设置为false
            mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            mRefreshLayout.setOnRefreshLoadMoreListener(this);
            //根据不同的模式建立不同的布局
            setRecylerMode(mRecyclerMode);
        }
    }

    protected abstract BaseQuickAdapter getRecyclerAdapter();

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * 根据不同的模式建立不同的布局
     *
     * @param mode
     */
    protected void setRecylerMode(RecyclerMode mode) {
        // Requires mRefreshLayout to be non-null. BOTH enables refresh and load-more, TOP only
        // refresh, BOTTOM only load-more, and any other mode disables both.
        mRecyclerMode = mode;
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
        // A tap on the empty layout behaves like a pull-to-refresh, starting again from page 1.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onItemClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {

    }

    @Override
    public void onLoadMore(@NotNull RefreshLayout refreshlayout) {
        // Each new request starts assuming more data exists until noMoreData(true) says otherwise.
        noMoreData(false);
        isRefresh = false;
        // Example: after the first page, mPage goes from 1 to 2.
        mPage++;
    }

    @Override
    public void onRefresh(@NotNull RefreshLayout refreshlayout) {
        noMoreData(false);
        isRefresh = true;
        this.mPage = 1;
    }

    /**
     * 刷新控件完成
     */
    protected void finishRefreshLayoutWithNoMoreData() {
        // The refresh layout is optional; without one there is nothing to finish.
        if (null == mRefreshLayout) {
            return;
        }
        // Example: after onLoadMore and noMoreData(true), hideLoading calls
        // finishLoadMoreWithNoMoreData; after onRefresh with the flag false it calls
        // finishRefresh.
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
    public void noMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    @Override
    public void hideLoading() {
        // Stopping the loading state here is what closes the refresh or load-more animation.
        finishRefreshLayoutWithNoMoreData();
    }
}
