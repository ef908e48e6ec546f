/*
 * Checks EmptyLoad, which swaps a bound content view for status pages (loading, no data, no
 * network, error) and back again. The views sit in a FrameLayout inside a plain Activity, under
 * the configured ExampleApp. The assertions show the app-wide pages held in
 * EmptyLoad.beforehandCallbackHashMap, which a builder can override per status with its own
 * Callback. Visibility is checked with isShown, so a view counts only when it and all its parents
 * are visible.
 */
package com.dravator.xinhuasdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.example.ExampleApp;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoadEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class StatusPagesTest {

    /**
     * The content needs a parent, which is where EmptyLoad puts the status pages.
     */
    private FrameLayout parent;
    private TextView content;
    /**
     * Incremented by the reload listener, so a single tap must give exactly 1.
     */
    private int reloads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new FrameLayout(activity);
        content = new TextView(activity);
        parent.addView(content);
        // Set as content after the child is added, so the views are attached and isShown can be
        // true.
        activity.setContentView(parent);
    }

    @Test
    public void eachStatusReplacesTheContentAndATapReloads() {
        EmptyLoad load = EmptyLoad.startBuilder().bindTarget(content).registerReloadListener(v -> reloads++).build();
        assertTrue(content.isShown());

        load.showLoading("Wait");
        // While a status page is up, the bound content is hidden.
        assertFalse(content.isShown());
        assertShown(R.id.tvEmptyLoading, "Wait");

        load.showDataEmpty("Nothing here");
        assertShown(R.id.tvEmptyNoData, "Nothing here");
        // Moving to another status hides the page shown before it.
        assertFalse(parent.findViewById(R.id.tvEmptyLoading).isShown());

        load.showNoNetWork();
        assertTrue(parent.findViewById(R.id.tvEmptyNoNetWork).isShown());

        load.showLoadError();
        // The click goes to the error page's root, the parent of its text view, which must route
        // taps to the reload listener.
        View errorPage = (View) parent.findViewById(R.id.tvEmptyError).getParent();
        errorPage.performClick();
        assertEquals(1, reloads);

        load.showSuccess();
        assertTrue(content.isShown());
        // showSuccess restores the content and hides the last status page.
        assertFalse(errorPage.isShown());
    }

    @Test
    public void aPageGivenToTheBuilderWinsOverTheAppWidePage() {
        EmptyLoad load = EmptyLoad.startBuilder().bindTarget(content)
                .registerNoDataPageCallback(new ErrorLooksPage()).build();
        load.showDataEmpty();
        assertTrue(parent.findViewById(R.id.tv_error_layout).isShown());
        // The builder's page replaces the app-wide no-data page, so that page's text view is never
        // inflated.
        assertNull(parent.findViewById(R.id.tvEmptyNoData));

        load.showLoading();
        // Statuses the builder left alone still use the app-wide pages.
        assertTrue("app-wide pages are still there", parent.findViewById(R.id.tvEmptyLoading).isShown());
    }

    @Test
    public void aStartStatusChosenOnTheBuilderIsShownFirst() {
        // The start status is applied by build() itself, with no show call.
        EmptyLoad.startBuilder().bindTarget(content).defultShowStatus(EmptyLoadEngine.EMPTY_STATUS_LOADING).build();
        assertFalse(content.isShown());
        assertTrue(parent.findViewById(R.id.tvEmptyLoading).isShown());
    }

    @Test
    public void aStatusWithoutAPageKeepsWhatIsShown() {
        // With the app-wide error page removed from the map, showing an error leaves the content
        // on screen.
        EmptyLoad.beforehandCallbackHashMap.remove(EmptyLoadEngine.EMPTY_STATUS_ERROR);
        EmptyLoad load = EmptyLoad.startBuilder().bindTarget(content).build();
        load.showLoadError("gone");
        assertTrue(content.isShown());
    }

    private void assertShown(int id, String text) {
        TextView view = parent.findViewById(id);
        assertTrue(view.isShown());
        assertEquals(text, view.getText().toString());
    }

    /**
     * Reuses the error layout as a no-data page, so the test can find it by tv_error_layout.
     */
    public static class ErrorLooksPage extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.view_error_layout;
        }
    }
}
