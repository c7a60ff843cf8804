package com.jallatro.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;

import com.oversgame.mobile.Lhwl_Platform;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Starts the game as Android does and reads what Lua and the stand-ins heard from the log. */
final class Lua {
	static final String[] APP_PERMISSIONS = {"android.permission.READ_PHONE_STATE",
			"android.permission.READ_PHONE_NUMBERS", "android.permission.READ_CONTACTS",
			"android.permission.RECORD_AUDIO"};

	/** A new start of the app, with the app permissions granted or not. */
	static ActivityController<AppActivity> start(boolean granted) {
		Lhwl_Platform.getInstance().isAPPinit = false;
		Application app = RuntimeEnvironment.getApplication();
		if (granted) {
			shadowOf(app).grantPermissions(APP_PERMISSIONS);
		} else {
			shadowOf(app).denyPermissions(APP_PERMISSIONS);
		}
		return Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** Clicks a button of the dialog shown last, as a user would. */
	static void click(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean killed() {
		return ShadowProcess.wasKilled(android.os.Process.myPid());
	}

	/** What the Lua handler heard, in order. */
	static List<String> heard(int handler) {
		List<String> answers = new ArrayList<String>();
		for (String message : log("Cocos2dxLuaJavaBridge")) {
			if (message.startsWith("call " + handler + " ")) {
				answers.add(message.substring(("call " + handler + " ").length()));
			}
		}
		return answers;
	}

	static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
