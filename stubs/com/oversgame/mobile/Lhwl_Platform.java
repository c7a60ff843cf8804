// Stand-in for the publisher's sign-in and billing SDK, which is not rebuilt here. It logs what it
// is handed and calls its listener back as the SDK would: init succeeds, the login chooser signs in
// a new guest account, logout is reported, and a payment is always answered unpaid.
package com.oversgame.mobile;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.oversgame.mobile.haiwai.Lhwl_CallBack;
import com.oversgame.mobile.net.model.Lhwl_PayParams;
import com.oversgame.mobile.net.model.Lhwl_UserExtraData;
import com.oversgame.mobile.net.status.Lhwl_UserInfo;

public class Lhwl_Platform {
    private static final String TAG = "Lhwl_Platform";
    /** The pay status this stand-in always answers: nothing was paid. */
    private static final int PAY_UNPAID = 0;
    private static Lhwl_Platform mInstance;

    public boolean isAPPinit = false;
    private Lhwl_CallBack.TwCallBackListener mListener;
    private int mLastUid = 0;

    public static Lhwl_Platform getInstance() {
        if (mInstance == null) {
            mInstance = new Lhwl_Platform();
        }
        return mInstance;
    }

    public void twInitFacebook(Activity activity) {
        Log.i(TAG, "twInitFacebook");
    }

    public void setsmallFloatType(int type) {
        Log.i(TAG, "setsmallFloatType " + type);
    }

    public void fhwf_InitSDK(Activity activity, Lhwl_CallBack.TwCallBackListener listener) {
        Log.i(TAG, "fhwf_InitSDK");
        mListener = listener;
        isAPPinit = true;
        listener.onInitResult();
    }

    public void fhwf_chooselogin(Activity activity, boolean autoLogin) {
        mLastUid++;
        Log.i(TAG, "fhwf_chooselogin " + autoLogin + " signs in guest " + mLastUid);
        mListener.onLoginResult(new Lhwl_UserInfo("" + mLastUid, "guest" + mLastUid));
    }

    public void fhwf_Logout(Activity activity) {
        Log.i(TAG, "fhwf_Logout");
        mListener.onLogoutResult();
    }

    public void fhwf_Pay(Activity activity, Lhwl_PayParams params) {
        Log.i(TAG, "fhwf_Pay " + params);
        mListener.onPayResult(PAY_UNPAID);
    }

    public void fhwf_SubmitExtendData(Lhwl_UserExtraData data) {
        Log.i(TAG, "fhwf_SubmitExtendData " + data);
    }

    public void fhwf_OnPause(Activity activity) {
        Log.i(TAG, "fhwf_OnPause");
    }

    public void fhwf_OnResume(Activity activity) {
        Log.i(TAG, "fhwf_OnResume");
    }

    public void fhwf_OnDestroy(Activity activity) {
        Log.i(TAG, "fhwf_OnDestroy");
    }

    public void fhwf_OnActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "fhwf_OnActivityResult " + requestCode + " " + resultCode);
    }
}
