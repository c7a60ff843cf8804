package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.jallatro.game.PlatformHandler;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, grants its permission request as a user would, and makes the
 * calls the game's Lua makes at start, printing what each Lua handler heard. Run it with
 * mvn -q test -Dtest=LuaHost
 */
@RunWith(RobolectricTestRunner.class)
public class LuaHost {
	@Test
	public void run() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		int[] granted = new int[request.requestedPermissions.length];
		Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

		PlatformHandler.initSDK(1);
		PlatformHandler.getChannel(2);
		PlatformHandler.getAppName(3);
		PlatformHandler.login(4);
		PlatformHandler.setRoleData("{\"serverID\":\"1\",\"serverName\":\"S1\",\"roleID\":\"r1\","
				+ "\"roleName\":\"Ann\",\"roleLevel\":\"1\",\"isNew\":true}");

		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("Cocos2dxLuaJavaBridge") || item.tag.equals("Lhwl_Platform")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
