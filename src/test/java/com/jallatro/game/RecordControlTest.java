/*
 * Robolectric tests for voice recording and playback driven through PlatformHandler. Time is moved
 * by idling the paused main looper, which advances SystemClock, so the measured lengths are exact.
 */
package com.jallatro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RecordControlTest {
	@Test
	public void stopRecordAnswersWholeSecondsOnce() {
		Lua.start(true);
		PlatformHandler.setPackStoragePath("/sdcard/g/");
		PlatformHandler.startRecord();
		// Advances the clock 2999 ms, so stopRecord measures 2999 ms and the answer "2" shows
		// whole seconds with the remainder dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		PlatformHandler.stopRecord(61);
		// No recording is open now, so this stop must answer nothing at all.
		PlatformHandler.stopRecord(62);
		assertTrue(Lua.log("RecordControl").contains("startRecord /sdcard/g/lastRecord.caf"));
		assertEquals(Collections.singletonList("2"), Lua.heard(61));
		assertTrue(Lua.heard(62).isEmpty());
	}

	@Test
	public void playRecordAnswersWhenPlaybackEnds() {
		Lua.start(true);
		String path = "/sdcard/g/voice.caf";
		// Gives the file a 1500 ms length, so the shadow player completes after 1500 ms of looper
		// time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1500, 0));
		PlatformHandler.playRecord(path, 63);
		assertTrue(Lua.heard(63).isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(Collections.singletonList(path), Lua.heard(63));
		List<String> bridge = Lua.log("Cocos2dxLuaJavaBridge");
		// Keeps only the bridge lines for handler 63: calls start with "call 63 ", and releases
		// end with " 63". The expected order is the call first, then the release.
		bridge.removeIf(message -> !message.endsWith(" 63") && !message.startsWith("call 63 "));
		assertEquals(Arrays.asList("call 63 " + path, "release 63"), bridge);
	}
}
