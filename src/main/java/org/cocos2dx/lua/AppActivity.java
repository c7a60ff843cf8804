/*
 * Records itself in the static mInstance and hands every lifecycle and result callback to the SDK
 * wrapper that SDKManager holds, each time after the superclass call. onCreate also starts
 * TalkingData analytics with the app ID and channel from BuildConfig.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jallatro.game.SDKManager;
import com.ralronex.game.mssg.BuildConfig;
import com.tendcloud.tenddata.TalkingDataGA;

/**
 * The game's activity. PlatformHandler reaches it through mInstance, and each lifecycle call is
 * handed on to the SDK wrapper.
 */
public class AppActivity extends Activity {
	public static AppActivity mInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set before the wrapper's onCreate, so anything the wrapper runs that reads
		// AppActivity.mInstance finds this activity.
		mInstance = this;
		TalkingDataGA.init(this, BuildConfig.TALKINGDATA_APPID, BuildConfig.CHANNEL_NAME);
		// getSDKWrapper returns null when SDKManager could not build the class BuildConfig names,
		// and then each forwarded call in this activity throws NullPointerException.
		SDKManager.getInstance().getSDKWrapper().onCreate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDKManager.getInstance().getSDKWrapper().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKManager.getInstance().getSDKWrapper().onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SDKManager.getInstance().getSDKWrapper().onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The wrapper's boolean answer is not used, so the activity's own handling does not depend
		// on it.
		SDKManager.getInstance().getSDKWrapper().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Answers to the request that SDKWrapper.checkAndRequestPermission makes with code 777
		// arrive here.
		SDKManager.getInstance().getSDKWrapper().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SDKManager.getInstance().getSDKWrapper().onConfigurationChanged(newConfig);
	}
}
