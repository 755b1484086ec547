/*
 * Base for modules that ModuleProvider calls, in registration order, on each activity event; both
 * hooks do nothing unless overridden.
 */
package com.fenvabex.modules;

import android.content.Intent;

/** A part of the game that hears the activity's lifecycle through ModuleProvider. */
public abstract class GameModule {

    public void onActivityCreate() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
