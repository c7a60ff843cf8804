// Stand-in for the publisher's SDK (see Lhwl_Platform): the payment ways it offers.
package com.oversgame.mobile.utils;

import android.util.Log;

public class RechargeType {
    public static final int ALL_TYPE = 0;

    public static void setType(int type) {
        Log.i("RechargeType", "setType " + type);
    }
}
