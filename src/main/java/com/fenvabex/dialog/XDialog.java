/*
 * Wraps AlertDialog.Builder in a fluent builder that offers only a title, a message, one positive
 * button and cancelability. Each setter forwards to the platform builder and returns the same
 * Builder, so calls can chain.
 */
package com.fenvabex.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The game's message dialog, an AlertDialog underneath. */
public final class XDialog {

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static final class Builder {

        private final AlertDialog.Builder builder;

        /**
         * The private constructor makes newBuilder the only way to get a Builder.
         */
        private Builder(Activity activity) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /**
         * Builds and shows the dialog in one step and returns it.
         */
        public AlertDialog show() {
            return builder.show();
        }
    }
}
