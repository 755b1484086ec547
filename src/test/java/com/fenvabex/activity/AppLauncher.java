/*
 * A Robolectric run that launches MainActivity and prints what would be visible. It prints the
 * activity's title, then the text of every shown TextView found by walking the view tree. When
 * PPManager put up the privacy dialog, its texts follow.
 */
package com.fenvabex.activity;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: Robolectric is the Android host here. It launches MainActivity as the launcher does and prints the
 * texts that the screen shows. Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println("== " + activity.getTitle() + " started");
        print(activity.getWindow().getDecorView());
        // The privacy dialog is found by its tag; it is absent when the stored answer is already
        // an agreement.
        DialogFragment privacy = (DialogFragment) activity.getFragmentManager().findFragmentByTag("privacy_detail");
        if (privacy != null) {
            System.out.println("== privacy agreement dialog");
            print(privacy.getDialog().getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // isShown skips texts that are hidden or sit under a hidden parent.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
