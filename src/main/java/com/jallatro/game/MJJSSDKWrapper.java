/*
 * Adapts the Lhwl_Platform SDK to the SDKWrapper callbacks that the rest of the game uses.
 * onCreate configures the platform and, once the start-up permission check allows it, initialises
 * the SDK with a listener. That listener stores mInitResult and forwards init, login and
 * account-switch events through the inherited onInitResult, onLoginResult and onLogoutResult. init
 * reports the stored result only once it is set and checkAndRequestPermission passes. A permission
 * result with request code 776+1 (777) either reports it then or forces the game to exit. pay and
 * setGameRoleInfo turn JSON strings from the game into SDK parameter objects.
 */
package com.jallatro.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;

import com.oversgame.mobile.Lhwl_Platform;
import com.oversgame.mobile.haiwai.Lhwl_CallBack;
import com.oversgame.mobile.net.model.Lhwl_PayParams;
import com.oversgame.mobile.net.model.Lhwl_UserExtraData;
import com.oversgame.mobile.net.status.Lhwl_UserInfo;
import com.oversgame.mobile.permission.PermissionApply;
import com.oversgame.mobile.permission.PermissionCallBack;
import com.oversgame.mobile.utils.RechargeType;
import com.oversgame.mobile.utils.UtilCom;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MJJSSDKWrapper extends SDKWrapper {
	/**
	 * Appended to every order id that pay sends, as both the CP order id and ext1.
	 */
	private String gameId = "1002";

	/**
	 * Nothing is reported while mInitResult is still empty; in that case the init listener
	 * registered in onCreate reports once it sets the value.
	 */
	@Override
	public void init() {
		// 初始化
		if (!mInitResult.equals("")
				&& checkAndRequestPermission()) {
			onInitResult(mInitResult, mInitMessage, mInitTrace);
		}

	}

	/**
	 * The login result does not come back from this call; it arrives later through onLoginResult
	 * in the listener registered in onCreate.
	 */
	@Override
	public void login() {
		// 登录
		Lhwl_Platform.getInstance().fhwf_chooselogin(mActivity, true);
	}

	/**
	 * subject must hold the server and role fields, and params the nID and strOrderID fields. If
	 * either string fails to parse or lacks a key, the JSONException is printed and no payment
	 * starts.
	 */
	@Override
	public void pay(String subject, String params) {
		// 支付
		try {
			JSONObject josnObj1 = new JSONObject(subject);
			JSONObject josnObj2 = new JSONObject(params);

			Log.d("TAG", "sdk debug info  josnObj1 is " + subject);
			Log.d("TAG", "sdk debug info  josnObj2 is " + params);

			// nID codes 1001 to 1009 are mapped to product ids, and 1011 or any unlisted code is
			// passed on unchanged. For example "1003" becomes "mjjs.gold.980" and "1011" stays
			// "1011"; 1001 and 1008 both map to the same product.
			String payWay = josnObj2.getString("nID");
			josnObj2.getInt("nGenNum");

			if (payWay.equals("1001")) {
				payWay = "mjjs.card.300";
			} else if (payWay.equals("1002")) {
				payWay = "mjjs.card.600";
			} else if (payWay.equals("1003")) {
				payWay = "mjjs.gold.980";
			} else if (payWay.equals("1004")) {
				payWay = "mjjs.gold.1980";
			} else if (payWay.equals("1005")) {
				payWay = "mjjs.gold.3980";
			} else if (payWay.equals("1006")) {
				payWay = "mjjs.gold.7200";
			} else if (payWay.equals("1007")) {
				payWay = "mjjs.gold.60";
			} else if (payWay.equals("1008")) {
				payWay = "mjjs.card.300";
			} else if (payWay.equals("1009")) {
				payWay = "mjjs.card.600";
			} else if (payWay.equals("1011")) {
				// 1011 沿用原始id
			}

			Lhwl_PayParams pay = new Lhwl_PayParams();
			pay.setServerId(josnObj1.getString("serverID"));
			pay.setServerName(josnObj1.getString("serverName"));
			pay.setRoleId(josnObj1.getString("roleID"));
			pay.setRoleName(josnObj1.getString("roleName"));
			pay.setRoleLevel(josnObj1.getString("roleLevel"));
			pay.setPruductId(payWay);// 商品id
			// For example strOrderID "A123" is sent as "A1231002", and the same value is set as
			// ext1.
			pay.setCpOrderId(josnObj2.getString("strOrderID")+gameId);
			pay.setExt1(josnObj2.getString("strOrderID")+gameId);
			pay.setExt2("");
			pay.setExt3("");

			Log.d("TAG", "ext1 is " + josnObj2.getString("strOrderID")+gameId);
			Lhwl_Platform.getInstance().fhwf_Pay(mActivity, pay);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The game is told the logout succeeded right away, without waiting for the SDK listener, and
	 * then the login chooser is reopened.
	 */
	@Override
	public void logout() {
		// 退出
		Lhwl_Platform.getInstance().fhwf_Logout(mActivity);
		onLogoutResult("success", "", "");
		Lhwl_Platform.getInstance().fhwf_chooselogin(mActivity, false);
	}

	/**
	 * Chooses the data type sent to the SDK: isNew true gives 2, a level different from a non-zero
	 * mLastLevel gives 4, and anything else gives 3. For example, mLastLevel 5 with roleLevel "6"
	 * gives 4, while mLastLevel 0 gives 3. roleLevel and serverID must be numeric strings, since
	 * the NumberFormatException from parsing them is outside the catch.
	 */
	@Override
	public void setGameRoleInfo(String strParams) {
		mLastRoleInfo = strParams;

		JSONObject josnObjRoleInfo;
		try {
			josnObjRoleInfo = new JSONObject(strParams);

			int nlevel = Integer.parseInt(josnObjRoleInfo.getString("roleLevel"));
			Map<String, String> event = new HashMap<String, String>();
			Lhwl_UserExtraData extraData = new Lhwl_UserExtraData();

			boolean bNewRole = josnObjRoleInfo.getBoolean("isNew");
			if (bNewRole) {
				event.put("type", "new");
				extraData.setDataType(2);
			} else {
				if (mLastLevel != nlevel && mLastLevel != 0) {// 升级了
					event.put("type", "levelup");
					extraData.setDataType(4);
				} else {
					event.put("type", "login");
					extraData.setDataType(3);
				}
			}

			// Stored before the SDK call so that the next call compares against this level.
			mLastLevel = nlevel;

			// After this line mLastRoleInfo holds the event map's text, such as {type=login},
			// rather than the JSON passed in.
			mLastRoleInfo = event.toString();

			extraData.setServerId(Integer.valueOf(josnObjRoleInfo.getString("serverID")));
			extraData.setServerName(josnObjRoleInfo.getString("serverName"));
			extraData.setRoleId(josnObjRoleInfo.getString("roleID"));
			extraData.setRoleName(josnObjRoleInfo.getString("roleName"));
			extraData.setRoleLevel(Integer.valueOf(josnObjRoleInfo.getString("roleLevel")));
			extraData.setMoneyNum(0);

			Lhwl_Platform.getInstance().fhwf_SubmitExtendData(extraData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Setup runs in a fixed order: Facebook init, float type, debug off, all recharge types, then
	 * the start permission check. SDK init runs only when that check allows it and is skipped when
	 * isAPPinit is already true.
	 */
	@Override
	public void onCreate(AppActivity activity) {
		super.onCreate(activity);

		Lhwl_Platform.getInstance().twInitFacebook(mActivity);
		Lhwl_Platform.getInstance().setsmallFloatType(1);
		// 设置是否Debug调试
		UtilCom.setIsDebug(false);

		RechargeType.setType(RechargeType.ALL_TYPE);

		PermissionApply.getInstance().initPermission();
		PermissionApply.getInstance().checkStartMustPermission(mActivity, new PermissionCallBack.PermissionCallBackListener() {
			@Override
			public void onPCBResult(boolean bAllow) {
				if(bAllow && !Lhwl_Platform.getInstance().isAPPinit) {
					Lhwl_Platform.getInstance().fhwf_InitSDK(mActivity, new Lhwl_CallBack.TwCallBackListener() {

						@Override
						public void onInitResult() {
							Log.i("tanwan", "init success");

							// Set before the permission check, so init() or the 777 permission
							// result can still report it if permissions are missing at this
							// moment.
							mInitResult = "success";

							if (checkAndRequestPermission()) {
								MJJSSDKWrapper.this.onInitResult(mInitResult, "", "");
							}
						}

						@Override
						public void onLoginResult(Lhwl_UserInfo uinfo) {
							// getChannelName fills both cid and channelName. A JSONException keeps
							// the fields already put, and success is still reported.
							JSONObject josnObj = new JSONObject();
							try {
								josnObj.put("uid", uinfo.getUid());
								josnObj.put("username", uinfo.getUserName());
								josnObj.put("cid", getChannelName());
								josnObj.put("channelName", getChannelName());
							} catch (JSONException e) {
								e.printStackTrace();
							}

							MJJSSDKWrapper.this.onLoginResult("success", "", "", josnObj.toString());
						}

						@Override
						public void onAccountUpgrade(Lhwl_UserInfo info) {

						}

						@Override
						public void onLogoutResult() {
							Log.i("tanwan", "demo logout");
						}

						// The game learns of an account switch as a successful logout, after the
						// chooser is reopened.
						@Override
						public void onSwitchAccount() {
							Lhwl_Platform.getInstance().fhwf_chooselogin(mActivity, false);
							MJJSSDKWrapper.this.onLogoutResult("success", "", "");
						}

						@Override
						public void onPayResult(int status) {
						}
					});
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		Lhwl_Platform.getInstance().fhwf_OnPause(mActivity);
	}

	@Override
	public void onResume() {
		super.onResume();
		Lhwl_Platform.getInstance().fhwf_OnResume(mActivity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Lhwl_Platform.getInstance().fhwf_OnDestroy(mActivity);
	}

	/**
	 * Every result is forwarded to the platform, and true is returned regardless of requestCode.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		Lhwl_Platform.getInstance().fhwf_OnActivityResult(requestCode, resultCode, data);
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionApply.getInstance().onRequestPermissionsResult( requestCode,  permissions,  grantResults);

		if (requestCode == 777) {
			// READ_PHONE_NUMBERS 不是必需权限
			boolean bsucc = true;
			// Each permission except READ_PHONE_NUMBERS must be granted. On the first refusal the
			// loop stops, and a non-cancelable dialog exits the game on confirm.
			for (int i = 0; i < permissions.length; ++i) {
				if (permissions[i].equals("android.permission.READ_PHONE_NUMBERS")) {
					continue;
				}
				if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					bsucc = false;
					break;
				}
			}

			if (bsucc) {
				onInitResult(mInitResult, mInitMessage, mInitTrace);
			} else {
				new AlertDialog.Builder(mActivity).setTitle("系統提示").setMessage("遊戲缺少必要的權限，無法正常進入遊戲，點擊確定退出遊戲")
						.setPositiveButton("確定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								PlatformHandler.exit();
							}
						}).setCancelable(false).show();
			}

			// got_permissions is stored as true after any 777 result, whether the permissions were
			// granted or not.
			SharedPreferences prefs = mActivity.getSharedPreferences("SimpleData", AppActivity.MODE_PRIVATE);
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("got_permissions", true);
			ed.commit();
		}
	}

	/**
	 * The dialog can be cancelled, and the positive button only dismisses it. Only the neutral
	 * button calls PlatformHandler.exit.
	 */
	@Override
	public void exit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("退出確認");
		builder.setMessage("現在還早，要不要再玩一會?");
		builder.setCancelable(true);
		builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setNeutralButton("一會再玩", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				PlatformHandler.exit();
			}
		});
		builder.show();
	}

	@Override
	public String getChannelName() {
		return "TPlay_MJJS";
	}

}
