/*
 * A process-wide singleton holding the current activity and the modules registered for it.
 * MainActivity fills it in onCreate and forwards lifecycle calls, which fan out to the modules in
 * registration order.
 */
package com.fenvabex.modules;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModuleProvider {

    private static final ModuleProvider INSTANCE = new ModuleProvider();

    private final List<GameModule> modules = new ArrayList<>();
    private Activity activity;

    public static ModuleProvider get() {
        return INSTANCE;
    }

    public void init(Activity activity, GameModule... gameModules) {
        this.activity = activity;
        // Cleared so that a recreated activity replaces the old modules instead of adding
        // duplicates.
        modules.clear();
        Collections.addAll(modules, gameModules);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the first registered module of that type or a subclass, or null if none matches.
     */
    public <T extends GameModule> T getGameModule(Class<T> type) {
        for (GameModule module : modules) {
            if (type.isInstance(module)) {
                return type.cast(module);
            }
        }
        return null;
    }

    public void onActivityCreate() {
        for (GameModule module : modules) {
            module.onActivityCreate();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (GameModule module : modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }
}
