package com.jallatro.game;

import android.util.Log;

import com.ralronex.game.mssg.BuildConfig;

/**
 * Hands PlatformHandler's SDK calls to the wrapper that BuildConfig.SDK_WRAPPER_NAME names, and
 * keeps the Lua handlers that the wrapper's results answer.
 */
public class SDKManager {
	private static final String TAG = "SDKManager";
	private static SDKManager mInstance;

	private SDKWrapper mSDKWrapper;
	// 0 is no handler: Lua function handles start at 1.
	int mInitHandler = 0;
	int mLoginHandler = 0;
	int mLogoutHandler = 0;
	int mSwitchAccountHandler = 0;

	public static SDKManager getInstance() {
		if (mInstance == null) {
			mInstance = new SDKManager();
		}
		return mInstance;
	}

	private SDKManager() {
		try {
			mSDKWrapper = (SDKWrapper) Class.forName(BuildConfig.SDK_WRAPPER_NAME).newInstance();
		} catch (Exception e) {
			Log.e(TAG, "cannot create " + BuildConfig.SDK_WRAPPER_NAME, e);
		}
	}

	public SDKWrapper getSDKWrapper() {
		return mSDKWrapper;
	}

	public void initSDK(int nHandler) {
		mInitHandler = nHandler;
		mSDKWrapper.init();
	}

	public void login(int nHandler, int type) {
		mLoginHandler = nHandler;
		mSDKWrapper.login();
	}

	public void logout() {
		mSDKWrapper.logout();
	}

	public void switchAccount(int nHandler) {
		// This SDK's logout shows the login chooser again, which is the switch.
		mSwitchAccountHandler = nHandler;
		mSDKWrapper.logout();
	}

	public void setSwitchAccountHandler(int nHandler) {
		mSwitchAccountHandler = nHandler;
	}

	public void setLogoutHandler(int nHandler) {
		mLogoutHandler = nHandler;
	}

	public void pay(String ext, String payInfo, int nHandler) {
		// This SDK reports no pay result to the game, so nHandler is not called.
		mSDKWrapper.pay(ext, payInfo);
	}

	public void setGameRoleInfo(String strParams) {
		mSDKWrapper.setGameRoleInfo(strParams);
	}

	public void exit(int nHandler) {
		mSDKWrapper.exit();
	}

	public String getChannelName() {
		return mSDKWrapper.getChannelName();
	}
}
