/*
 * Handles in-app purchases and account sign-in for the game through Huawei HMS, as an
 * AbstractGameIapModule. On activity creation it starts analytics and creates HmsLogin with this
 * module as the login callback. It creates HmsIap with this module as the pay callback only when
 * the app id passes validation. doPurchase maps a product id to its XML-configured info and hands
 * a parameter map to HmsIap, keeping the map in onceBuyMap so the purchase can restart when
 * request 1003 returns to onActivityResult. New and restored purchases both go to native code as
 * message 11 and commit a rule that marks the game purchased and turns off banner, interstitial
 * and splash ads. A floating button signs the user in or out.
 */
package com.fenvabex.libhuaweiapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.fenvabex.dialog.XDialog;
import com.fenvabex.iap.AbstractGameIapModule;
import com.fenvabex.libhuaweiappiap.HuaWeiAppIdIsValid;
import com.fenvabex.libhuaweiappiap.HuaWeiAppIds;
import com.fenvabex.libhuaweiappiap.listener.HuaWeiAppLogin;
import com.fenvabex.libhuaweiappiap.listener.HuaWeiAppPay;
import com.fenvabex.libhuaweiappiap.support.HmsIap;
import com.fenvabex.libhuaweiappiap.support.HmsLogin;
import com.fenvabex.libhuaweiappiap.support.IapRequestHelper;
import com.fenvabex.modules.MainModule;
import com.fenvabex.modules.ModuleProvider;
import com.fenvabex.utils.AdsUtils;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import wj.utils.WJUtils;
import wj.utils.XmlUtils;

public class HuaWeiAppIapModule extends AbstractGameIapModule implements HuaWeiAppLogin, HuaWeiAppPay {

    private Activity mActivity;
    private HmsIap hmsIap;
    private HmsLogin hmsLogin;

    /**
     * Static, so the sign-in state outlives this instance and a newly built button starts with the
     * last known image.
     */
    private static boolean huaWeiSignInStatus;
    private ImageView huaWeiSignInButton;
    private RelativeLayout huaWeiSignInButtonContainer;

    /**
     * Parameters of the latest purchase attempt; each doPurchase replaces it, and it is replayed
     * when request 1003 comes back successful.
     */
    private Map<String, Object> onceBuyMap = new HashMap<>();

    public HuaWeiAppIapModule() {
        super();
        LogUtils.D("Welcome To HWIapModule.");
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        // mActivity must be set first, because analytics, both registrations and every dialog in
        // this module use it.
        mActivity = ModuleProvider.get().getActivity();
        HiAnalyticsTools.enableLog();
        HiAnalytics.getInstance(mActivity);
        ModuleProvider.get().getGameModule(MainModule.class).setUseCustomExitWindow(false);
        // Login is registered before and apart from the IAP id check, so sign-in still works when
        // registerIap bails out.
        this.registerHmsService();
        this.registerIap();
    }

    @Override
    protected void doPurchase(String pid) {
        super.doPurchase(pid);
        // The network check comes before the null check, so with no connection even a null id
        // shows the network dialog.
        if (!NetworkUtils.isInternetConnected()) {
            XDialog.newBuilder(mActivity).setCancelable(false).setMessage("支付失败，网络连接错误!").setPositiveButton("确定", null).show();
            return;
        }
        if (pid == null) {
            LogUtils.E("Error: Iap Call Back Value Is Null.");
            return;
        }
        // Only the part before the first comma is used as the product id, e.g. "gold,extra"
        // becomes "gold".
        if (pid.contains(",")) {
            pid = pid.split(",")[0];
        }
        XmlUtils.IapInfo iapInfo = XmlUtils.getInstance(mActivity).getIapInfoByPID(pid);
        if (iapInfo == null) {
            LogUtils.E("Error: Get Iap Info Failed." + pid);
            return;
        }
        // The product id is sent under extReserved and the configured price under amount, and the
        // map is kept in onceBuyMap for a later retry.
        Map<String, Object> map = new HashMap<>();
        map.put("productDesc", iapInfo.getProductDescription());
        map.put("productName", iapInfo.getProductName());
        map.put("extReserved", iapInfo.getProductID());
        map.put("amount", iapInfo.getProductPrice());
        map.put("applicationID", HuaWeiAppIds.HW_APP_ID);
        onceBuyMap = map;
        hmsIap.pay(map);
    }

    private void registerHmsService() {
        hmsLogin = new HmsLogin(mActivity);
        hmsLogin.checkUpdate();
        hmsLogin.setLoginCallback(this);
    }

    private void registerIap() {
        // When this check fails hmsIap stays null, and checkUnFinishOrder and onActivityResult
        // then skip their purchase handling.
        if (!HuaWeiAppIdIsValid.isAllowCreate(HuaWeiAppIds.HW_APP_ID)) {
            LogUtils.E("Please Checking Your Manifest Ids.");
            return;
        }
        hmsIap = new HmsIap();
        hmsIap.setPayCallBack(this);
        IapRequestHelper.initIap(mActivity, hmsIap);
    }

    @Override
    protected void showSignInButton(String signType) {
        super.showSignInButton(signType);
        this.showSignInButton();
    }

    @Override
    protected void hideSignInButton(String signType) {
        super.hideSignInButton(signType);
        this.hideSignInButton();
    }

    @Override
    public void onLoginSuccess() {
        this.setHuaWeiSignInStatus(true);
        LogUtils.D("Login In Success.");
    }

    @Override
    public void onLoginFailed(int loginStatus) {
        this.setHuaWeiSignInStatus(false);
        LogUtils.E("Login In Failed." + loginStatus);
    }

    private void setHuaWeiSignInStatus(boolean status) {
        // The status is stored even when there is no button yet, so showSignInButton can apply it
        // once it builds one.
        huaWeiSignInStatus = status;
        // The button only exists once it has been shown
        if (huaWeiSignInButton == null) {
            return;
        }
        // post runs the image change on the view's UI thread, whatever thread the login callback
        // came from; the inner check re-reads the field when the runnable runs.
        huaWeiSignInButton.post(new Runnable() {
            public void run() {
                if (huaWeiSignInButton != null) {
                    huaWeiSignInButton.setImageResource(huaWeiSignInStatus ? R.drawable.logout : R.drawable.login);
                }
            }
        });
    }

    private void showSignInButton() {
        LogUtils.D("Show HuaWei Sign In Button.");
        // The container and button are built only on the first show. Later calls just make the
        // container visible again, which pairs with hideSignInButton making it INVISIBLE rather
        // than removing it.
        if (huaWeiSignInButtonContainer == null) {
            huaWeiSignInButtonContainer = new RelativeLayout(mActivity);
            int buttonWidth = ConvertUtils.dip2px(40.0F);
            int margin = ConvertUtils.dip2px(7.0F);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Package names containing pethospital get the button at the top-left; all others get
            // it at the top-right, 7 dip from both edges.
            boolean isPetHospital = mActivity.getPackageName().contains("pethospital");
            if (isPetHospital) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(margin, margin, 0, 0);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.setMargins(0, margin, margin, 0);
            }
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            AdsUtils.getSDKViewFrame().addView(huaWeiSignInButtonContainer, layoutParams);
            huaWeiSignInButton = new ImageButton(mActivity);
            huaWeiSignInButton.setBackgroundColor(Color.TRANSPARENT);
            huaWeiSignInButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            huaWeiSignInButton.setPadding(0, 0, 0, 0);
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonWidth);
            huaWeiSignInButton.setLayoutParams(buttonLayoutParams);
            // Applies the stored status now that the button exists, picking the logout image when
            // signed in and the login image otherwise.
            setHuaWeiSignInStatus(huaWeiSignInStatus);
            huaWeiSignInButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Taps are ignored while the container is hidden.
                    if (huaWeiSignInButtonContainer.getVisibility() == View.INVISIBLE) {
                        return;
                    }
                    // Signs out when signed in and signs in otherwise; the image changes only once
                    // a login callback reports back.
                    if (huaWeiSignInStatus) {
                        if (hmsLogin != null) {
                            hmsLogin.signOut();
                        }
                    } else {
                        if (hmsLogin != null) {
                            hmsLogin.signIn();
                        }
                    }
                }
            });
            huaWeiSignInButtonContainer.addView(huaWeiSignInButton);
        } else {
            huaWeiSignInButtonContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideSignInButton() {
        LogUtils.D("Hide HuaWei Sign In Button.");
        if (huaWeiSignInButtonContainer != null) {
            huaWeiSignInButtonContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLogOutFailed(int loginStatus) {
        LogUtils.E("Login Out Failed." + loginStatus);
    }

    @Override
    public void onLogOutSuccess() {
        XDialog.newBuilder(mActivity).setCancelable(false).setTitle("").setMessage("华为帐号退出成功").setPositiveButton("确定", null).show();
        // A failed sign-out, in onLogOutFailed, only logs and leaves the status and image
        // unchanged.
        this.setHuaWeiSignInStatus(false);
    }

    @Override
    public void paySuccess(String payData) {
        XDialog.newBuilder(mActivity).setCancelable(false).setTitle("购买成功").setMessage("您已经成功购买此产品").setPositiveButton("确定", null).show();
        // The purchase data goes to native code as message 11; checkPaySuccess sends restored
        // orders the same way, only without the dialog.
        WJUtils.sendMessageToCpp(11, payData);
        // Any successful purchase marks the game purchased and disables all three ad types,
        // whichever product was bought.
        this.getRule().setPurchased(true).setDisableBanner(true).setDisableInterstitial(true).setDisableSplashAd(true).commit();
    }

    @Override
    public void payFailed(int errorCode) {
        LogUtils.E("Pay Failed. " + errorCode);
        XDialog.newBuilder(mActivity).setCancelable(false).setTitle("购买失败").setMessage("请稍后重试").setPositiveButton("确定", null).show();
    }

    @Override
    protected void checkUnFinishOrder() {
        super.checkUnFinishOrder();
        if (hmsIap == null) {
            return;
        }
        LogUtils.D("Check Iap Purchase Finish.");
        // Restored orders come back through checkPaySuccess or checkPayFailed.
        hmsIap.checkPayByOnCreate();
    }

    @Override
    public void checkPaySuccess(String data) {
        LogUtils.D("Check Pay Success." + data);
        WJUtils.sendMessageToCpp(11, data);
        this.getRule().setPurchased(true).setDisableBanner(true).setDisableInterstitial(true).setDisableSplashAd(true).commit();
    }

    @Override
    public void checkPayFailed(int errCode) {
        LogUtils.E("Check Pay Failed. " + errCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4001 carries a purchase result; 1003 comes back from the login or agreement page that
        // was started during a purchase.
        if (requestCode == 4001) {
            if (data == null) {
                return;
            }
            // The result is parsed before the hmsIap check, so a result is still read even when it
            // will then be ignored.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(mActivity).parsePurchaseResultInfoFromIntent(data);
            if (hmsIap == null) {
                return;
            }
            // Return codes 60000 and 60051 are reported as failures and 0 as success; any other
            // code gets no callback at all.
            if (purchaseResultInfo.getReturnCode() == 60000) {
                hmsIap.payFailed(purchaseResultInfo.getReturnCode());
            } else if (purchaseResultInfo.getReturnCode() == 60051) {
                hmsIap.payFailed(purchaseResultInfo.getReturnCode());
            } else if (purchaseResultInfo.getReturnCode() == 0) {
                hmsIap.paySuccess(purchaseResultInfo.getInAppPurchaseData());
                // Consumption is requested with the same purchase data only after the success
                // handling has run.
                IapRequestHelper.consumePurchase(purchaseResultInfo.getInAppPurchaseData());
            }
        } else if (requestCode == 1003) {
            // -1 marks a missing result, so a null intent counts as failure.
            int status = -1;
            if (data != null) {
                status = data.getIntExtra("returnCode", -1);
            }
            if (status == 0) {
                LogUtils.D("Start Login Or Agreement Pages Once Buy");
                // Restarts the interrupted purchase with the map saved by the latest doPurchase;
                // if none has run, the map is still the empty one from construction.
                IapRequestHelper.createPurchaseIntent(onceBuyMap);
            } else {
                LogUtils.E("Start Agreement Or Login Pages Failed.");
            }
        }
    }
}
