/*
 * Runs the X5 web-view page fragments inside a Robolectric AppCompatActivity. Each test adds a
 * page with add(). It then reaches the platform WebView through inner() and its Robolectric shadow
 * through engine() to drive loads, chrome callbacks, the JavaScript bridge and touches. Assertions
 * read back what the page pushed into the web view, mostly the last loaded javascript: URL, or the
 * views and dialogs it showed. X5Page and X5JsPage are minimal concrete fragments, and X5Page asks
 * for a long-press dialog with only the image-share row.
 */
package com.dravator.xinhuasdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dravator.xinhuasdk.Picker;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.fragment.HBaseX5WebViewFragment;
import com.dravator.xinhuasdk.base.fragment.HBaseX5WebViewJsFragment;
import com.dravator.xinhuasdk.di.component.AppComponent;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.dravator.xinhuasdk.rqcode.WebLongPressAction;
import com.dravator.xinhuasdk.widget.webview.HAdvancedWebView;
import com.dravator.xinhuasdk.widget.webview.XyJavaScriptInterface;
import com.dravator.xinhuasdk.widget.webview.entity.JsonAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class X5PageTest {

    /**
     * Built fresh for each test; every page fragment is attached under its android.R.id.content
     * frame.
     */
    private AppCompatActivity host;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so a fragment committed
        // later with commitNow gets its view created at once.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void anX5PageLoadsAndReportsItsTitle() {
        X5Page page = add(new X5Page());
        String[] title = new String[1];
        // A one-element array, because the lambda may only capture effectively final locals; the
        // listener writes the title into slot 0.
        page.setOnTitleReceiveLisenter(t -> title[0] = t);
        page.mWebView.loadUrl("http://localhost/x5.html");
        ShadowWebView web = engine(page);
        assertEquals("http://localhost/x5.html", web.getLastLoadedUrl());

        // Calls the chrome client the page installed, as the engine would on a title; the page
        // must forward the title to the listener set above.
        web.getWebChromeClient().onReceivedTitle(inner(page), "X5 page");
        assertEquals("X5 page", title[0]);
    }

    @Test
    public void theBridgeAnswersAConfirmOnX5() {
        X5JsPage page = add(new X5JsPage());
        // The bridge is looked up by the name the page registered it under; the cast holds only if
        // that object is an XyJavaScriptInterface.
        XyJavaScriptInterface bridge = (XyJavaScriptInterface) engine(page).getJavascriptInterface(XyJavaScriptInterface.NAME);
        // The dialog's sureValue "go" is what the page must send back as status once confirm is
        // tapped.
        bridge.confirm("{\"title\":\"Go?\",\"sureValue\":\"go\",\"cancelValue\":\"stay\"}");
        // Idling runs the posted work that shows the dialog, and executePendingTransactions
        // commits the dialog fragment, so tv_confirm exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        host.getFragmentManager().executePendingTransactions();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The page answers by loading a javascript: URL that calls webJSBridge.confirm with the
        // chosen value.
        assertEquals("javascript: webJSBridge.confirm({\"status\":\"go\"})", engine(page).getLastLoadedUrl());
    }

    @Test
    public void anX5PageChoosesImagesInThePickerAndGetsTheirPaths() {
        X5JsPage page = add(new X5JsPage());
        XyJavaScriptInterface bridge = (XyJavaScriptInterface) engine(page).getJavascriptInterface(XyJavaScriptInterface.NAME);
        // Picker.open returns the intent launched while the lambda runs, so receiveResult below
        // can answer that exact request.
        Intent picker = Picker.open(host, () -> bridge.chooseImage("{\"count\":1,\"sourceType\":[\"album\"]}"));
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, Picker.picked("/photos/c.jpg"));
        // The picked path comes back unchanged inside imgDatas, one entry for the one picked file.
        assertEquals("javascript: webJSBridge.chooseImageSuccess({\"imgDatas\":[\"/photos/c.jpg\"]})", engine(page).getLastLoadedUrl());
    }

    @Test
    public void photosTakenForAPageAreOfferedThroughTheFileProvider() throws Exception {
        // newCaptureUri needs only a context; the asserts pin the scheme, the provider authority,
        // the IMG_ path prefix and the cache subdirectory it creates.
        Uri uri = HAdvancedWebView.newCaptureUri(host);
        assertEquals("content", uri.getScheme());
        assertEquals("com.dravator.xinhuasdk.webTakeImageProvider", uri.getAuthority());
        assertTrue(uri.getPath().startsWith("/web_take_image/IMG_"));
        assertTrue(new File(host.getCacheDir(), "web_take_image").isDirectory());
        // Writing and then reading through the content resolver shows the URI is backed by a file:
        // 3 bytes go in and read() into an 8-byte buffer returns 3.
        try (OutputStream out = host.getContentResolver().openOutputStream(uri)) {
            out.write(new byte[]{1, 2, 3});
        }
        try (InputStream in = host.getContentResolver().openInputStream(uri)) {
            assertEquals(3, in.read(new byte[8]));
        }
    }

    @Test
    public void theBottomBarShowsOnlyWhenAskedAndThenFollowsTheScroll() {
        X5Page page = add(new X5Page());
        View bar = page.getView().findViewById(R.id.bottomView);
        assertEquals(View.GONE, bar.getVisibility());
        // While the bar is hidden, a scroll must not start any animation on it.
        scrollDown(page);
        assertNull(bar.getAnimation());

        page.setShowBottom(true);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The same scroll, once the bar is shown, attaches an animation.
        scrollDown(page);
        assertNotNull(bar.getAnimation());
    }

    @Test
    public void fullscreenVideoCoversTheScreenAndGoesAway() {
        X5Page page = add(new X5Page());
        ViewGroup content = host.findViewById(android.R.id.content);
        View video = new View(host);
        boolean[] hidden = {false};
        WebChromeClient chrome = engine(page).getWebChromeClient();
        // The video view must be placed into the activity's content frame, and the callback
        // records whether onCustomViewHidden ran.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(content, video.getParent());

        // Hiding must detach the video and call the callback given to onShowCustomView.
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
    }

    @Test
    public void aLongPressOnAnImageOpensTheDialogWithTheAskedRows() {
        X5Page page = add(new X5Page());
        // The preset hit-test result makes the page see an image under the finger.
        engine(page).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE,
                "http://localhost/a.png"));
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no UP; idling for a second lets the long-press timeout
        // fire.
        page.mWebView.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The rows follow X5Page's WebLongPressAction: share was asked for, save was not.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_web_image_share).getVisibility());
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.ll_web_image_save).getVisibility());
    }

    private void scrollDown(X5Page page) {
        // Scrolls 100 px further from the current position, so repeated calls keep moving down.
        page.mWebView.getView().scrollTo(0, page.mWebView.getView().getScrollY() + 100);
    }

    private <F extends Fragment> F add(F fragment) {
        // commitNow makes the fragment's view exist on return; the generic parameter hands back
        // the caller's own type.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static WebView inner(HBaseX5WebViewFragment<?> page) {
        // mWebView wraps the platform WebView; the cast assumes getView returns one.
        return (WebView) page.mWebView.getView();
    }

    private static ShadowWebView engine(HBaseX5WebViewFragment<?> page) {
        return shadowOf(inner(page));
    }

    /** An app's X5 web page whose long press offers sharing. */
    public static class X5Page extends HBaseX5WebViewFragment<IPresenter> {
        @Override
        public void setupFragmentComponent(AppComponent appComponent) {
        }

        @Override
        public void setData(Object data) {
        }

        @Override
        protected WebLongPressAction requestWebLongPressFunction() {
            // Turns on the long-press response with only image sharing, which
            // aLongPressOnAnImageOpensTheDialogWithTheAskedRows checks.
            return WebLongPressAction.newBuilder().respond(true).openWebImageShare(true).builder();
        }
    }

    /** An app's X5 web page talking to its JavaScript. */
    public static class X5JsPage extends HBaseX5WebViewJsFragment {
        @Override
        public void setupFragmentComponent(AppComponent appComponent) {
        }

        @Override
        public void setData(Object data) {
        }

        @Override
        public JsonAppInfo getAppInfo() {
            // An empty JsonAppInfo is enough for the bridge calls these tests make.
            return new JsonAppInfo();
        }
    }
}
