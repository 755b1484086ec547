/*
 * Collects purchase effects as boolean flags in one SharedPreferences editor. The setters only
 * stage values and chain, and nothing is written until commit is called.
 */
package com.fenvabex.iap;

import android.content.Context;
import android.content.SharedPreferences;

/** What a purchase changes in the game, kept in SharedPreferences by commit() so that it survives a restart. */
public class IapRule {

    public static final String PREFS = "iap_rule";

    /**
     * One editor for the object's lifetime, so several setters can be staged and committed
     * together.
     */
    private final SharedPreferences.Editor editor;

    IapRule(Context context) {
        editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
    }

    public IapRule setPurchased(boolean purchased) {
        editor.putBoolean("purchased", purchased);
        return this;
    }

    public IapRule setDisableBanner(boolean disable) {
        editor.putBoolean("disable_banner", disable);
        return this;
    }

    public IapRule setDisableInterstitial(boolean disable) {
        editor.putBoolean("disable_interstitial", disable);
        return this;
    }

    public IapRule setDisableSplashAd(boolean disable) {
        editor.putBoolean("disable_splash_ad", disable);
        return this;
    }

    /**
     * A synchronous write; its boolean result is dropped.
     */
    public void commit() {
        editor.commit();
    }
}
