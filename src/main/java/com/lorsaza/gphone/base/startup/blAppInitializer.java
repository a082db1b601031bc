/*
 * Startup initializer that builds AppComponents from the context, after every initializer listed
 * in StartupRegistry.initializers has run.
 */
package com.lorsaza.gphone.base.startup;

import android.content.Context;

import androidx.startup.Initializer;

import java.util.List;

import unnamed.AppComponents;
import unnamed.StartupRegistry;

public final class blAppInitializer implements Initializer {

	@Override
	public final Object create(Context context) {
		return new AppComponents(context);
	}

	@Override
	public final List<Class<? extends Initializer<?>>> dependencies() {
		return StartupRegistry.initializers;
	}
}
