package com.dravator.xinhuasdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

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
        ReflectionHelpers.<Map<?, ?>>getStaticField(CommonTitleBar.class, "mDefaultViewMap").clear();
    }

    @Test
    public void aTitleBarShowsItsTitleFiresItsButtonAndFollowsTheScreen() {
        CommonTitleBar bar = new CommonTitleBar(activity);
        activity.setContentView(bar);
        bar.setTitle("Inbox");
        TextView edit = bar.setRightOnlyTextBtn("Edit", v -> events.add("edit"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Inbox", ((TextView) bar.getCenterContainer().getChildAt(0)).getText().toString());
        edit.performClick();
        assertEquals("[edit]", events.toString());
        LifecycleListenerFragment relay = (LifecycleListenerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TAG_LIFECYCLE_FRAGMENT");
        assertEquals(bar, ReflectionHelpers.getField(relay, "mLifecycleListener"));

        controller.pause().stop().destroy();
        assertNull(ReflectionHelpers.getField(relay, "mLifecycleListener"));
    }

    @Test
    public void globalDefaultsGoIntoEveryNewTitleBar() {
        CommonTitleBar.Builder(activity).setDefaultTitleView("News").setDefaultBackBtn(R.drawable.btn_back_selector).build();
        for (int i = 0; i < 2; i++) {
            CommonTitleBar bar = new CommonTitleBar(activity);
            assertEquals("News", ((TextView) bar.getCenterContainer().getChildAt(0)).getText().toString());
            ImageView back = (ImageView) bar.getLeftContainer().getChildAt(0);
            assertEquals(R.drawable.btn_back_selector, shadowOf(back.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aVoteShowsTheCountsSplitsTheBarsAndClosesTheVote() {
        PkView pk = new PkView(activity);
        activity.setContentView(pk);
        pk.setPositiveName("Yes");
        pk.setNegativeName("No");
        pk.setPositiveNumber(3);
        pk.setNegativeNumber(1);
        pk.setTotalNumber(4);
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

        pk.getTvPositiveName().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("[yes]", events.toString());
        assertEquals("4", pk.getTvPositiveName().getText().toString());
        assertEquals("1", pk.getTvNegativeName().getText().toString());
        assertEquals(58, pk.getPositivePb().getProgress());
        assertEquals(15, pk.getNegativePb().getProgress());
        assertEquals(View.VISIBLE, pk.getIvPositive().getVisibility());
        assertFalse(pk.getTvPositiveName().isEnabled());
        assertFalse(pk.getTvNegativeName().isEnabled());
    }

    @Test
    public void withNoEarlierVotesTheEmptySideKeepsASliver() {
        PkView pk = new PkView(activity);
        activity.setContentView(pk);
        pk.getTvNegativeName().performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("0", pk.getTvPositiveName().getText().toString());
        assertEquals("1", pk.getTvNegativeName().getText().toString());
        assertEquals(1, pk.getPositivePb().getProgress());
        assertEquals(34, pk.getNegativePb().getProgress());
        assertTrue(pk.getIvPKLogo().getVisibility() == View.GONE);
    }
}
