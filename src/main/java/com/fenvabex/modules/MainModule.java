/*
 * Handles the back key for the game. It either finishes the activity at once or first shows a
 * cancelable confirm dialog whose positive button finishes it.
 */
package com.fenvabex.modules;

import android.app.Activity;

import com.fenvabex.dialog.XDialog;

public class MainModule extends GameModule {

    /**
     * On by default, so the confirm dialog shows unless the game turns it off.
     */
    private boolean useCustomExitWindow = true;

    public void setUseCustomExitWindow(boolean useCustomExitWindow) {
        this.useCustomExitWindow = useCustomExitWindow;
    }

    /** The back key: with the exit window in use it asks first, else the game quits at once. */
    public void onBackPressed() {
        Activity activity = ModuleProvider.get().getActivity();
        if (!useCustomExitWindow) {
            activity.finish();
            return;
        }
        XDialog.newBuilder(activity).setCancelable(true).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> activity.finish()).show();
    }
}
