/*
 * Base for store-specific purchase modules. The public calls forward to protected hooks that do
 * nothing here. onActivityCreate queues checkUnFinishOrder on the main thread, so it runs after
 * the current onCreate has finished.
 */
package com.fenvabex.iap;

import android.os.Handler;
import android.os.Looper;

import com.fenvabex.modules.GameModule;
import com.fenvabex.modules.ModuleProvider;

/** The game's in-app purchase module: the game calls the public methods, a store's module fills the hooks. */
public abstract class AbstractGameIapModule extends GameModule {

    /**
     * Created lazily by getRule and then reused.
     */
    private IapRule rule;

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        // Runs once the subclass has registered its service in its own onActivityCreate.
        new Handler(Looper.getMainLooper()).post(this::checkUnFinishOrder);
    }

    public void purchase(String pid) {
        doPurchase(pid);
    }

    public void showSignIn(String signType) {
        showSignInButton(signType);
    }

    public void hideSignIn(String signType) {
        hideSignInButton(signType);
    }

    protected void doPurchase(String pid) {
    }

    protected void showSignInButton(String signType) {
    }

    protected void hideSignInButton(String signType) {
    }

    protected void checkUnFinishOrder() {
    }

    /**
     * Built on first use from ModuleProvider's activity, so ModuleProvider.init must have run.
     */
    protected IapRule getRule() {
        if (rule == null) {
            rule = new IapRule(ModuleProvider.get().getActivity());
        }
        return rule;
    }
}
