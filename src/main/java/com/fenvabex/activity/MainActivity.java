/*
 * Wires the game's modules to the launcher activity, builds the SDK view layer and starts the
 * identifier SDK, then lets PPManager decide whether the privacy dialog appears. The ad SDK starts
 * in the callback whatever the answer. Only an agreement goes on to ask for the permissions
 * ChanSJAds lists.
 */
package com.fenvabex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvabex.changsjads.ChanSJAds;
import com.fenvabex.dialog.PrivacyDialogFragment;
import com.fenvabex.fluvsiespocketworld.BuildConfig;
import com.fenvabex.libhuaweiapp.HuaWeiAppIapModule;
import com.fenvabex.mdidsupport.MdidSupport;
import com.fenvabex.modules.MainModule;
import com.fenvabex.modules.ModuleProvider;
import com.fenvabex.utils.AdsUtils;

/** The launcher: joins the modules to this activity, asks for the privacy agreement, then starts the ad SDK. */
public class MainActivity extends Activity {

    private static final int REQUEST_PERMISSIONS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AdsUtils and PPManager reach the activity through ModuleProvider, so init must run
        // before them.
        ModuleProvider.get().init(this, new MainModule(), new HuaWeiAppIapModule());
        AdsUtils.getSDKViewFrame();
        MdidSupport.init(this);
        ModuleProvider.get().onActivityCreate();
        PPManager.request(this, action -> {
            ChanSJAds.init(this, BuildConfig.DEBUG);
            if (action == PrivacyDialogFragment.ACTION_AGREED_AGREEMENT) {
                // A rejection still starts the SDK but asks for no permissions here.
                requestPermissions(ChanSJAds.getPermission(), REQUEST_PERMISSIONS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ModuleProvider.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default without calling super, so the back key does only what MainModule
        // decides.
        ModuleProvider.get().getGameModule(MainModule.class).onBackPressed();
    }
}
