/*
 * Runs one memory-boost pass in the background, telling an ICleanCallback when it begins, before
 * processes are killed, and when it is done.
 */
package com.tools.padbattery.task;

import android.content.Context;
import android.os.AsyncTask;

import com.tools.padbattery.Util.Utils_boost;
import com.tools.padbattery.callback.ICleanCallback;

public class SysRamCleanTask extends AsyncTask<Void, Void, Void> {
	private ICleanCallback mCallback;
	private Context ctx;


	public SysRamCleanTask(ICleanCallback callback, Context ctx) {
		this.mCallback = callback;
		this.ctx=ctx;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before the work starts.
		mCallback.onBegin();
	}

	@Override
	protected Void doInBackground(Void... arg0) {

		// Called from the background thread, before any process is killed.
		mCallback.onProgress();
		// Relies on Utils_boost's process lists having been filled beforehand.
		Utils_boost.boostmobile(ctx);

		return null;
	}
	@Override
	protected void onPostExecute(Void aVoid) {
		// Runs on the main thread after boostmobile returns.
		mCallback.onFinish();
	}
}
