/*
 * Robolectric tests that build screens on the base activity classes under ExampleApp and check
 * them as a user sees them: title and content, tapping the empty layout, back handling, rejected
 * or failing setup, the signature check, and gray and drag graying. TitleActivity is steered by
 * intent extras: "reject" makes initBundle refuse, "fail" makes initData throw, and "color" opts
 * the screen out of gray mode. It also counts reloads, and BackFragment counts the backs offered
 * to it. GraySetting and DragSetting are shared singletons, so the tests that switch them on rely
 * on the reset after each test.
 */
package com.dravator.xinhuasdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.activity.VBaseTitleActivity;
import com.dravator.xinhuasdk.base.fragment.FragmentBackHandler;
import com.dravator.xinhuasdk.di.component.AppComponent;
import com.dravator.xinhuasdk.drag.DragRelativeLayout;
import com.dravator.xinhuasdk.drag.DragSetting;
import com.dravator.xinhuasdk.example.ExampleActivity;
import com.dravator.xinhuasdk.example.ExampleApp;
import com.dravator.xinhuasdk.example.ExamplePresenter;
import com.dravator.xinhuasdk.example.TextBinding;
import com.dravator.xinhuasdk.gray.GraySetting;
import com.dravator.xinhuasdk.utils.MD5;
import com.dravator.xinhuasdk.widget.EmptyLayout;
import com.dravator.xinhuasdk.widget.titlebar.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSigningInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class BaseScreensTest {

    /**
     * Both settings come from getInstance() singletons that outlive a test, so a switch left on
     * here would change how the next test's screens draw.
     */
    @After
    public void grayOff() {
        GraySetting.getInstance().setOverallGrayMode(false);
        DragSetting.getInstance().setOverallDrag(false);
    }

    @Test
    public void titleScreenShowsTitleAndContentAndEndsItsPresenter() {
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        // setup() takes the screen through create, start and resume. Idling the main looper then
        // runs anything those steps posted before the views are checked.
        ShadowLooper.idleMainLooper();
        ExampleActivity activity = controller.get();

        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.nav_title_bar);
        assertEquals("Example", titleBar.getTitleView().getText().toString());
        // findText searches the whole content tree, so the check holds wherever the layout puts
        // this text.
        TextView home = findText(activity.findViewById(R.id.fl_content), "Hello from com.dravator.xinhuasdk");
        assertTrue(home.isShown());

        // The presenter is fetched before destroy() so the same instance can still be asked
        // afterwards whether it was ended.
        ExamplePresenter presenter = activity.getPresenter();
        controller.destroy();
        assertTrue(presenter.isDestroyed());
    }

    @Test
    public void emptyLayoutTapShowsLoadingThenCallsTheScreen() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        EmptyLayout emptyLayout = (EmptyLayout) activity.findViewById(R.id.error_empty_layout);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);

        // The first tap, in the error state, calls onClickEmptyLayout once and switches the layout
        // to its loading state.
        emptyLayout.performClick();
        assertEquals(1, activity.reloads);
        assertEquals(EmptyLayout.NETWORK_LOADING, emptyLayout.getErrorType());
        // The layout is now in NETWORK_LOADING, so a second tap must not call the screen again.
        emptyLayout.performClick();
        assertEquals("no reload while loading", 1, activity.reloads);
    }

    @Test
    public void backGoesToTheFragmentThenTheBackStackThenFinishes() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        BackFragment first = new BackFragment();
        // commitNow() makes the fragment current at once, before back is pressed.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.lay_content, first).commitNow();
        first.handles = true;
        // The fragment reports the back as handled, so it gets the back (backs becomes 1) and the
        // activity stays open.
        activity.onBackPressed();
        assertEquals(1, first.backs);
        assertFalse(activity.isFinishing());

        first.handles = false;
        // This replaces `first` and puts the change on the back stack, so a later back can bring
        // `first` back.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.lay_content, new BackFragment())
                .addToBackStack(null).commit();
        // commit() only schedules the transaction; running it here makes the new fragment current
        // before the next back.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The new fragment declines the back, so the back stack is popped: `first` returns and the
        // activity stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertSame(first, activity.getSupportFragmentManager().findFragmentById(R.id.lay_content));

        // This time `first` gets the back (backs goes from 1 to 2) and declines it. With the back
        // stack now empty, the activity finishes.
        activity.onBackPressed();
        assertEquals(2, first.backs);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void initBundleFalseFinishesWithoutContent() {
        Bundle extras = new Bundle();
        extras.putBoolean("reject", true);
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class,
                new android.content.Intent().putExtras(extras)).create().get();
        // Only create() runs; a false initBundle is enough to finish the screen.
        assertTrue(activity.isFinishing());
        // With no title bar in the view tree, no content was set after initBundle refused.
        assertNull(activity.findViewById(R.id.nav_title_bar));
    }

    @Test
    public void aStepThatFailsInCreateIsThrownOn() {
        Throwable thrown = null;
        try {
            Robolectric.buildActivity(TitleActivity.class, new android.content.Intent().putExtra("fail", true)).create();
        } catch (RuntimeException e) {
            thrown = e;
        }
        // The IllegalStateException may arrive wrapped in another RuntimeException, so the cause
        // chain is walked until it is found.
        while (thrown != null && !(thrown instanceof IllegalStateException)) {
            thrown = thrown.getCause();
        }
        // If nothing was thrown, thrown stays null here and this line fails the test.
        assertEquals("no data", thrown.getMessage());
    }

    @Test
    public void aSignatureThatDoesNotMatchFinishesTheScreen() {
        // Changes to this internal package info are what the package manager reports to screens
        // built afterwards.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // The package is given exactly one signing signature, built from the text "0123abcd".
        info.signingInfo = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(info.signingInfo)).setSignatures(new Signature[]{new Signature("0123abcd")});
        info.applicationInfo.metaData = new Bundle();
        // The expected value stored in meta-data is MD5.getMD5 of the same text the signature was
        // built from, so this screen stays open.
        info.applicationInfo.metaData.putString(HConstant.PACKAGE_SIGNATURES, MD5.getMD5("0123abcd"));
        assertFalse(Robolectric.buildActivity(TitleActivity.class).setup().get().isFinishing());

        // The expected value now comes from different text and no longer matches the signature, so
        // the next screen finishes.
        info.applicationInfo.metaData.putString(HConstant.PACKAGE_SIGNATURES, MD5.getMD5("another signer"));
        assertTrue(Robolectric.buildActivity(TitleActivity.class).setup().get().isFinishing());
    }

    /**
     * With gray mode on overall, whether a screen is grayed is left to its applyGrayMode(). Here a
     * hardware layer on the decor view is how the test sees the gray applied.
     */
    @Test
    public void grayModeGraysTheWindowOnlyWhenTheScreenAgrees() {
        GraySetting.getInstance().setOverallGrayMode(true);
        TitleActivity gray = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertEquals(View.LAYER_TYPE_HARDWARE, gray.getWindow().getDecorView().getLayerType());

        // The "color" extra makes applyGrayMode() return false, so this screen's decor view keeps
        // no layer even though gray mode is on overall.
        TitleActivity colored = Robolectric.buildActivity(TitleActivity.class,
                new android.content.Intent().putExtra("color", true)).setup().get();
        assertEquals(View.LAYER_TYPE_NONE, colored.getWindow().getDecorView().getLayerType());
    }

    /**
     * NATIVE graphics mode makes draw() render real pixels, which the test then reads back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGrayLayoutAwayFromTheCornerDrawsAllItsChildrenGrayOnlyWhenBothSwitchesAreOn() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // The needDrag attribute is "true", so this layout turns its drag mode on from XML.
        DragRelativeLayout layout = new DragRelativeLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.needDrag, "true").build());
        View photo = new View(activity);
        photo.setBackgroundColor(Color.RED);
        layout.addView(photo, new android.widget.RelativeLayout.LayoutParams(80, 60));
        android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
        parent.addView(layout, new android.widget.FrameLayout.LayoutParams(80, 60));
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 200, 200);
        // After the offsets, the 80x60 layout covers x 60..139 and y 50..109. The sampled points
        // (60,50), (139,109) and (100,80) are its top-left corner, bottom-right corner and an
        // inner pixel.
        layout.offsetLeftAndRight(60);
        layout.offsetTopAndBottom(50);

        // With overall drag still off, the layout's bottom-right pixel draws plain red.
        assertEquals(Color.RED, drawn(parent).getPixel(139, 109));
        // Overall drag is now on as well, so both switches are set.
        DragSetting.getInstance().setOverallDrag(true);
        Bitmap gray = drawn(parent);
        for (int[] at : new int[][]{{60, 50}, {139, 109}, {100, 80}}) {
            int pixel = gray.getPixel(at[0], at[1]);
            // Gray here means an opaque pixel with equal red, green and blue.
            assertTrue(Color.alpha(pixel) == 255 && Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
        }
        // With drag mode off on the layout, the overall switch alone no longer grays it, and the
        // inner pixel is red again.
        layout.setDragMode(false);
        assertEquals(Color.RED, drawn(parent).getPixel(100, 80));
    }

    /**
     * Draws the view into a fresh 200x200 bitmap, the same size as the parent laid out in the drag
     * test.
     */
    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when none in the tree matches.
     */
    private static TextView findText(View view, String text) {
        // contentEquals compares characters, so a styled CharSequence with the same text still
        // matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Test screen whose behaviour comes from its intent extras. It does no component setup and
     * counts empty-layout taps instead of reloading.
     */
    public static class TitleActivity extends VBaseTitleActivity<TextBinding, ExamplePresenter> {
        int reloads;

        @Override
        public void setupActivityComponent(AppComponent appComponent) {
        }

        @Override
        protected boolean initBundle(Bundle bundle) {
            // With no extras the bundle is null and setup goes ahead. Only {"reject": true}
            // returns false.
            return bundle == null || !bundle.getBoolean("reject");
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            // The throw comes before super.initData, so the base class's own data setup never runs
            // for a "fail" screen.
            if (getIntent().getBooleanExtra("fail", false)) {
                throw new IllegalStateException("no data");
            }
            super.initData(savedInstanceState);
        }

        @Override
        protected boolean applyGrayMode() {
            // Grays unless the intent carries "color" set to true.
            return !getIntent().getBooleanExtra("color", false);
        }

        @Override
        protected void onClickEmptyLayout() {
            // Only counts the reload, so tests can see how many times the empty layout called the
            // screen.
            reloads++;
        }
    }

    /**
     * Fragment that counts every back offered to it and answers with `handles`, which tests flip
     * to accept or decline it.
     */
    public static class BackFragment extends Fragment implements FragmentBackHandler {
        boolean handles;
        int backs;

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle state) {
            // A bare View is enough for the fragment to sit in the content container.
            return new View(inflater.getContext());
        }

        @Override
        public boolean onBackPressed() {
            backs++;
            return handles;
        }
    }
}
