/*
 * Runs as an androidx startup initializer after blAppInitializer and the process lifecycle
 * initializer. In the app's main process, where the process name equals the package name, it
 * starts WorkManager and EmojiCompat through AppInitializer, and it always returns Boolean.TRUE as
 * its result.
 */
package com.lorsaza.gphone.base.startup;

import android.content.Context;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.startup.AppInitializer;
import androidx.startup.Initializer;
import androidx.work.WorkManagerInitializer;

import java.util.List;

import unnamed.AppHelper;
import unnamed.ProcessUtils;

/**
 * Initializes WorkManager and EmojiCompat only in the main process (or when no context is given).
 */
public final class blAllProcessInitializer implements Initializer {

	@Override
	public final Object create(Context context) {
		// A null context short-circuits the check, so getProcessName is called only with a real
		// context.
		if (null == context || ProcessUtils.getProcessName(context).equals(context.getPackageName())) {
			AppInitializer initializer = AppInitializer.getInstance(context);
			initializer.initializeComponent(WorkManagerInitializer.class);
			initializer.initializeComponent(EmojiCompatInitializer.class);
		}
		return Boolean.TRUE;
	}

	@Override
	public final List<Class<? extends Initializer<?>>> dependencies() {
		// androidx startup runs these two initializers before this one.
		return AppHelper.listOfArgs(new Class[]{blAppInitializer.class, ProcessLifecycleInitializer.class});
	}
}
