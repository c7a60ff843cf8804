// Stand-in for the publisher's SDK (see Lhwl_Platform): its debug switch.
package com.oversgame.mobile.utils;

import android.util.Log;

public class UtilCom {
    public static void setIsDebug(boolean debug) {
        Log.i("UtilCom", "setIsDebug " + debug);
    }
}
