/*
 * Shows a non-cancellable privacy-agreement dialog and reports the user's choice through
 * IPrivacyAgreementCallback. The public show either reuses a fragment already tagged
 * privacy_detail or creates one carrying a page-type argument, which onStart later reads to size
 * the window. onCreateView renders the HTML agreement text and turns part of a second text into a
 * link that opens WebDialogFragment. It also wires the accept and reject buttons, each of which
 * notifies the callback and then dismisses the dialog.
 */
package com.fenvabex.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.fenvabex.R;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.MetaDataUtils;
import com.fenvabex.view.ProgressWebView;

public class PrivacyDialogFragment extends DialogFragment {

    /**
     * Page type that makes onStart fill the screen; any other value, including the default 0 that
     * the public show passes, gives the 342 dip centered card.
     */
    private static final int DIALOG_AGREEMENT_DETAIL_PAGE = 1;

    private static final String DIALOG_TYPE = "dialog.type";
    /**
     * Read from manifest meta-data when the fragment object is constructed, before any lifecycle
     * call.
     */
    private String channel = MetaDataUtils.getStringValue("FENVABEX_CHANNEL");

    public static void show(FragmentManager fm, IPrivacyAgreementCallback callback) {
        // A dialog that the system recreated has lost its callback: hand it the new one instead of showing another
        Fragment shown = fm.findFragmentByTag("privacy_detail");
        if (shown instanceof PrivacyDialogFragment) {
            ((PrivacyDialogFragment) shown).setPrivacyCallback(callback);
            return;
        }
        show(fm, 0, callback);
    }

    /**
     * The callback is kept in a field and not in the Bundle, so after recreation only pageType
     * survives through the arguments.
     */
    private static void show(FragmentManager fm, int pageType, IPrivacyAgreementCallback callback) {
        PrivacyDialogFragment fragment = new PrivacyDialogFragment();
        fragment.setPrivacyCallback(callback);
        Bundle data = new Bundle();
        data.putInt(DIALOG_TYPE, pageType);
        fragment.setArguments(data);
        // This tag must stay equal to the one the public show looks up, otherwise a recreated
        // dialog would not be found and a second one would be stacked on it.
        fragment.show(fm, "privacy_detail");
    }

    private IPrivacyAgreementCallback mPrivacyCallback;

    private void setPrivacyCallback(IPrivacyAgreementCallback callback) {
        mPrivacyCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME,
                R.style.PrivacyDialog_Theme);
        // Back presses and outside touches cannot close it, so the dialog ends only through the
        // two buttons, and each of them reports a choice.
        setCancelable(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_privacy, container);
        TextView content1TV = rootView.findViewById(R.id.tv_content);
        int contentId1 = R.string.privacy_text_content1;
        // The single-argument Html.fromHtml is deprecated from API 24, so the flagged overload is
        // used there and the old one on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content1TV.setText(Html.fromHtml(getString(contentId1), Html.FROM_HTML_MODE_COMPACT));
        } else {
            content1TV.setText(Html.fromHtml(getString(contentId1)));
        }
        // ScrollingMovementMethod lets long agreement text scroll inside the TextView. Because
        // LinkMovementMethod is not set on this view, links inside the HTML do not react to taps.
        content1TV.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView urlTV = rootView.findViewById(R.id.tv_url_content);
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the policy page in a separate WebDialogFragment through the same fragment
                // manager; nothing here dismisses this dialog, so it stays underneath.
                WebDialogFragment.show(getFragmentManager(), getString(R.string.privacy_detail_text_title), "https://www.studio.example/showPrivacyPolicyZh");
            }
        };
        SpannableString urlContentSp = new SpannableString(getActivity().getString(R.string.privacy_text_url_content));
        // Indices 6 up to 12 (six characters) of privacy_text_url_content become the link. The
        // resource must be at least 12 characters long or setSpan throws, and if the link text
        // moves, both span calls need new offsets.
        urlContentSp.setSpan(clickableSpan, 6, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        urlContentSp.setSpan(new ForegroundColorSpan(Color.parseColor("#0066cc")), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the coloured
        // text would never fire onClick.
        urlTV.setMovementMethod(LinkMovementMethod.getInstance());
        urlTV.setText(urlContentSp);
        // A transparent highlight hides the default colour drawn behind the link while it is
        // pressed.
        urlTV.setHighlightColor(Color.TRANSPARENT);
        rootView.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            agreedAgreement();
        });
        rootView.findViewById(R.id.tv_no).setOnClickListener(view -> {
            rejectAgreement();
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because the dialog window exists by then; wrapperDialog does
        // its own null check, so it can run before the one below.
        Window window = getDialog().getWindow();
        wrapperDialog(window);
        Bundle bundle = getArguments();

        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The private show always sets this argument; a missing key falls back to 0, which
            // gives the centered layout.
            int pageType = bundle.getInt(DIALOG_TYPE, 0);
            if (pageType == DIALOG_AGREEMENT_DETAIL_PAGE) {
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                // The 342 dip width is converted for the current screen, and the height follows
                // the content.
                attributes.width = ConvertUtils.dip2px(getActivity(), 342);
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
            }
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(false);
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public interface IPrivacyAgreementCallback {
        void onAction(int action);
    }

    public static final int ACTION_AGREED_AGREEMENT = 1;
    public static final int ACTION_REJECT_AGREEMENT = 2;

    private ProgressWebView webView;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The callback runs before dismiss, so the receiver sees the choice while the fragment is
     * still attached; with no callback the dialog just closes.
     */
    private void agreedAgreement() {
        if (mPrivacyCallback != null) {
            mPrivacyCallback.onAction(ACTION_AGREED_AGREEMENT);
        }
        dismiss();
    }

    private void rejectAgreement() {
        if (mPrivacyCallback != null) {
            mPrivacyCallback.onAction(ACTION_REJECT_AGREEMENT);
        }
        dismiss();
    }

    private void toPrivacyAgreementDetailPage() {
        show(getFragmentManager(), DIALOG_AGREEMENT_DETAIL_PAGE, null);
    }

    /**
     * Hides the navigation bar in sticky immersive mode, so a swipe brings it back only briefly,
     * and lays the content out as if the bars were absent.
     */
    private static void wrapperDialog(Window window) {
        if (window != null) {
            View decorView = window.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

}
