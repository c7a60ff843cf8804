// Stand-in for the TalkingData analytics service (see TalkingDataGA): charges.
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Only logs; TalkingData's SDK reports these charges to its service.
 */
public class TDGAVirtualCurrency {
    private static final String TAG = "TDGAVirtualCurrency";

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
            String currencyType, double virtualCurrencyAmount, String paymentType) {
        Log.i(TAG, "onChargeRequest " + orderId + " " + iapId + " " + currencyAmount + " "
                + currencyType + " " + virtualCurrencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TAG, "onChargeSuccess " + orderId);
    }
}
