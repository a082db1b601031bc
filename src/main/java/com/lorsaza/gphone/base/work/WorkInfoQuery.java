package com.lorsaza.gphone.base.work;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.Continuation2;

/**
 * The app's front to WorkManager: the instance and blocking queries of work infos.
 */
public final class WorkInfoQuery {
	public static final WorkInfoQuery instance = new WorkInfoQuery();

	public static WorkManager getManager(Context context) {
		return WorkManager.getInstance(context.getApplicationContext());
	}

	public static WorkManager getWorkManager(Context context) {
		return getManager(context);
	}

	/**
	 * The works matching query, waiting at most 5 seconds; null when the query fails or times out.
	 */
	public static List<WorkInfo> getWorkInfos(WorkManager manager, WorkQuery query) {
		try {
			return manager.getWorkInfos(query).get(5L, TimeUnit.SECONDS);
		} catch (Exception ex) {
			return null;
		}
	}

	/** The same query for its continuation frame, which re-enters with null arguments. */
	public final Object getWorkInfos(WorkManager manager, WorkQuery query, Continuation2<?> continuation) {
		return manager == null ? null : getWorkInfos(manager, query);
	}
}
