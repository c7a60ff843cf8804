/*
 * Keeps one process-wide recorder and player, both made on demand through getInstance. startRecord
 * opens a MediaRecorder writing AMR narrowband audio in a 3GP container to the given path and
 * notes the start time. stopRecord ends the recording and returns its length. playRecord plays a
 * file and answers a Lua handler when playback ends. releaseAll frees whichever of the recorder
 * and player is still open, and it is the cleanup path for every failure.
 */
package com.jallatro.game;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Records voice messages from the microphone into a file and plays them back.
 */
public class RecordControl {
	private static final String TAG = "RecordControl";
	private static RecordControl mInstance;

	private MediaRecorder mRecorder;
	private MediaPlayer mPlayer;
	/**
	 * Set from elapsedRealtime, which counts from boot and does not move when the wall clock is
	 * changed, so the difference in stopRecord stays a true duration.
	 */
	private long mStartTime;

	public static RecordControl getInstance() {
		if (mInstance == null) {
			mInstance = new RecordControl();
		}
		return mInstance;
	}

	public void startRecord(String path) {
		Log.i(TAG, "startRecord " + path);
		// MediaRecorder needs its source, format, encoder and output file set in this order before
		// prepare; calling them out of order throws IllegalStateException.
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		mRecorder.setOutputFile(path);
		try {
			mRecorder.prepare();
			mRecorder.start();
			// Taken after start, so the time spent in prepare is not counted in the duration.
			mStartTime = SystemClock.elapsedRealtime();
		} catch (IOException e) {
			Log.e(TAG, "startRecord " + path, e);
			// Clears mRecorder, so isRecording reports false after a failed start.
			releaseAll();
		}
	}

	public boolean isRecording() {
		return mRecorder != null;
	}

	/** Stops the recording and returns how many milliseconds it lasted. */
	public long stopRecord() {
		// Needs a recorder from a successful startRecord; after a failed start or an earlier stop,
		// mRecorder is null here.
		mRecorder.stop();
		mRecorder.release();
		mRecorder = null;
		// Example: started at 10000 ms and stopped at 12999 ms, this returns 2999.
		return SystemClock.elapsedRealtime() - mStartTime;
	}

	/** Plays path; when playback ends, nHandler hears path once and is released. */
	public void playRecord(final String path, final int nHandler) {
		mPlayer = new MediaPlayer();
		// The listener is set before start so the end of even a very short clip is heard.
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(nHandler, path);
				// The handler is called once with the path and then released, so Lua must not use
				// that handler number again.
				Cocos2dxLuaJavaBridge.releaseLuaFunction(nHandler);
				releaseAll();
			}
		});
		try {
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			Log.e(TAG, "playRecord " + path, e);
			// When the file cannot be opened, the handler is neither called nor released.
			releaseAll();
		}
	}

	public void releaseAll() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
