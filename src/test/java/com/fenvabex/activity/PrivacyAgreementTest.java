/*
 * Robolectric tests for the privacy flow through MainActivity: agreeing, rejecting, agreeing after
 * the activity is recreated, and opening the policy page. The ad SDK's start is counted by its log
 * lines, and the stored answer is read through PPManager.getStatus. The counts rely on each test
 * starting with no stored answer and an empty log.
 */
package com.fenvabex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DialogFragment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvabex.R;
import com.fenvabex.changsjads.ChanSJAds;
import com.fenvabex.mdidsupport.MdidSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementTest {

    private static DialogFragment privacyDialog(MainActivity activity) {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("privacy_detail");
    }

    private static void click(MainActivity activity, int id) {
        privacyDialog(activity).getView().findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before the assertions look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<ShadowLog.LogItem> adSdkInits() {
        // Each ad SDK start writes one line under this tag, so the list's size counts the starts.
        return ShadowLog.getLogsForTag("TTAdSdk");
    }

    @Test
    public void agreeStartsTheAdSdkAndAsksForItsPermissions() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View dialogView = privacyDialog(activity).getView();
        TextView content = dialogView.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("隐私保护"));
        // Before any answer, the ad SDK has not started.
        assertTrue(adSdkInits().isEmpty());

        click(activity, R.id.tv_ok);
        // 1 is the stored agreed action.
        assertEquals(1, PPManager.getStatus());
        assertNull(privacyDialog(activity));
        // The start line carries the app id, the app name and the OAID MdidSupport obtained.
        assertEquals("init appId=5000000 appName=游戏 oaid=" + MdidSupport.getOaid(), adSdkInits().get(0).msg);
        assertFalse(MdidSupport.getOaid().isEmpty());
        // Agreeing asks for exactly the permissions ChanSJAds lists, as MainActivity does.
        assertArrayEquals(ChanSJAds.getPermission(), shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        ChanSJAds.requestPermissionByTT(activity);
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // After agreement, the ad SDK's own request includes phone state and location.
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)));

        // A second launch finds the stored agreement, shows no dialog and starts the SDK again, so
        // the log holds two starts.
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertNull(privacyDialog(next));
        assertEquals(2, adSdkInits().size());
    }

    @Test
    public void rejectStartsTheAdSdkWithoutPhoneStateOrLocation() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        click(activity, R.id.tv_no);
        // 2 is the stored rejection.
        assertEquals(2, PPManager.getStatus());
        assertNull(privacyDialog(activity));
        // The SDK starts on rejection too, but MainActivity asks for no permissions.
        assertEquals(1, adSdkInits().size());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        ChanSJAds.requestPermissionByTT(activity);
        // After rejection, only storage is asked for.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // A rejection is not final: the next launch shows the dialog again.
        assertNotNull(privacyDialog(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void agreeInTheDialogThatTheSystemRecreatedIsKept() {
        // recreate destroys and rebuilds the activity, so the click lands on the dialog present in
        // the rebuilt one.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        MainActivity activity = controller.get();
        click(activity, R.id.tv_ok);
        assertEquals(1, PPManager.getStatus());
        assertNull(privacyDialog(activity));
        // Only one start, though onCreate ran twice.
        assertEquals(1, adSdkInits().size());
    }

    @Test
    public void policyNameOpensThePolicyPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView urlTV = privacyDialog(activity).getView().findViewById(R.id.tv_url_content);
        Spanned text = (Spanned) urlTV.getText();
        // Characters 6 to 11 hold the policy name, and it carries a single colour span.
        assertEquals("《隐私政策》", text.subSequence(6, 12).toString());
        assertEquals(1, text.getSpans(6, 12, ForegroundColorSpan.class).length);

        // Clicking the name's span opens the web dialog, whose root holds the bar and then the web
        // view.
        text.getSpans(6, 12, ClickableSpan.class)[0].onClick(urlTV);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment web = (DialogFragment) activity.getFragmentManager().findFragmentByTag("web_dialog");
        ViewGroup root = (ViewGroup) web.getView();
        ViewGroup bar = (ViewGroup) root.getChildAt(0);
        assertEquals(activity.getString(R.string.privacy_detail_text_title), ((TextView) bar.getChildAt(0)).getText().toString());
        assertEquals("https://www.studio.example/showPrivacyPolicyZh", shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());

        // The bar's second child is the close label. It dismisses only the web dialog, and the
        // privacy dialog stays for an answer.
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("web_dialog"));
        assertNotNull(privacyDialog(activity));
    }
}
