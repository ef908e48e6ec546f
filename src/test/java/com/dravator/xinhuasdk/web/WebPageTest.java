/*
 * Tests two web fragment bases hosted in an AppCompatActivity. Page, on VBaseWebViewFragment,
 * covers titles, back and forward arrows and the long-press image dialog. JsPage, on
 * HBaseWebViewJsFragment, covers calls a page makes through its JavaScript interface. The WebView
 * is Robolectric's shadow, so tests call its clients' callbacks and push history themselves. They
 * read the app's answers to the page as the last loaded URL, a "javascript:" call on webJSBridge,
 * and bridgeOf checks that the registered interface calls back into the fragment under test.
 */
package com.dravator.xinhuasdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.dravator.xinhuasdk.MainLooper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dravator.xinhuasdk.Picker;
import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.fragment.HBaseWebViewJsFragment;
import com.dravator.xinhuasdk.base.fragment.VBaseWebViewFragment;
import com.dravator.xinhuasdk.di.component.AppComponent;
import com.dravator.xinhuasdk.mvp.IPresenter;
import com.dravator.xinhuasdk.rqcode.WebLongPressAction;
import com.dravator.xinhuasdk.utils.FileUtils;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.widget.webview.XyJavaScriptInterface;
import com.dravator.xinhuasdk.widget.webview.entity.JsonAppInfo;
import com.google.gson.JsonSyntaxException;
import com.umeng.share.ShareManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageTest {

    private AppCompatActivity host;

    @Before
    public void setUp() {
        HToast.init(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void aPageLoadsReportsItsTitleAndTheArrowsFollowTheHistory() {
        Page page = add(new Page());
        String[] title = new String[1];
        page.setOnTitleReceiveLisenter(t -> title[0] = t);
        // The shadow only records loadUrl, so the title and page finish are delivered by calling
        // the clients directly below.
        page.mWebView.loadUrl("http://localhost/first.html");
        ShadowWebView web = shadowOf((WebView) page.mWebView);
        assertEquals("http://localhost/first.html", web.getLastLoadedUrl());

        web.getWebChromeClient().onReceivedTitle(page.mWebView, "First");
        assertEquals("First", title[0]);

        // After two entries the shadow can go back but not forward; onPageFinished then refreshes
        // the arrows, giving back its enable drawable and forward its plain one.
        web.pushEntryToHistory("http://localhost/first.html");
        web.pushEntryToHistory("http://localhost/second.html");
        web.getWebViewClient().onPageFinished(page.mWebView, "http://localhost/second.html");
        assertEquals(R.drawable.default_wap_back_press_enable, arrow(page, R.id.wapBack));
        assertEquals(R.drawable.default_wap_forward_press, arrow(page, R.id.wapForward));

        // Back moves the shadow's history to the first entry; after the next finish the drawables
        // swap, back plain and forward enable.
        page.getView().findViewById(R.id.wapBack).performClick();
        web.getWebViewClient().onPageFinished(page.mWebView, "http://localhost/first.html");
        assertEquals(R.drawable.default_wap_back_press, arrow(page, R.id.wapBack));
        assertEquals(R.drawable.default_wap_forward_press_enable, arrow(page, R.id.wapForward));
    }

    @Test
    public void theLongPressDialogSharesAndSavesTheImage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File image = new File(host.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Page page = add(new Page());
        // The hit-test result tells the long-press listener that an image at this path was
        // pressed.
        shadowOf((WebView) page.mWebView).setHitTestResult(
                ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image.getPath()));
        // The fragment's long-click listener on the WebView is called directly, as a long press
        // would.
        shadowOf(page.mWebView).getOnLongClickListener().onLongClick(page.mWebView);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_webImageShare).isShown());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_webImageSave).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_webImageShare).performClick();
        assertEquals(image.getPath(), ShareManager.getLastShare().getImageUrl());

        // Share and save are each tried from their own dialog, so the long press is repeated.
        shadowOf(page.mWebView).getOnLongClickListener().onLongClick(page.mWebView);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_webImageSave).performClick();
        // nameOf goes through the fragment's own getTargetFileName, so the expected file name
        // matches the one the save chose.
        File saved = new File(FileUtils.getAppSDRoot(host, false), page.nameOf(image));
        // The file is polled for, then equal length stands for a complete copy.
        waitFor(saved::exists);
        assertEquals(image.length(), saved.length());
    }

    @Test
    public void thePageChoosesImagesInThePickerAndGetsTheirPaths() {
        JsPage page = add(new JsPage());
        // The JSON asks for up to two album images; the picked paths come back in order inside a
        // chooseImageSuccess call.
        Intent picker = Picker.open(host, () -> bridgeOf(page).chooseImage("{\"count\":2,\"sourceType\":[\"album\"]}"));
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK, Picker.picked("/photos/a.jpg", "/photos/b.jpg"));
        assertEquals("javascript: webJSBridge.chooseImageSuccess({\"imgDatas\":[\"/photos/a.jpg\",\"/photos/b.jpg\"]})", lastUrl(page));

        picker = Picker.open(host, () -> bridgeOf(page).chooseImage("{\"count\":1,\"sourceType\":[\"camera\"]}"));
        // A cancelled picker with no data must give chooseImageCancel.
        shadowOf(host).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals("javascript: webJSBridge.chooseImageCancel()", lastUrl(page));
    }

    @Test
    public void thePageConfirmsThroughTheAppAndGetsTheChosenValueBack() {
        JsPage page = add(new JsPage());
        XyJavaScriptInterface bridge = bridgeOf(page);
        // sureValue and cancelValue are what the page receives as status for the confirm and
        // cancel buttons.
        String ask = "{\"title\":\"Delete?\",\"btnSure\":\"Yes\",\"btnCancel\":\"No\",\"sureValue\":\"ok\",\"cancelValue\":\"kept\"}";

        bridge.confirm(ask);
        clickInLatestDialog(R.id.tv_confirm);
        assertEquals("javascript: webJSBridge.confirm({\"status\":\"ok\"})", lastUrl(page));

        bridge.confirm(ask);
        clickInLatestDialog(R.id.tv_cancel);
        assertEquals("javascript: webJSBridge.confirm({\"status\":\"kept\"})", lastUrl(page));
    }

    @Test
    public void thePageToastsAndSharesThroughTheApp() {
        JsPage page = add(new JsPage());
        XyJavaScriptInterface bridge = bridgeOf(page);

        // "LONG" in the JSON selects Toast.LENGTH_LONG.
        bridge.toast("{\"text\":\"Saved\",\"type\":\"LONG\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv_toast_text)).getText().toString());
        assertEquals(android.widget.Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        bridge.share("{\"title\":\"News\",\"desc\":\"Read it\",\"url\":\"http://localhost/n/1\",\"img\":\"http://localhost/n/1.png\"}");
        shadowOf(Looper.getMainLooper()).idle();
        ShareManager share = ShareManager.getLastShare();
        assertEquals("News", share.getTitle());
        assertEquals("http://localhost/n/1", share.getUrl());
        assertEquals("http://localhost/n/1.png", share.getImageUrl());
        // After the share, the last call sent to the page is shareError.
        assertEquals("javascript: webJSBridge.shareError()", lastUrl(page));
    }

    @Test
    public void malformedOrNullJsonFromThePageReachesNothing() {
        JsPage page = add(new JsPage());
        // A snapshot of the last URL, so any later call into the page shows up as a change.
        String before = lastUrl(page);
        try {
            // Truncated JSON makes the bridge throw Gson's JsonSyntaxException back to its caller.
            bridgeOf(page).confirm("{\"title\": ");
            fail();
        } catch (JsonSyntaxException expected) {
            // the page sees a JavaScript exception
        }
        // A null argument and a JSON "null" must both be ignored, with no dialog and no call to
        // the page.
        bridgeOf(page).previewImage(null);
        bridgeOf(page).share("null");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, lastUrl(page));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private <F extends Fragment> F add(F fragment) {
        // commitNow attaches the fragment synchronously, so its view and WebView exist when add
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static int arrow(Fragment page, int id) {
        ImageButton button = page.getView().findViewById(id);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the arrows
        // compare as resource ids.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static XyJavaScriptInterface bridgeOf(JsPage page) {
        XyJavaScriptInterface bridge = (XyJavaScriptInterface) shadowOf((WebView) page.mWebView)
                .getJavascriptInterface(XyJavaScriptInterface.NAME);
        // Guards that the bridge calls back into this exact fragment before a test uses it.
        assertSame(page, ReflectionHolder.callBack(bridge));
        return bridge;
    }

    private static String lastUrl(JsPage page) {
        return shadowOf((WebView) page.mWebView).getLastLoadedUrl();
    }

    private void clickInLatestDialog(int id) {
        // Drains the main looper and the platform fragment manager's pending transactions, so the
        // dialog opened by the bridge exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        host.getFragmentManager().executePendingTransactions();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }


    private static class ReflectionHolder {
        static Object callBack(XyJavaScriptInterface bridge) {
            // callBack is read through reflection rather than an accessor.
            return org.robolectric.util.ReflectionHelpers.getField(bridge, "callBack");
        }
    }

    /** An app's web page on the system WebView, sharing and saving long-pressed images. */
    public static class Page extends VBaseWebViewFragment<IPresenter> {
        @Override
        public void setupFragmentComponent(AppComponent appComponent) {
        }

        @Override
        public void setData(Object data) {
        }

        @Override
        protected WebLongPressAction requestWebLongPressFunction() {
            // Long press responds with both save and share enabled, so the test's dialog shows
            // both rows.
            return WebLongPressAction.newBuilder().respond(true).openWebImageSave(true).openWebImageShare(true).builder();
        }

        String nameOf(File image) {
            return getTargetFileName(image.getPath(), image.getPath());
        }
    }

    /** An app's web page talking to its JavaScript. */
    public static class JsPage extends HBaseWebViewJsFragment {
        @Override
        public void setupFragmentComponent(AppComponent appComponent) {
        }

        @Override
        public void setData(Object data) {
        }

        @Override
        public JsonAppInfo getAppInfo() {
            // An empty JsonAppInfo is enough for these tests.
            return new JsonAppInfo();
        }
    }
}
