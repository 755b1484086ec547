/*
 * Keeps one full-screen RelativeLayout stacked over the activity's content for SDK views.
 */
package com.fenvabex.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenvabex.modules.ModuleProvider;

public final class AdsUtils {

    private static RelativeLayout sdkViewFrame;

    /** The layer over the game view that SDK views go into, made once for each activity. */
    public static RelativeLayout getSDKViewFrame() {
        Activity activity = ModuleProvider.get().getActivity();
        // The layer is rebuilt when the activity changes, e.g. after recreation, and reused
        // otherwise, so addContentView runs once per activity.
        if (sdkViewFrame == null || sdkViewFrame.getContext() != activity) {
            sdkViewFrame = new RelativeLayout(activity);
            activity.addContentView(sdkViewFrame, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return sdkViewFrame;
    }
}
