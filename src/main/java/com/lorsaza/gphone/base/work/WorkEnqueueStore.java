package com.lorsaza.gphone.base.work;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The times the app enqueued works, per tag, kept in the preferences file _blWorkEnqueue.
 */
public final class WorkEnqueueStore {
	public static final class WorkRecords {
		public static final WorkRecords instance = new WorkRecords();
		/** Enqueue times kept per tag; older times are dropped. */
		public static final int MAX_TIMES = 10;

		static SharedPreferences prefs() {
			return ActivityThread.currentApplication().getSharedPreferences("_blWorkEnqueue", Context.MODE_PRIVATE);
		}

		/** The enqueue times of tag in epoch millis, the newest last. */
		public synchronized JSONArray getEnqueueTimes(String tag) {
			try {
				return new JSONArray(prefs().getString(tag, "[]"));
			} catch (JSONException ex) {
				return new JSONArray();
			}
		}

		public synchronized void setLastEnqueueTime(String tag, long time) {
			JSONArray times = getEnqueueTimes(tag);
			times.put(time);
			while (times.length() > MAX_TIMES) times.remove(0);
			prefs().edit().putString(tag, times.toString()).commit();
		}
	}
}
