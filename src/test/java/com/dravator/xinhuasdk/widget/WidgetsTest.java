/*
 * Checks two widgets in a Robolectric AppCompatActivity: CommonTitleBar and PkView. For the title
 * bar, the tests cover titles, buttons, global defaults set through its Builder, and the lifecycle
 * relay fragment that holds the bar until the activity is destroyed. For PkView, they cover a
 * vote, its counts, the progress split, disabling, and the pixels it draws. Listeners append to
 * events, and tests compare its string form. Because the Builder stores its defaults in a static
 * map, clearGlobalTitleBarDefaults empties that map after every test.
 */
package com.dravator.xinhuasdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.titlebar.CommonTitleBar;
import com.dravator.xinhuasdk.widget.titlebar.LifecycleListenerFragment;
import com.dravator.xinhuasdk.widget.vote.PkListener;
import com.dravator.xinhuasdk.widget.vote.PkView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void clearGlobalTitleBarDefaults() {
        // Defaults from Builder(...).build() live in this static map and would otherwise reach
        // bars in later tests.
        ReflectionHelpers.<Map<?, ?>>getStaticField(CommonTitleBar.class, "mDefaultViewMap").clear();
    }

    @Test
    public void aTitleBarShowsItsTitleFiresItsButtonAndFollowsTheScreen() {
        CommonTitleBar bar = new CommonTitleBar(activity);
        activity.setContentView(bar);
        bar.setTitle("Inbox");
        // setRightOnlyTextBtn returns the TextView it adds, so the test can click it directly.
        TextView edit = bar.setRightOnlyTextBtn("Edit", v -> events.add("edit"));
        // Idling runs posted work, so the relay fragment is in the fragment manager before the
        // lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Inbox", ((TextView) bar.getCenterContainer().getChildAt(0)).getText().toString());
        edit.performClick();
        assertEquals("[edit]", events.toString());
        LifecycleListenerFragment relay = (LifecycleListenerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TAG_LIFECYCLE_FRAGMENT");
        // The relay fragment holds the bar as its lifecycle listener.
        assertEquals(bar, ReflectionHelpers.getField(relay, "mLifecycleListener"));

        controller.pause().stop().destroy();
        // Destroying the activity must clear that reference.
        assertNull(ReflectionHelpers.getField(relay, "mLifecycleListener"));
    }

    @Test
    public void globalDefaultsGoIntoEveryNewTitleBar() {
        // The defaults are stored once, and each bar constructed afterwards, both in the loop,
        // must start with them.
        CommonTitleBar.Builder(activity).setDefaultTitleView("News").setDefaultBackBtn(R.drawable.btn_back_selector).build();
        for (int i = 0; i < 2; i++) {
            CommonTitleBar bar = new CommonTitleBar(activity);
            assertEquals("News", ((TextView) bar.getCenterContainer().getChildAt(0)).getText().toString());
            ImageView back = (ImageView) bar.getLeftContainer().getChildAt(0);
            // Checks that the back image was made from the given drawable resource id.
            assertEquals(R.drawable.btn_back_selector, shadowOf(back.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aBarTakesOffItsOwnGlobalButtonAddsButtonsAfterAnotherBarIsGoneAndSizesTheTitleFromADimen() {
        CommonTitleBar.Builder(activity).setDefaultRightBtn(R.drawable.btn_back_selector).build();
        CommonTitleBar bar = new CommonTitleBar(activity);
        // removeRightGlobalBtn takes off only the default right button, leaving the container
        // empty.
        bar.removeRightGlobalBtn();
        assertEquals(0, bar.getRightContainer().getChildCount());

        bar.addRightTextBtn("Edit");
        // Destroying another bar must not stop this bar from adding buttons, so two text buttons
        // give a count of 2.
        new CommonTitleBar(activity).onDestroy();
        bar.addRightTextBtn("Share");
        assertEquals(2, bar.getRightContainer().getChildCount());

        bar.setTitle("Inbox");
        // setTitleTextSize takes a dimen resource id; the title's size must equal that dimension
        // within 0.01.
        bar.setTitleTextSize(android.R.dimen.app_icon_size);
        assertEquals(activity.getResources().getDimension(android.R.dimen.app_icon_size),
                ((TextView) bar.getCenterContainer().getChildAt(0)).getTextSize(), 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aVoteShowsTheCountsOnTheBarsSplitsThemAndClosesTheVote() {
        PkView pk = new PkView(activity);
        activity.setContentView(pk);
        pk.setPositiveName("Yes");
        pk.setNegativeName("No");
        pk.setPositiveNumber(30);
        pk.setNegativeNumber(10);
        pk.setTotalNumber(40);
        pk.setPkListener(new PkListener() {
            @Override
            public void onSupportPositiveClick() {
                events.add("yes");
            }

            @Override
            public void onSupportNegativeClick() {
                events.add("no");
            }
        });

        // Voting for the positive side, then idling a second so animations and posted updates
        // finish.
        pk.getTvPositiveName().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("[yes]", events.toString());
        // After the vote, the name views show counts: 30 + 1 = 31 and an unchanged 10.
        assertEquals("31", pk.getTvPositiveName().getText().toString());
        assertEquals("10", pk.getTvNegativeName().getText().toString());
        assertEquals(73, pk.getPositivePb().getProgress());
        assertEquals(24, pk.getNegativePb().getProgress());
        assertEquals(View.VISIBLE, pk.getIvPositive().getVisibility());
        // Both sides are disabled after one vote, so a second vote cannot be cast.
        assertFalse(pk.getTvPositiveName().isEnabled());
        assertFalse(pk.getTvNegativeName().isEnabled());

        Bitmap drawn = Bitmap.createBitmap(pk.getWidth(), pk.getHeight(), Bitmap.Config.ARGB_8888);
        pk.draw(new Canvas(drawn));
        TextView yes = pk.getTvPositiveName();
        TextView no = pk.getTvNegativeName();
        // The vertical middle of the count views, where the bars are sampled.
        int middle = (yes.getTop() + yes.getBottom()) / 2;
        int track = activity.getColor(R.color.pk_track);
        // Near the inner edge of the positive side the fill colour shows, near its outer edge the
        // track, so the fill grows outward from the middle.
        assertEquals("the 73% fill runs from the middle", activity.getColor(R.color.pk_positive), drawn.getPixel(yes.getRight() - 10, middle));
        assertEquals(track, drawn.getPixel(yes.getLeft() + 30, middle));
        assertEquals("the 24% fill runs from the middle", activity.getColor(R.color.pk_negative), drawn.getPixel(no.getLeft() + 10, middle));
        assertEquals(track, drawn.getPixel(no.getRight() - 10, middle));
        // Counts near-white pixels (every channel above 240) inside each count view; more than 10
        // means the number is drawn in white.
        for (TextView count : new TextView[]{yes, no}) {
            int white = 0;
            for (int x = count.getLeft(); x < count.getRight(); x++) {
                for (int y = count.getTop(); y < count.getBottom(); y++) {
                    int pixel = drawn.getPixel(x, y);
                    white += Color.red(pixel) > 240 && Color.green(pixel) > 240 && Color.blue(pixel) > 240 ? 1 : 0;
                }
            }
            assertTrue("the count is drawn in white on its bar", white > 10);
        }
    }

    @Test
    public void withNoEarlierVotesTheEmptySideKeepsASliver() {
        // No counts are set, so both sides start at 0 before the negative vote.
        PkView pk = new PkView(activity);
        activity.setContentView(pk);
        pk.getTvNegativeName().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("0", pk.getTvPositiveName().getText().toString());
        assertEquals("1", pk.getTvNegativeName().getText().toString());
        // The side with no votes keeps a progress of 1 rather than 0, and the PK logo is gone
        // after voting.
        assertEquals(1, pk.getPositivePb().getProgress());
        assertEquals(34, pk.getNegativePb().getProgress());
        assertTrue(pk.getIvPKLogo().getVisibility() == View.GONE);
    }
}
