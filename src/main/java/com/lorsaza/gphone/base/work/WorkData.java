package com.lorsaza.gphone.base.work;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.Continuation2;

/**
 * The app's bookkeeping of its works, kept in the preferences file _blWorkData.
 */
public final class WorkData {
	public static final String NAME = "_blWorkData";

	/**
	 * Per tag a JSON object (the "top" of the tag): "s" start times, "f" finish times, both in epoch
	 * millis with the newest last, and "id" the id of the last work that started.
	 */
	public static final class WorkRecords {
		public static final WorkRecords instance = new WorkRecords();
		/** Runs kept per tag; older times are dropped. */
		public static final int MAX_RUNS = 10;

		static SharedPreferences prefs() {
			return ActivityThread.currentApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}

		/**
		 * The record of tag, an empty object when none is kept. Called again by its continuation
		 * frame with a null tag, it reads the tag the frame holds.
		 */
		public static Object getTop(WorkRecords records, String tag, Continuation2<?> continuation) {
			if (tag == null && continuation instanceof GetTopContinuation) {
				tag = ((GetTopContinuation) continuation).L$1;
			}
			return read(tag);
		}

		static synchronized JSONObject read(String tag) {
			try {
				return new JSONObject(prefs().getString(tag, "{}"));
			} catch (JSONException ex) {
				return new JSONObject();
			}
		}

		static synchronized void append(String tag, String key, UUID id) {
			JSONObject top = read(tag);
			try {
				JSONArray times = top.optJSONArray(key);
				if (times == null) times = new JSONArray();
				times.put(System.currentTimeMillis());
				while (times.length() > MAX_RUNS) times.remove(0);
				top.put(key, times);
				if ("s".equals(key)) top.put("id", String.valueOf(id));
			} catch (JSONException ex) {
				throw new IllegalStateException(ex);
			}
			prefs().edit().putString(tag, top.toString()).commit();
		}

		public static void markStarted(String tag, UUID id) {
			append(tag, "s", id);
		}

		public static void markFinished(String tag, UUID id) {
			append(tag, "f", id);
		}

		public static void finish(String tag, UUID id) {
			markFinished(tag, id);
		}

		public static List<Long> times(String tag, String key) {
			JSONArray times = read(tag).optJSONArray(key);
			List<Long> list = new ArrayList<>();
			for (int i = 0; times != null && i < times.length(); ++i) list.add(times.optLong(i));
			return list;
		}

		public static List<Long> startTimes(String tag) {
			return times(tag, "s");
		}

		public static List<Long> finishTimes(String tag) {
			return times(tag, "f");
		}
	}
}
