/*
 * Provides static entry points that Lua calls across Cocos2dxLuaJavaBridge, many of them taking an
 * nHandler Lua function reference. The ones answered here reply with a single string through
 * callLuaFunctionWithString. SDK actions such as init, login, pay, logout, account switching, role
 * data and the exit prompt go to SDKManager's singleton. Device queries, audio recording,
 * clipboard and TalkingData analytics are handled here against AppActivity.mInstance. mPackStorage
 * is the only shared state; until setPackStoragePath runs, startRecord writes to a bare
 * lastRecord.caf.
 */
package com.jallatro.game;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHandler {
    /**
     * The activity is ignored, because all state and methods are static.
     */
    public PlatformHandler(Activity activity) {
    }

    /**
     * Joined directly to the file name with no separator added, so the path set should end with
     * one.
     */
    private static String mPackStorage = "";

    /**
     * 获取渠道
     * 
     * @param nHandler
     *            回调函数
     */
    public static void getChannel(int nHandler){
    	// The channel name comes from whichever wrapper SDKManager holds, and it is sent to Lua
    	// unchanged.
    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler,SDKManager.getInstance().getChannelName());
    }
    
    public static void getAppName(int nHandler){
    	// Looks up the app_name string resource by name at run time and sends its text.
    	int resId = AppActivity.mInstance.getResources().getIdentifier(
				"app_name", "string", AppActivity.mInstance.getPackageName());
    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler, AppActivity.mInstance.getString(resId));
    }
    
    public static void setPackStoragePath(String path){
    	mPackStorage = path;
    }
    
    public static void startRecord(){
    	// Any current playback or recording is released first, and each recording overwrites
    	// lastRecord.caf under mPackStorage.
    	RecordControl.getInstance().releaseAll();
    	RecordControl.getInstance().startRecord(mPackStorage+"lastRecord.caf");
    }
    
    public static void stopRecord(int nHandler){
    	// Without an active recording, the handler gets no reply and is not released.
    	if(!RecordControl.getInstance().isRecording())
    		return;
    	long nms = RecordControl.getInstance().stopRecord();
    	// The duration is sent in whole seconds by integer division, so 2500 ms sends "2". The Lua
    	// function is then released, so each handler serves one stopRecord.
    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler, nms/1000+"");
    	Cocos2dxLuaJavaBridge.releaseLuaFunction(nHandler);
    }
    
    public static void playRecord(String path,int nHandler){
    	RecordControl.getInstance().releaseAll();
    	// nHandler is passed to RecordControl and is not released here.
    	RecordControl.getInstance().playRecord(path, nHandler);
    }
    
    
    /**
     * 退出游戏
     */
    public static void exit() {
        // Finishes the activity and then kills the process, so no code after this call runs.
        AppActivity.mInstance.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    public static void restart(){
    	// Relaunches through the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP, then
    	// finishes the activity and exits the VM.
    	Intent i = AppActivity.mInstance.getPackageManager()
		.getLaunchIntentForPackage(AppActivity.mInstance.getPackageName());
    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	AppActivity.mInstance.startActivity(i);
    	AppActivity.mInstance.finish();
    	System.exit(0);
    }

    public static String getUniqueId(Context context) {
        String deviceId = "";

        // The id is the MD5 hex of ANDROID_ID followed by Build.SERIAL. If MD5 is unavailable, the
        // unhashed concatenation is returned instead.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String serial = Build.SERIAL;

        deviceId = androidId + serial;

        try {
            deviceId = toMD5(deviceId);
        } catch (NoSuchAlgorithmException e) {
           e.printStackTrace();
        }

        return deviceId;
    }

    private static String toMD5(String text) throws NoSuchAlgorithmException
    {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // getBytes uses the platform's default charset.
        byte[] messageDigest = md5.digest(text.getBytes());
        StringBuilder sb = new StringBuilder();

        for (int i=0; i<messageDigest.length; i++)
        {
            // Masking with 0xFF turns negative bytes into 0 to 255, and single-digit values get a
            // leading 0. Each byte therefore gives two characters, 32 in all for MD5; byte 0x0A
            // becomes "0a".
            String hex = Integer.toHexString(0xFF & messageDigest[i]);
            if (hex.length() < 2){
                sb.append(0);
            }
            sb.append(hex);
        }

        return sb.toString();
    }

    public static void getDeviceID(int nHandler){
        String strDeviceID = getUniqueId(AppActivity.mInstance);

        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler,strDeviceID);
    }

    /**
     * 获取本机号码，取不到时先查本机联系人资料，仍取不到返回"unknowed"
     */
    public static void getPhoneNum(int nHandler) {
    	TelephonyManager tm = (TelephonyManager) AppActivity.mInstance.getSystemService(Context.TELEPHONY_SERVICE);

		String phoneNum = "";
		String [] permissionArr = new String[]{
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_PHONE_NUMBERS,
				Manifest.permission.READ_CONTACTS,
		};
		// On API 23 and later, all three permissions must be granted, or Lua gets "unknowed"
		// before TelephonyManager is asked. Below API 23 the check is skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			boolean got_permissions = true;
			for (int ri = 0; ri < permissionArr.length; ++ri) {
				if (ActivityCompat.checkSelfPermission(AppActivity.mInstance, permissionArr[ri]) != PackageManager.PERMISSION_GRANTED) {
					got_permissions = false;
					break;
				}
			}

			if (!got_permissions) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler, "unknowed");
				return;
			}
		}

		phoneNum = tm.getLine1Number();
		// No value, or one shorter than 5 characters, counts as no number, and the owner profile's
		// phone rows are read instead.
		if (phoneNum == null || phoneNum.equals("") || phoneNum.length()<5) {
			String[] projection = {Phone.NUMBER,Phone.IS_PRIMARY,Phone.LABEL,Phone.TYPE,Phone.NUMBER,
					Phone.IS_PRIMARY,Photo.PHOTO_URI,ContactsContract.Data.MIMETYPE
			};
			// Reads the device owner's profile data rows, limited to phone items and sorted
			// primary first.
			Cursor cursor = AppActivity.mInstance.getContentResolver().query(Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI, Contacts.Data.CONTENT_DIRECTORY), projection,
					ContactsContract.Data.MIMETYPE + "=?", new String[]{Phone.CONTENT_ITEM_TYPE},Phone.IS_PRIMARY+" DESC");
			if (cursor != null) {
				if (cursor.moveToNext()) {
					// Column 4 is the second Phone.NUMBER of the projection; the first row, the
					// primary number where there is one, is kept.
					phoneNum = cursor.getString(4);
				}
				cursor.close();
			}
		}
		// Anything that still fails the length test after the profile fallback is sent as
		// "unknowed".
		if (phoneNum == null || phoneNum.equals("") || phoneNum.length()<5) {
			phoneNum = "unknowed";
		}
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler,phoneNum);
    }

    public static void checkWifiConnected(int nHandler){
        // Replies "Yes" or "No" based only on the Wi-Fi network's connected state; other network
        // types are not checked.
        ConnectivityManager conMan = (ConnectivityManager) AppActivity.mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if(netInfo.isConnected()){
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler,"Yes");
        }else{
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler,"No");
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //以下为SDK基础接口
    /////////////////////////////////////////////////////////////////////////////
    /**
     * 初始化SDK
     * 
     * @param nHandler
     *            回调函数
     */
    public static void initSDK(int nHandler) {
        Log.e("PlatformHandler", "initSDK:" + nHandler);
        SDKManager.getInstance().initSDK(nHandler);
    }

    /**
     * 登录
     * 
     * @param listener
     *            回调函数
     */
    public static void login(int listener) {
        Log.e("PlatformHandler", "login:" + listener);
        // The one-argument form passes type -1.
        SDKManager.getInstance().login(listener, -1);
    }
    
    public static void login(int listener, int type) {
        Log.e("PlatformHandler", "login:" + listener);
        SDKManager.getInstance().login(listener, type);
    }

    /**
     * 登出
     */
    public static void logout() {
        Log.e("PlatformHandler", "logout:");
        SDKManager.getInstance().logout();
    }

    /**
     * 账号切换
     * 
     * @param nHandler
     *            回调函数
     */
    public static void switchAccount(int nHandler) {
        SDKManager.getInstance().switchAccount(nHandler);
    }

    /**
     * 支付，ext 作为第一个参数传给SDK
     */
    public static void pay(String payInfo, String ext, int nHandler) {
        Log.e("PlatformHandler", "pay:" + nHandler);
        SDKManager.getInstance().pay(ext, payInfo, nHandler);
    }

    /**
     * 切换账号监听
     * 
     * @param nHandler
     *            回调函数
     */
    public static void setSwitchAccountListener(int nHandler) {
        Log.e("PlatformHandler", "setSwitchAccountListener:" + nHandler);
        SDKManager.getInstance().setSwitchAccountHandler(nHandler);
    }

    /**
     * 注销监听
     * 
     * @param nHandler
     *            回调函数
     */
    public static void setLogoutListener(int nHandler) {
        Log.e("PlatformHandler", "setLogoutListener:" + nHandler);
        SDKManager.getInstance().setLogoutHandler(nHandler);
    }

    /**
     * 设置游戏角色信息
     */
    public static void setRoleData(String strParams) {
        Log.e("PlatformHandler", "setRoleData:" + strParams);
        SDKManager.getInstance().setGameRoleInfo(strParams);
    }

    /**
     * 唤醒退出界面
     * 
     * @param nHandler
     *            回调函数
     */
    public static void askExitGame(int nHandler) {
        Log.e("PlatformHandler", "askExitGame:" + nHandler);
        SDKManager.getInstance().exit(nHandler);
    }

    /////////////////////////////////////////////////////////////////////////////
    //以下为游戏基础接口
    /////////////////////////////////////////////////////////////////////////////

    public static void addPushNotification(int time, String customBody, String tag, int localId) {

    }
    
    public static void addPushNotification2(int time, String customBody, String tag, int localId, int repeatCount, int repeatInterval, int badge, String sound, String repeatTag) {
        
    }

    /////////////////////////////////////////////////////////////////////////////
    //以下为游戏可选接口
    /////////////////////////////////////////////////////////////////////////////

    /**
     * 自定义事件
     */
    public static void onCustomEvent(String eventID, String keyValues) {
        // Each key of keyValues is copied as a string into event. A parse error stops the copying
        // and is printed.
        Map<String, String> event = new HashMap<String, String>();
        try {
            JSONObject josnObj = new JSONObject(keyValues);
            Iterator<?> ks = josnObj.keys();
            while (ks.hasNext()) {
                String key = (String) ks.next();
                event.put(key, josnObj.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onCollectTalkingDataInfo(String eventID, String keyValues) {
        try {
            JSONObject josnObj = new JSONObject(keyValues);
            // eventID selects a single TalkingData call, and an unknown id does nothing. A missing
            // key throws JSONException, which skips the call.
            if(eventID.equals("Account")){
                TDGAAccount account = TDGAAccount.setAccount(josnObj.getString("ID"));
                account.setAccountType(TDGAAccount.AccountType.REGISTERED);
                account.setAccountName(josnObj.getString("AccountName"));
                account.setLevel(josnObj.getInt("Level"));
                account.setGender(TDGAAccount.Gender.UNKNOW);
                account.setAge(josnObj.getInt("Age"));
                account.setGameServer(josnObj.getString("GameServer"));
            }
            else if(eventID.equals("ChargeRequest")){
                // Price is divided by 100 before it is reported, so a Price of 600 is reported as
                // 6.0.
                TDGAVirtualCurrency.onChargeRequest(josnObj.getString("OrderID"),josnObj.getString("GoodsID"),josnObj.getDouble("Price")/100,josnObj.getString("CurrentType"),josnObj.getDouble("Gem"),josnObj.getString("PayType"));
            }
            else if(eventID.equals("ChargeSuccess")){
                TDGAVirtualCurrency.onChargeSuccess(josnObj.getString("OrderID"));
            }
            else if(eventID.equals("MissionBegan")){
                TDGAMission.onBegin(josnObj.getString("Name"));
            }
            else if(eventID.equals("MissionCompleted")){
                TDGAMission.onCompleted(josnObj.getString("Name"));
            }
            else if(eventID.equals("MissionFailed")){
                TDGAMission.onFailed(josnObj.getString("Name"),josnObj.getString("Reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onAccountRegistered(String data) {

    }

    public static void onAccountLogined(String data) {

    }

    public static void onProfileModified(String data) {
        // Copies each key of data as a string into event, the same way onCustomEvent does.
        Map<String, String> event = new HashMap<String, String>();
        try {
            JSONObject josnObj = new JSONObject(data);
            Iterator<?> ks = josnObj.keys();
            while (ks.hasNext()) {
                String key = (String) ks.next();
                event.put(key, josnObj.getString(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onPaymentStarted(String orderID, String goodID,String currencyType,int price) {

    }

    public static void onPaymentSuccess(String orderID,String goodID, String currencyType,int price) {

    }

    public static void copyToClipboard(final String strContent) {
        // The clipboard is written on the UI thread. Below Honeycomb the plain text setter is
        // used; otherwise a plain-text ClipData labelled "Label" is set.
        AppActivity.mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager)AppActivity.mInstance.getSystemService(Context.CLIPBOARD_SERVICE);
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                    clipboard.setText(strContent);
                } else {
                    ClipData clip = ClipData.newPlainText("Label", strContent);
                    clipboard.setPrimaryClip(clip);
                }
            }
        });
    }
}
