// Stand-in for the TalkingData analytics service, which is not rebuilt here: each call logs what
// it is given.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TalkingDataGA {
    public static void init(Context context, String appId, String channelId) {
        Log.i("TalkingDataGA", "init " + appId + " " + channelId);
    }
}
