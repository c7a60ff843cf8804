/*
 * Robolectric tests that call PlatformHandler's static entry points on a freshly started
 * AppActivity with every app permission granted. They check the answers Lua handlers heard, read
 * back from the bridge log through Lua.heard. They also check system service state and the lines
 * logged under the TalkingData tags. Each handler number is distinct within a test, so answers
 * never mix.
 */
package com.jallatro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlatformHandlerTest {
	/** The owner profile, with its phone number in both NUMBER columns of the query. */
	public static class Profile extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The row holds eight values, so the query's projection must have eight columns or
			// MatrixCursor.addRow throws IllegalArgumentException; the last column echoes the
			// first selection argument.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[]{"0912345678", 1, "", 2, "0912345678", 1, "", args[0]});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void getAppNameAndDeviceID() {
		Lua.start(true);
		Settings.Secure.putString(AppActivity.mInstance.getContentResolver(), Settings.Secure.ANDROID_ID, "abcdef");
		// ANDROID_ID and Build.SERIAL are fixed first, so the device ID answer is the same on
		// every run and can be compared with the literal below.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "XYZ123");
		PlatformHandler.getAppName(1);
		PlatformHandler.getDeviceID(2);
		assertEquals(Collections.singletonList("麻將"), Lua.heard(1));
		assertEquals(Collections.singletonList("d229732b1931c0c8228909a1795395f1"), Lua.heard(2));
	}

	@Test
	public void getPhoneNumFallsBackToTheProfileThenUnknowed() {
		Lua.start(true);
		TelephonyManager tm = (TelephonyManager) AppActivity.mInstance.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number("+886900111222");
		// A full number with a country code is answered as it stands.
		PlatformHandler.getPhoneNum(3);
		shadowOf(tm).setLine1Number("112");
		// "112" is not accepted, and with no profile provider yet the answer is "unknowed".
		PlatformHandler.getPhoneNum(3);
		// Registering Profile under the contacts authority makes profile queries return its row,
		// so the short line number now falls back to 0912345678.
		Robolectric.setupContentProvider(Profile.class, ContactsContract.AUTHORITY);
		PlatformHandler.getPhoneNum(3);
		// A null line number also falls back to the profile.
		shadowOf(tm).setLine1Number(null);
		PlatformHandler.getPhoneNum(3);
		// Without READ_CONTACTS the profile is not read, so the answer is "unknowed" again.
		shadowOf(AppActivity.mInstance.getApplication()).denyPermissions("android.permission.READ_CONTACTS");
		PlatformHandler.getPhoneNum(3);
		assertEquals(Arrays.asList("+886900111222", "unknowed", "0912345678", "0912345678", "unknowed"), Lua.heard(3));
	}

	@Test
	public void checkWifiConnected() {
		Lua.start(true);
		ConnectivityManager cm = (ConnectivityManager) AppActivity.mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo.State state : new NetworkInfo.State[]{NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED}) {
			// A Wi-Fi network that is available, first CONNECTED and then DISCONNECTED; the two
			// checks must answer "Yes" and then "No".
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
					null, ConnectivityManager.TYPE_WIFI, 0, true, state));
			PlatformHandler.checkWifiConnected(4);
		}
		assertEquals(Arrays.asList("Yes", "No"), Lua.heard(4));
	}

	@Test
	public void copyToClipboard() {
		Lua.start(true);
		PlatformHandler.copyToClipboard("room 8812");
		ClipboardManager clipboard = (ClipboardManager) AppActivity.mInstance.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("room 8812", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void onCollectTalkingDataInfoReachesTalkingData() {
		Lua.start(true);
		// Each event name picks a TalkingData call. The Account fields come out as seven calls in
		// a fixed order: account ID, type REGISTERED, name, level, gender UNKNOW, age and server.
		PlatformHandler.onCollectTalkingDataInfo("Account",
				"{\"ID\":\"u9\",\"AccountName\":\"Ann\",\"Level\":3,\"Age\":30,\"GameServer\":\"S7\"}");
		// Price 600 is expected as 6.0 and Gem 60 as 60.0 in the onChargeRequest line.
		PlatformHandler.onCollectTalkingDataInfo("ChargeRequest",
				"{\"OrderID\":\"o1\",\"GoodsID\":\"g1\",\"Price\":600,\"CurrentType\":\"TWD\",\"Gem\":60,\"PayType\":\"gp\"}");
		PlatformHandler.onCollectTalkingDataInfo("ChargeSuccess", "{\"OrderID\":\"o1\"}");
		PlatformHandler.onCollectTalkingDataInfo("MissionBegan", "{\"Name\":\"m1\"}");
		PlatformHandler.onCollectTalkingDataInfo("MissionCompleted", "{\"Name\":\"m1\"}");
		PlatformHandler.onCollectTalkingDataInfo("MissionFailed", "{\"Name\":\"m2\",\"Reason\":\"time\"}");
		// A MissionFailed without Reason, and the Unknown event, log nothing, which is why
		// TDGAMission holds only three lines.
		PlatformHandler.onCollectTalkingDataInfo("MissionFailed", "{\"Name\":\"m3\"}");
		PlatformHandler.onCollectTalkingDataInfo("Unknown", "{\"Name\":\"m4\"}");

		assertEquals(Arrays.asList("setAccount u9", "setAccountType REGISTERED", "setAccountName Ann",
				"setLevel 3", "setGender UNKNOW", "setAge 30", "setGameServer S7"), Lua.log("TDGAAccount"));
		assertEquals(Arrays.asList("onChargeRequest o1 g1 6.0 TWD 60.0 gp", "onChargeSuccess o1"),
				Lua.log("TDGAVirtualCurrency"));
		assertEquals(Arrays.asList("onBegin m1", "onCompleted m1", "onFailed m2 time"), Lua.log("TDGAMission"));
	}

	@Test
	public void exitFinishesAndKillsTheProcess() {
		Lua.start(true);
		PlatformHandler.exit();
		assertTrue(AppActivity.mInstance.isFinishing());
		assertTrue(Lua.killed());
	}

	@Test
	@SuppressWarnings("removal")
	public void restartStartsTheLaunchIntentAndExits() {
		Lua.start(true);
		SecurityManager saved = System.getSecurityManager();
		// Lets every other check pass but turns System.exit into a SecurityException, so restart
		// can be watched without the test JVM ending.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		String exited = null;
		try {
			// The exception ends restart at its exit call, so the started intent and the finishing
			// flag checked below must have been set before it.
			PlatformHandler.restart();
		} catch (SecurityException e) {
			exited = e.getMessage();
		} finally {
			// Restored in finally, so later tests never run under the exit-blocking manager.
			System.setSecurityManager(saved);
		}
		assertEquals("exit 0", exited);
		assertEquals(AppActivity.class.getName(),
				shadowOf(AppActivity.mInstance).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppActivity.mInstance.isFinishing());
	}
}
