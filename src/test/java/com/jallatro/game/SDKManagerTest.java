/*
 * Robolectric tests that drive SDK calls through PlatformHandler, SDKManager and the wrapper to
 * the SDK. The SDK's calls are read from the Lhwl_Platform log, and its callbacks return to Lua
 * handlers as JSON strings. Tests that start with permissions denied answer the request with code
 * 777 by calling onRequestPermissionsResult directly. They then check the replayed init result,
 * the got_permissions flag and the exit dialog.
 */
package com.jallatro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.oversgame.mobile.Lhwl_Platform;
import com.oversgame.mobile.haiwai.Lhwl_CallBack;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {
	/**
	 * The JSON callLua builds for a success, with empty msg and trace and no data key.
	 */
	private static final String SUCCESS = "{\"result\":\"success\",\"msg\":\"\",\"trace\":\"\"}";
	private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
	private static final int DENIED = PackageManager.PERMISSION_DENIED;

	/**
	 * The answers follow APP_PERMISSIONS order: phone state, phone numbers, contacts and audio.
	 * Only phone numbers and contacts vary.
	 */
	private static void answerPermissions(int phoneNumbers, int contacts) {
		AppActivity.mInstance.onRequestPermissionsResult(777, Lua.APP_PERMISSIONS,
				new int[]{GRANTED, phoneNumbers, contacts, GRANTED});
	}

	private static boolean gotPermissions() {
		// The flag in the SimpleData preferences that the tests expect after any permission
		// answer, granted or not.
		return AppActivity.mInstance.getSharedPreferences("SimpleData", 0).getBoolean("got_permissions", false);
	}

	@Test
	public void startInitsTheSDKAndInitSDKHearsTheResult() {
		Lua.start(true);
		// Init runs once in onCreate. The TalkingData line holds the BuildConfig app ID and
		// channel, and fhwf_InitSDK must be logged exactly once.
		assertEquals(Collections.singletonList("init YOUR_TALKINGDATA_APP_ID yuenan_"), Lua.log("TalkingDataGA"));
		assertEquals(1, Lua.log("Lhwl_Platform").stream().filter("fhwf_InitSDK"::equals).count());
		// The SDK finished init before this handler existed, so a single SUCCESS here shows
		// initSDK answers with the result kept from that earlier init.
		PlatformHandler.initSDK(11);
		assertEquals(Collections.singletonList(SUCCESS), Lua.heard(11));
	}

	@Test
	public void grantedPermissionsReplayTheInitResult() {
		Lua.start(false);
		ShadowActivity.PermissionsRequest request = shadowOf(AppActivity.mInstance).getLastRequestedPermission();
		assertEquals(777, request.requestCode);
		assertEquals(Arrays.asList(Lua.APP_PERMISSIONS), Arrays.asList(request.requestedPermissions));
		PlatformHandler.initSDK(12);
		// Counting first keeps the test independent of whether initSDK answered before the
		// permission result.
		int before = Lua.heard(12).size();

		// Only READ_PHONE_NUMBERS denied still counts as granted, and so does an empty answer.
		answerPermissions(DENIED, GRANTED);
		AppActivity.mInstance.onRequestPermissionsResult(777, new String[0], new int[0]);
		// One answer is expected per permission result, and the second must be SUCCESS.
		assertEquals(before + 2, Lua.heard(12).size());
		assertEquals(SUCCESS, Lua.heard(12).get(before + 1));
		assertTrue(gotPermissions());
	}

	@Test
	public void deniedPermissionsShowADialogThatExits() {
		Lua.start(false);
		PlatformHandler.initSDK(13);
		int before = Lua.heard(13).size();
		// With contacts denied, Lua hears nothing and a dialog that cannot be cancelled is shown;
		// only its positive button kills the process.
		answerPermissions(GRANTED, DENIED);
		assertEquals(before, Lua.heard(13).size());
		assertTrue(gotPermissions());

		assertFalse(shadowOf(ShadowAlertDialog.getLatestDialog()).isCancelable());
		assertFalse(Lua.killed());
		Lua.click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Lua.killed());
	}

	@Test
	public void loginHearsTheAccount() throws Exception {
		Lua.start(true);
		PlatformHandler.login(21);
		// Each login opens the chooser, which signs in a new guest. The two uids must differ, the
		// username is "guest" plus the uid, and cid and channelName both carry the channel.
		PlatformHandler.login(22, 1);
		PlatformHandler.getChannel(23);

		JSONObject first = new JSONObject(Lua.heard(21).get(0));
		assertEquals("success", first.getString("result"));
		JSONObject account = new JSONObject(first.getString("data"));
		assertEquals("guest" + account.getString("uid"), account.getString("username"));
		assertEquals("TPlay_MJJS", account.getString("cid"));
		assertEquals("TPlay_MJJS", account.getString("channelName"));
		JSONObject second = new JSONObject(new JSONObject(Lua.heard(22).get(0)).getString("data"));
		assertFalse(account.getString("uid").equals(second.getString("uid")));
		assertEquals(Collections.singletonList("TPlay_MJJS"), Lua.heard(23));
	}

	@Test
	public void logoutAndSwitchReachTheirListenersAndSignInAgain() {
		Lua.start(true);
		PlatformHandler.setLogoutListener(31);
		PlatformHandler.setSwitchAccountListener(32);
		PlatformHandler.login(33);
		// Logout answers both the logout and switch listeners. The sign-in that follows is a
		// second answer to login handler 33.
		PlatformHandler.logout();
		assertEquals(Collections.singletonList(SUCCESS), Lua.heard(31));
		assertEquals(Collections.singletonList(SUCCESS), Lua.heard(32));
		assertEquals(2, Lua.heard(33).size());
		assertTrue(Lua.log("Lhwl_Platform").contains("fhwf_Logout"));

		// switchAccount replaces listener 32 with 34, answers it, and signs in again, which is a
		// third answer to 33.
		PlatformHandler.switchAccount(34);
		assertEquals(Collections.singletonList(SUCCESS), Lua.heard(34));
		assertEquals(3, Lua.heard(33).size());

		// The SDK's own switch event signs in again and reaches the same listeners.
		Lhwl_CallBack.TwCallBackListener sdkListener = ReflectionHelpers.getField(Lhwl_Platform.getInstance(), "mListener");
		sdkListener.onSwitchAccount();
		assertEquals(Arrays.asList(SUCCESS, SUCCESS), Lua.heard(34));
		assertEquals(4, Lua.heard(33).size());
	}

	@Test
	public void payHandsTheOrderToTheSDK() {
		Lua.start(true);
		String ext = "{\"serverID\":\"7\",\"serverName\":\"S7\",\"roleID\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"9\"}";
		PlatformHandler.pay("{\"nID\":1001,\"nGenNum\":1,\"strOrderID\":\"A17\"}", ext, 41);
		PlatformHandler.pay("{\"nID\":1011,\"nGenNum\":1,\"strOrderID\":\"B2\"}", ext, 41);
		// C3 lacks nGenNum, and D4's ext has only serverID; neither reaches fhwf_Pay, so only two
		// lines are expected.
		PlatformHandler.pay("{\"nID\":1001,\"strOrderID\":\"C3\"}", ext, 41);
		PlatformHandler.pay("{\"nID\":1001,\"nGenNum\":1,\"strOrderID\":\"D4\"}", "{\"serverID\":\"7\"}", 41);

		List<String> sdk = Lua.log("Lhwl_Platform");
		sdk.removeIf(message -> !message.startsWith("fhwf_Pay"));
		// nID 1001 is expected as productId mjjs.card.300 and 1011 as "1011". cpOrderId and ext1
		// are the order ID with 1002 appended.
		assertEquals(Arrays.asList(
				"fhwf_Pay {serverId=7, serverName=S7, roleId=r1, roleName=Ann, roleLevel=9, productId=mjjs.card.300, cpOrderId=A171002, ext1=A171002, ext2=, ext3=}",
				"fhwf_Pay {serverId=7, serverName=S7, roleId=r1, roleName=Ann, roleLevel=9, productId=1011, cpOrderId=B21002, ext1=B21002, ext2=, ext3=}"),
				sdk);
		// The SDK answers each payment, but handler 41 never hears it.
		assertTrue(Lua.heard(41).isEmpty());
	}

	@Test
	public void roleDataIsTypedNewLoginOrLevelUp() {
		Lua.start(true);
		String role = "{\"serverID\":\"7\",\"serverName\":\"S7\",\"roleID\":\"r1\",\"roleName\":\"Ann\",\"isNew\":%s,\"roleLevel\":\"%d\"}";
		// Expected types: isNew gives 2, the same level again gives 3, a rise from 5 to 6 gives 4,
		// and a repeat at 6 gives 3.
		PlatformHandler.setRoleData(String.format(role, "true", 5));
		PlatformHandler.setRoleData(String.format(role, "false", 5));
		PlatformHandler.setRoleData(String.format(role, "false", 6));
		PlatformHandler.setRoleData(String.format(role, "false", 6));

		List<String> sdk = Lua.log("Lhwl_Platform");
		sdk.removeIf(message -> !message.startsWith("fhwf_SubmitExtendData"));
		assertEquals(4, sdk.size());
		String[] types = {"2", "3", "4", "3"};
		for (int i = 0; i < types.length; i++) {
			assertTrue(sdk.get(i), sdk.get(i).startsWith("fhwf_SubmitExtendData {dataType=" + types[i] + ", serverId=7, serverName=S7, roleId=r1, roleName=Ann, roleLevel="));
		}
	}

	@Test
	public void askExitGameOnlyExitsFromItsNeutralButton() {
		Lua.start(true);
		PlatformHandler.askExitGame(51);
		Dialog dialog = ShadowAlertDialog.getLatestDialog();
		// The positive button only closes the dialog; exit and finish come from the neutral button
		// alone.
		Lua.click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
		assertFalse(Lua.killed());

		PlatformHandler.askExitGame(51);
		Lua.click(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(Lua.killed());
		assertTrue(AppActivity.mInstance.isFinishing());
	}

	@Test
	public void lifecycleReachesTheSDK() {
		ActivityController<AppActivity> controller = Lua.start(true);
		Intent pick = new Intent("pick");
		controller.get().startActivityForResult(pick, 5);
		// Delivers result code 3 for request 5, which the SDK must log as "fhwf_OnActivityResult 5
		// 3". containsAll leaves the order of the lifecycle lines unchecked.
		shadowOf(controller.get()).receiveResult(pick, 3, null);
		controller.pause().stop().destroy();
		List<String> sdk = Lua.log("Lhwl_Platform");
		assertTrue(sdk.containsAll(Arrays.asList("fhwf_OnResume", "fhwf_OnActivityResult 5 3", "fhwf_OnPause", "fhwf_OnDestroy")));
	}
}
