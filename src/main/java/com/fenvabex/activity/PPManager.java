/*
 * Stores the privacy answer in a private SharedPreferences file and gates the dialog on it. Once
 * the stored value equals the agreed action, request answers at once without showing anything. Any
 * other value, including 0 or a rejection, shows the dialog again.
 */
package com.fenvabex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenvabex.dialog.PrivacyDialogFragment;
import com.fenvabex.modules.ModuleProvider;

/** Keeps the player's answer to the privacy agreement: 0 before any, then ACTION_AGREED_AGREEMENT or ACTION_REJECT_AGREEMENT. */
public final class PPManager {

    private static final String KEY_STATUS = "status";

    public static int getStatus() {
        return prefs().getInt(KEY_STATUS, 0);
    }

    /** Shows the privacy dialog until the player has agreed; the answer goes to callback. */
    public static void request(Activity activity, PrivacyDialogFragment.IPrivacyAgreementCallback callback) {
        if (getStatus() == PrivacyDialogFragment.ACTION_AGREED_AGREEMENT) {
            callback.onAction(PrivacyDialogFragment.ACTION_AGREED_AGREEMENT);
            return;
        }
        PrivacyDialogFragment.show(activity.getFragmentManager(), action -> {
            // commit writes synchronously, so the answer is stored before the callback starts the
            // SDK.
            prefs().edit().putInt(KEY_STATUS, action).commit();
            callback.onAction(action);
        });
    }

    private static SharedPreferences prefs() {
        // Reads through ModuleProvider's activity, so ModuleProvider.init must have run first.
        return ModuleProvider.get().getActivity().getSharedPreferences("privacy_agreement", Context.MODE_PRIVATE);
    }
}
