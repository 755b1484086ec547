/*
 * A full-screen dialog fragment that shows a web page under a title bar. show packs the title and
 * url into the arguments, so they survive the fragment being recreated. onCreateView builds the
 * layout in code from them, onStart widens the window, and onDestroyView releases the web view.
 */
package com.fenvabex.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.view.ProgressWebView;

/** A page in a dialog: its title and a close button over a ProgressWebView that loads the url. */
public class WebDialogFragment extends DialogFragment {

    private static final String TITLE = "title";
    private static final String URL = "url";

    private ProgressWebView webView;

    public static void show(FragmentManager fm, String title, String url) {
        WebDialogFragment fragment = new WebDialogFragment();
        Bundle data = new Bundle();
        data.putString(TITLE, title);
        data.putString(URL, url);
        fragment.setArguments(data);
        fragment.show(fm, "web_dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's own title, since the bar built in onCreateView shows
        // it instead.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // 12 dp in pixels, e.g. 36 at a density of 3.0 (12 × 3 + 0.5 = 36.5, truncated).
        int padding = ConvertUtils.dip2px(context, 12);
        LinearLayout bar = new LinearLayout(context);
        TextView titleTV = new TextView(context);
        titleTV.setText(getArguments().getString(TITLE));
        titleTV.setTextSize(18);
        titleTV.setTextColor(Color.BLACK);
        titleTV.setPadding(padding, padding, padding, padding);
        // Width 0 with weight 1 lets the title take all the width the close label leaves.
        bar.addView(titleTV, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView closeTV = new TextView(context);
        closeTV.setText("关闭");
        closeTV.setTextColor(Color.parseColor("#0066cc"));
        closeTV.setGravity(Gravity.CENTER);
        closeTV.setPadding(padding, padding, padding, padding);
        // The close label dismisses only this dialog; the tests rely on any dialog beneath it
        // staying.
        closeTV.setOnClickListener(view -> dismiss());
        bar.addView(closeTV);

        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(Color.WHITE);
        rootView.addView(bar);
        webView = new ProgressWebView(context);
        webView.loadUrl(getArguments().getString(URL));
        // Height 0 with weight 1 gives the web view all the height below the bar.
        rootView.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, after the dialog window exists, so the dialog fills the screen instead
        // of wrapping its content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view built in onCreateView so it does not outlive the fragment's view.
        webView.destroy();
        super.onDestroyView();
    }
}
