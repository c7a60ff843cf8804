// Stand-in for the TalkingData analytics service (see TalkingDataGA): missions.
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * Only logs; TalkingData's SDK reports these mission events.
 */
public class TDGAMission {
    private static final String TAG = "TDGAMission";

    public static void onBegin(String missionId) {
        Log.i(TAG, "onBegin " + missionId);
    }

    public static void onCompleted(String missionId) {
        Log.i(TAG, "onCompleted " + missionId);
    }

    public static void onFailed(String missionId, String cause) {
        Log.i(TAG, "onFailed " + missionId + " " + cause);
    }
}
