/*
 * Checks, under Robolectric, the Huawei sign-in button that the game module places on the SDK view
 * frame, and MainActivity's back-key exit behaviour. showSignIn builds or reveals a RelativeLayout
 * holding one ImageButton. Each tap toggles the account between signed in and signed out, which
 * the tests read back from the button's drawable resource. Every helper reaches the button through
 * the frame's first child.
 */
package com.fenvabex.libhuaweiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.fenvabex.activity.MainActivity;
import com.fenvabex.modules.MainModule;
import com.fenvabex.modules.ModuleProvider;
import com.fenvabex.utils.AdsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiSignInTest {

    private static HuaWeiAppIapModule module() {
        return ModuleProvider.get().getGameModule(HuaWeiAppIapModule.class);
    }

    private static RelativeLayout container() {
        return (RelativeLayout) AdsUtils.getSDKViewFrame().getChildAt(0);
    }

    /**
     * performClick calls the listener even on an invisible view, so a hidden button must be
     * ignored by the listener itself. Idling the looper runs what the click posts.
     */
    private static ImageButton tap() {
        ImageButton button = (ImageButton) container().getChildAt(0);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return button;
    }

    /**
     * Robolectric remembers which resource a drawable was loaded from, which tells the login and
     * logout images apart.
     */
    private static int image(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void signInThenOutThroughTheButton() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        module().showSignIn("huawei");
        shadowOf(Looper.getMainLooper()).idle();
        int[] rules = ((RelativeLayout.LayoutParams) container().getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        ImageButton button = (ImageButton) container().getChildAt(0);
        // 40 dp in pixels, rounded to the nearest whole pixel. At density 1.33125 that is (int)
        // (53.25 + 0.5) = 53.
        assertEquals((int) (40 * activity.getResources().getDisplayMetrics().density + 0.5F), button.getLayoutParams().width);
        assertEquals(R.drawable.login, image(button));

        // Signing in shows no dialog; only signing out confirms with a message.
        assertEquals(R.drawable.logout, image(tap()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(R.drawable.login, image(tap()));
        assertEquals("华为帐号退出成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void hiddenButtonIgnoresTapsAndShowsAgain() {
        Robolectric.setupActivity(MainActivity.class);
        module().showSignIn("huawei");
        module().hideSignIn("huawei");
        assertEquals(View.INVISIBLE, container().getVisibility());
        // A tap while hidden must leave the button on the login image.
        ImageButton button = tap();
        assertEquals(R.drawable.login, image(button));

        // Showing again reuses the same layout and button instead of adding another view.
        module().showSignIn("huawei");
        assertEquals(View.VISIBLE, container().getVisibility());
        assertEquals(1, AdsUtils.getSDKViewFrame().getChildCount());
        assertSame(button, container().getChildAt(0));
    }

    @Test
    public void backKeyFollowsTheExitWindowFlag() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        MainActivity asking = Robolectric.setupActivity(MainActivity.class);
        // With the custom exit window on, back opens a dialog, and only its positive button
        // finishes the activity.
        ModuleProvider.get().getGameModule(MainModule.class).setUseCustomExitWindow(true);
        asking.onBackPressed();
        assertFalse(asking.isFinishing());
        AlertDialog exitWindow = ShadowAlertDialog.getLatestAlertDialog();
        exitWindow.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asking.isFinishing());
    }
}
