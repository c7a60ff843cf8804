// Stand-in for the publisher's SDK (see Lhwl_Platform): its start permission check, which this
// stand-in answers allowed.
package com.oversgame.mobile.permission;

import android.app.Activity;
import android.util.Log;

public class PermissionApply {
    private static final String TAG = "PermissionApply";
    private static PermissionApply mInstance;

    public static PermissionApply getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionApply();
        }
        return mInstance;
    }

    public void initPermission() {
        Log.i(TAG, "initPermission");
    }

    public void checkStartMustPermission(Activity activity, PermissionCallBack.PermissionCallBackListener listener) {
        Log.i(TAG, "checkStartMustPermission allowed");
        listener.onPCBResult(true);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
