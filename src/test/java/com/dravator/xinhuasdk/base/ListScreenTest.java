/*
 * Robolectric tests of list screens built on VBaseRecyclerViewActivity. NewsList serves 20-item
 * pages for its current mPage, records each page it loads, and reports no more data after page 2.
 * pull() feeds real finger drags to the SmartRefreshLayout, so refresh and load-more go through
 * the library's gesture handling and the screen's RecyclerMode. scrollTo() lays the list out again
 * so it really sits at the top or bottom before a pull. BareList checks that a screen whose layout
 * has no refresh layout still fills its list.
 */
package com.dravator.xinhuasdk.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.activity.VBaseRecyclerViewActivity;
import com.dravator.xinhuasdk.databinding.ActivityBaseRecyclerViewBinding;
import com.dravator.xinhuasdk.di.component.AppComponent;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.dravator.xinhuasdk.smartrefresh.RecyclerMode;
import com.dravator.xinhuasdk.widget.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {

    private NewsList screen;

    /**
     * Idling runs the first refresh's posted work, so each test starts with page 1 loaded and laid
     * out.
     */
    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(NewsList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Trace: setup loads page 1, giving [1]. A pull up at the bottom loads page 2, giving [1, 2]
     * and 40 items, and marks no more data. A further pull up loads nothing. A pull down at the
     * top refreshes, giving [1, 2, 1] and 20 items.
     */
    @Test
    public void aListScreenPagesThroughRefreshAndLoadMoreUntilNoMoreData() {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        assertEquals("news 1.1", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());

        toBottom(list);
        // A negative dy drags up from the bottom of the list, which asks for load-more.
        pull(-400);
        assertEquals(Arrays.asList(1, 2), screen.loadedPages);
        assertEquals(40, list.getAdapter().getItemCount());

        // The list now holds 40 items, so it must be scrolled to the new last item before the next
        // pull.
        toBottom(list);
        pull(-400);
        assertEquals("no more data stops load-more", Arrays.asList(1, 2), screen.loadedPages);

        scrollTo(list, 0);
        // A refresh asks for page 1 again; the 20 items replace the list instead of being added to
        // it.
        pull(400);
        assertEquals(Arrays.asList(1, 2, 1), screen.loadedPages);
        assertEquals(20, list.getAdapter().getItemCount());

        // The click reaches onItemClick with the adapter position, so clicked becomes 3.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, screen.clicked);
    }

    /**
     * Every pull below would load a page if its mode allowed it, so loadedPages staying [1] shows
     * each mode blocking the named pull.
     */
    @Test
    public void theModeSaysWhichPullsWork() {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // In BOTTOM mode a pull down at the top does not refresh.
        screen.mode(RecyclerMode.BOTTOM);
        pull(400);
        assertEquals(Arrays.asList(1), screen.loadedPages);

        screen.mode(RecyclerMode.TOP);
        toBottom(list);
        pull(-400);
        assertEquals(Arrays.asList(1), screen.loadedPages);

        // NONE blocks both pulls: the one at the bottom and the one at the top.
        screen.mode(RecyclerMode.NONE);
        pull(-400);
        scrollTo(list, 0);
        pull(400);
        assertEquals(Arrays.asList(1), screen.loadedPages);
    }

    /**
     * Loads page 2 first, so the empty layout's refresh can be seen going back to page 1 rather
     * than on to page 3.
     */
    @Test
    public void tappingTheEmptyLayoutRefreshesFromTheFirstPage() {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        toBottom(list);
        pull(-400);
        EmptyLayout empty = (EmptyLayout) screen.findViewById(R.id.error_empty_layout);
        // The tap only reloads in the error state, so the error is set first.
        empty.setErrorType(EmptyLayout.NETWORK_ERROR);
        empty.performClick();
        assertEquals(Arrays.asList(1, 2, 1), screen.loadedPages);
        assertEquals(EmptyLayout.NETWORK_LOADING, empty.getErrorType());
    }

    /**
     * BareList's layout has no refresh layout view, so its refresh works with whatever
     * mRefreshLayout holds. It must still show its one item.
     */
    @Test
    public void aListWithoutARefreshLayoutStillFinishesLoading() {
        BareList bare = Robolectric.buildActivity(BareList.class).setup().get();
        RecyclerView list = (RecyclerView) bare.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Scrolls to the adapter's last index, e.g. 19 with one page loaded and 39 with two.
     */
    private void toBottom(RecyclerView list) {
        scrollTo(list, list.getAdapter().getItemCount() - 1);
    }

    /**
     * scrollToPosition only requests the scroll; measuring and laying out again at the same size
     * applies it now, so the list is at that position before a drag starts.
     */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** A finger drag over the list: down (positive) pulls to refresh, up pulls to load more. */
    private void pull(int dy) {
        // The pull is dispatched to the refresh layout, not the RecyclerView, so it decides
        // between refresh and load-more.
        SmartRefreshLayout layout = (SmartRefreshLayout) screen.findViewById(R.id.refreshLayout);
        long now = SystemClock.uptimeMillis();
        float x = 50;
        // A pull down starts near the top at y 50 and a pull up near the bottom at y 450. With dy
        // -400 the finger moves 450 → 350 → 50; with dy 400 it moves 50 → 150 → 450.
        float y = dy > 0 ? 50 : 450;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, x, y + dy / 4f, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling runs the callbacks and animations the refresh layout posted after the finger
        // lifted, which is where the load happens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One page in a layout of its own, with no refresh layout. */
    public static class BareList extends VBaseRecyclerViewActivity<ViewBinding, IPresenter> {
        @Override
        public void setupActivityComponent(AppComponent appComponent) {
        }

        /**
         * Builds the content in code: a RecyclerView with the id the base class looks up, inside a
         * plain FrameLayout, and no refresh layout.
         */
        @Override
        protected ViewBinding getViewBinding() {
            RecyclerView list = new RecyclerView(this);
            list.setId(R.id.recyclerView);
            FrameLayout root = new FrameLayout(this);
            root.addView(list);
            // ViewBinding's only abstract method is getRoot(), so a lambda returning the frame
            // serves as the binding.
            return () -> root;
        }

        @Override
        protected BaseQuickAdapter getRecyclerAdapter() {
            // A NewsList is created here only to borrow its adapter; that adapter uses no state of
            // the activity it came from.
            return new NewsList().getRecyclerAdapter();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void initData(Bundle savedInstanceState) {
            super.initData(savedInstanceState);
            // The refresh runs as NewsList's does; the single item set right after it is what the
            // test counts.
            onRefresh(mRefreshLayout);
            mAdapter.setList(Arrays.asList("news 1.1"));
            hideLoading();
        }
    }

    /** A news list of two pages of 20 items. */
    public static class NewsList extends VBaseRecyclerViewActivity<ActivityBaseRecyclerViewBinding, IPresenter> {
        /**
         * Each call to page() appends its page number, so the list records refreshes and
         * load-mores in order.
         */
        final List<Integer> loadedPages = new ArrayList<>();
        int clicked = -1;

        @Override
        public void setupActivityComponent(AppComponent appComponent) {
        }

        @Override
        protected BaseQuickAdapter getRecyclerAdapter() {
            return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, String item) {
                    holder.setText(android.R.id.text1, item);
                }
            };
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            super.initData(savedInstanceState);
            onRefresh(mRefreshLayout);
        }

        /**
         * Exposes the base class's setRecylerMode so tests can change which pulls are allowed.
         */
        void mode(RecyclerMode mode) {
            setRecylerMode(mode);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // The base call runs first so mPage is already set for the refresh; the recorded pages
            // show it is 1 here.
            super.onRefresh(refreshLayout);
            mAdapter.setList(page(mPage));
            hideLoading();
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            super.onLoadMore(refreshLayout);
            // addData appends, so after page 2 the adapter holds 40 items.
            mAdapter.addData(page(mPage));
            // After the first load-more mPage is 2, so this passes true and further pulls up load
            // nothing.
            noMoreData(mPage == 2);
            hideLoading();
        }

        /**
         * Records the page, then builds its 20 titles: page 2 gives "news 2.1" to "news 2.20".
         */
        private List<String> page(int page) {
            loadedPages.add(page);
            List<String> items = new ArrayList<>();
            for (int i = 1; i <= 20; i++) {
                items.add("news " + page + "." + i);
            }
            return items;
        }

        /**
         * Keeps the clicked position so the test can check it; -1 means nothing has been clicked
         * yet.
         */
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            clicked = position;
        }
    }
}
