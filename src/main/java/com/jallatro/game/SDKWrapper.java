package com.jallatro.game;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base of the publisher SDK wrappers: SDKManager calls the abstract methods, and the wrapper
 * reports back through onInitResult, onLoginResult and onLogoutResult, which answer the Lua
 * handlers that SDKManager keeps.
 */
public abstract class SDKWrapper {
	private static final String TAG = "SDKWrapper";
	private static final String[] APP_PERMISSIONS = new String[]{
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_PHONE_NUMBERS,
			Manifest.permission.READ_CONTACTS,
			Manifest.permission.RECORD_AUDIO,
	};

	protected AppActivity mActivity;
	protected String mInitResult = "";
	protected String mInitMessage = "";
	protected String mInitTrace = "";
	protected String mLastRoleInfo;
	protected int mLastLevel = 0;

	public abstract void init();

	public abstract void login();

	public abstract void logout();

	public abstract void pay(String subject, String params);

	public abstract void setGameRoleInfo(String strParams);

	public abstract void exit();

	public abstract String getChannelName();

	public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	public void onCreate(AppActivity activity) {
		mActivity = activity;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onInitResult(String result, String msg, String trace) {
		callLua(SDKManager.getInstance().mInitHandler, result, msg, trace, null);
	}

	public void onLoginResult(String result, String msg, String trace, String data) {
		callLua(SDKManager.getInstance().mLoginHandler, result, msg, trace, data);
	}

	/** This SDK reports a switch of account as a logout, so both handlers hear it. */
	public void onLogoutResult(String result, String msg, String trace) {
		callLua(SDKManager.getInstance().mLogoutHandler, result, msg, trace, null);
		callLua(SDKManager.getInstance().mSwitchAccountHandler, result, msg, trace, null);
	}

	/**
	 * True when the permissions the game needs are all granted; otherwise asks for the missing
	 * ones with request code 777, answered in onRequestPermissionsResult.
	 */
	protected boolean checkAndRequestPermission() {
		List<String> missing = new ArrayList<String>();
		for (String permission : APP_PERMISSIONS) {
			if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			return true;
		}
		ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), 777);
		return false;
	}

	private void callLua(int nHandler, String result, String msg, String trace, String data) {
		if (nHandler == 0) {
			return;
		}
		JSONObject josnObj = new JSONObject();
		try {
			josnObj.put("result", result);
			josnObj.put("msg", msg);
			josnObj.put("trace", trace);
			if (data != null) {
				josnObj.put("data", data);
			}
		} catch (JSONException e) {
			Log.e(TAG, "callLua", e);
		}
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler, josnObj.toString());
	}
}
