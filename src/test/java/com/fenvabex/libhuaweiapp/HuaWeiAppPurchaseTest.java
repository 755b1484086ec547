/*
 * Drives MainActivity's Huawei in-app purchase flow through the game module under Robolectric. The
 * activity starts the cashier (request code 4001) or the sign-in page (1003), and each test feeds
 * back a result intent and checks dialogs, NativeGame log lines and IapRule preferences. Sign-in
 * state is the static account in AccountAuthManager, so every test sets it through start before
 * buying. IapClient records a paid result as owned when its intent is parsed. A delivered purchase
 * is expected to be consumed, so a later activity start has nothing to hand over again.
 */
package com.fenvabex.libhuaweiapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fenvabex.activity.MainActivity;
import com.fenvabex.iap.IapRule;
import com.fenvabex.modules.ModuleProvider;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HuaWeiAppPurchaseTest {

    private static final String PAID = "{\"productId\":\"noads\",\"purchaseToken\":\"token-1\"}";

    /**
     * Signs in or out only after the activity is created, so onCreate sees the account state left
     * from before. The explicit signOut matters because that state is static.
     */
    private MainActivity start(boolean signedIn) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AccountAuthService account = AccountAuthManager.getService(activity, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM);
        if (signedIn) {
            account.silentSignIn();
        } else {
            account.signOut();
        }
        return activity;
    }

    private static void buy(String pid) {
        ModuleProvider.get().getGameModule(HuaWeiAppIapModule.class).purchase(pid);
    }

    /**
     * Takes the next activity started for a result, checks its request code and returns RESULT_OK
     * with the given data. Idling the main looper runs what the activity posts while handling it,
     * so dialogs and logs exist before the caller asserts.
     */
    private static ShadowActivity.IntentForResult answer(Activity activity, int requestCode, Intent result) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static SharedPreferences rule(Context context) {
        return context.getSharedPreferences(IapRule.PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The tests count each line logged under NativeGame as one delivery to the game; ShadowLog
     * collects android.util.Log calls.
     */
    private static int deliveries() {
        return ShadowLog.getLogsForTag("NativeGame").size();
    }

    @Test
    public void paidPurchaseIsDeliveredAndTurnsAdsOff() {
        MainActivity activity = start(true);
        buy("noads,1");
        // Because returnCode is 0 and purchase data is attached, IapClient records PAID as owned
        // during parsing. The cashier intent echoes the request fields, which the next lines
        // check.
        Intent cashier = answer(activity, 4001, new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", PAID)).intent;
        assertEquals("noads", cashier.getStringExtra("productId"));
        assertEquals("去除广告", cashier.getStringExtra("productName"));
        assertEquals("6.00", cashier.getStringExtra("amount"));
        assertEquals("永久去除游戏中的广告", cashier.getStringExtra("developerPayload"));

        assertEquals("您已经成功购买此产品", latestMessage());
        // The logged line is the prefix 11 followed by the purchase JSON, unchanged.
        assertEquals("11: " + PAID, ShadowLog.getLogsForTag("NativeGame").get(0).msg);
        for (String key : new String[]{"purchased", "disable_banner", "disable_interstitial", "disable_splash_ad"}) {
            assertTrue(key, rule(activity).getBoolean(key, false));
        }
        // consumed: the next start has nothing left to deliver
        Robolectric.setupActivity(MainActivity.class);
        // Each setupActivity repeats the startup check of owned purchases. IapClient lists a
        // purchase until consumeOwnedPurchase matches its purchaseToken, so a count still at 1
        // shows the token was consumed.
        assertEquals(1, deliveries());
    }

    @Test
    public void cancelledOrAlreadyOwnedChangesNothing() {
        MainActivity activity = start(true);
        buy("noads");
        // An empty intent has no returnCode, which IapClient reads as the cancel code 60000.
        answer(activity, 4001, new Intent());
        assertEquals("请稍后重试", latestMessage());
        // Clearing the recorded dialog makes the next assertion fail if the second attempt shows
        // no dialog of its own.
        ShadowAlertDialog.reset();
        buy("noads");
        // A non-zero returnCode stops IapClient from recording PAID as owned, even though the data
        // is attached.
        answer(activity, 4001, new Intent().putExtra("returnCode", 60051).putExtra("inAppPurchaseData", PAID));
        assertEquals("请稍后重试", latestMessage());
        assertEquals(0, deliveries());
        assertTrue(rule(activity).getAll().isEmpty());
    }

    @Test
    public void signInPageFirstThenTheSameProductAgain() {
        // Signed out, createPurchaseIntentWithPrice fails with status 60050, whose resolution is
        // the sign-in intent; the activity is expected to start it under 1003.
        MainActivity activity = start(false);
        buy("unlockall");
        // Coming back from the sign-in page with no data must end the attempt, so no cashier
        // follows.
        answer(activity, 1003, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        buy("unlockall");
        // Signing in before answering lets the retry pass IapClient's sign-in check. In the other
        // order, the retry would fail with 60050 again.
        AccountAuthManager.getService(activity, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).silentSignIn();
        answer(activity, 1003, new Intent().putExtra("returnCode", 0));
        ShadowActivity.IntentForResult cashier = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4001, cashier.requestCode);
        assertEquals("unlockall", cashier.intent.getStringExtra("productId"));
    }

    @Test
    public void noNetworkOrUnknownProductStartsNothing() {
        MainActivity activity = start(true);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored; otherwise the later buys would also stop at the
        // network error.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        buy("noads");
        assertEquals("支付失败，网络连接错误!", latestMessage());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // An unknown product id and a null id are both expected to start nothing.
        buy("gold");
        buy(null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void unfinishedOrderIsDeliveredAtStart() {
        MainActivity activity = start(false);
        // Parsing a paid result straight into IapClient makes PAID owned but never delivered, as
        // after an interrupted order.
        Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(
                new Intent().putExtra("returnCode", 0).putExtra("inAppPurchaseData", PAID));
        // Still signed out, obtainOwnedPurchases fails with 60050, which is logged, and nothing is
        // delivered.
        MainActivity next = Robolectric.setupActivity(MainActivity.class);
        assertTrue(ShadowLog.getLogsForTag("Fenvabex").stream().anyMatch(log -> log.msg.equals("Check Pay Failed. 60050")));
        assertEquals(0, deliveries());

        AccountAuthManager.getService(next, AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).silentSignIn();
        Robolectric.setupActivity(MainActivity.class);
        assertEquals("11: " + PAID, ShadowLog.getLogsForTag("NativeGame").get(0).msg);
        assertTrue(rule(next).getBoolean("purchased", false));
        // A third start must not deliver again. IapClient fails a consume whose token matches no
        // owned entry, and no such failure may have been logged.
        Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, deliveries());
        assertFalse(ShadowLog.getLogsForTag("Fenvabex").stream().anyMatch(log -> log.msg.startsWith("Consume Purchase Failed")));
    }
}
