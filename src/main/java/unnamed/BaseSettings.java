package unnamed;

import android.app.Activity;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import androidx.core.graphics.ColorUtils;

/**
 * Static helpers shared by every area of the app.
 */
public final class BaseSettings {
	/**
	 * True while the activity still has its window and is neither finishing nor destroyed.
	 */
	/** True while the user's profile is paused (quiet mode), when the app shows nothing. */
	public static boolean isQuietMode(Context context) {
		final android.os.UserManager users = (android.os.UserManager) context.getSystemService(Context.USER_SERVICE);
		return users != null && users.isQuietModeEnabled(android.os.Process.myUserHandle());
	}

	public static boolean isActivityAlive(Activity activity) {
		return activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getWindow() != null;
	}

	/**
	 * Upper-case hex MD5 digest of the text's UTF-8 bytes.
	 */
	public static String digestHex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] decodeBase64(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	/**
	 * Decoder of a hidden string: not written, so it returns its input unchanged.
	 */
	public static String decode(String encoded, String key) {
		return encoded;
	}

	/**
	 * Compares two chars, ignoring case when asked: equal upper case or equal lower case forms
	 * match.
	 */
	public static boolean charEquals(char c1, char c2, boolean ignoreCase) {
		if (c1 == c2) {
			return true;
		}
		if (!ignoreCase) {
			return false;
		}
		final char u1 = Character.toUpperCase(c1);
		final char u2 = Character.toUpperCase(c2);
		return u1 == u2 || Character.toLowerCase(u1) == Character.toLowerCase(u2);
	}

	public static boolean isWhitespace(char ch) {
		return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
	}

	/**
	 * State of an active job with no handlers.
	 */
	public static final EmptyState EMPTY_STATE = new EmptyState(true);

	/**
	 * Results of JobSupport.tryMakeCompleting: already completing, waiting for children, or the
	 * state changed meanwhile and the step is to be tried again.
	 */
	public static final Object COMPLETING_ALREADY = new Object() {
		@Override
		public String toString() {
			return "COMPLETING_ALREADY";
		}
	}
;

	public static final Object COMPLETING_WAITING_CHILDREN = new Object() {
		@Override
		public String toString() {
			return "COMPLETING_WAITING_CHILDREN";
		}
	}
;

	public static final Object COMPLETING_RETRY = new Object() {
		@Override
		public String toString() {
			return "COMPLETING_RETRY";
		}
	}
;

	/**
	 * The continuation as its context's dispatcher runs it.
	 */
	public static <T> Continuation2<Object> intercepted(Continuation2<T> continuation) {
		return continuation instanceof ContinuationImpl ? ((ContinuationImpl) continuation).intercepted() : (Continuation2<Object>) (Continuation2) continuation;
	}

	/**
	 * Resumes with [value]; if the job of the continuation's context is cancelled by now, with
	 * its cancellation instead, after running [onCancellation].
	 */
	public static <T> void resumeCancellable(Continuation2<T> continuation, Object value, Callback<? super Throwable, UnitValue> onCancellation) {
		final CoroutineJob job = continuation.getContext().get(CoroutineJob.CompanionKey.INSTANCE);
		if (job != null && !job.isAlive() && !(value instanceof Result.Failure)) {
			final java.util.concurrent.CancellationException cause = ((CancellableJob) job).getCancellationException();
			if (onCancellation != null) {
				onCancellation.apply(cause);
			}
			value = new Result.Failure(cause);
		}
		continuation.resumeWith(value);
	}

	private BaseSettings() {
	}

	/** True for a colour whose luminance is above one half, e.g. white or yellow, false for black or navy. */
	public static boolean isLightColor(int color) {
		return ColorUtils.calculateLuminance(color) > 0.5;
	}

	/** Scales the red, green and blue parts by factor, keeping alpha: 0.9 gives a slightly darker colour. */
	public static int darken(int color, float factor) {
		return Color.argb(Color.alpha(color), Math.round(Color.red(color) * factor),
				Math.round(Color.green(color) * factor), Math.round(Color.blue(color) * factor));
	}

	/** Moves the colour a fifth of the way to black if it is light, or to white if it is dark. */
	public static int contrastColor(int color) {
		return ColorUtils.blendARGB(color, isLightColor(color) ? Color.BLACK : Color.WHITE, 0.2f);
	}

	/** True while the device is locked; false when this cannot be told. */
	public static boolean isDeviceLocked(Context context) {
		final KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return null != km && km.isDeviceLocked();
	}

	/**
	 * The colour with its alpha multiplied by [factor]: 0xFF112233 with 0.5 gives 0x80112233.
	 */
	public static int fadeColor(final int color, final float factor) {
		final int alpha = Math.round((color >>> 24) * factor);
		return (Math.max(0, Math.min(255, alpha)) << 24) | (color & 0x00FFFFFF);
	}

	/**
	 * A new job without parent that holds the coroutines of a scope.
	 */
	public static SupervisorJob createScope() {
		return new SupervisorJob(null);
	}

	/**
	 * Starts [block] as a new coroutine, a child of the scope's job, in the scope's context plus
	 * [context] (bit 1 of [mask]: no extra context); without a dispatcher there it runs on the
	 * default one.
	 */
	public static CoroutineJob launch(ClientHolder scope, ContextChain context, CoroutineBody block, int mask) {
		if ((mask & 1) != 0 || context == null) {
			context = EmptyCoroutineContext.INSTANCE;
		}
		ContextChain combined = scope.getHandle().plus(context);
		if (combined.get(ContextKeys.SchedulerKey.INSTANCE) == null) {
			combined = combined.plus(CoroutineDispatchers.first);
		}
		final ExceptionContinuation coroutine = new ExceptionContinuation(combined, true);
		coroutine.startCoroutine(1, coroutine, block);
		return coroutine;
	}

	/**
	 * Marks the next pointer of a list node that is closed for good.
	 */
	public static final Object REMOVED = new Object() {
		@Override
		public String toString() {
			return "REMOVED";
		}
	};

	/**
	 * Runs [handler] with [element]; an exception it throws is returned wrapped (added to
	 * [previous] when there is one) instead of thrown.
	 */
	public static ExecutorException invokeSafely(Callback<Object, UnitValue> handler, Object element, ExecutorException previous) {
		try {
			handler.apply(element);
		} catch (Exception ex) {
			if (previous != null && previous.getCause() != ex) {
				previous.addSuppressed(ex);
				return previous;
			}
			return new ExecutorException(ex);
		}
		return previous;
	}

	/**
	 * Shows the string resource as a toast for the given duration (Toast.LENGTH_SHORT or LONG).
	 */
	public static void showToast(Context context, int resId, int duration) {
		android.widget.Toast.makeText(context, resId, duration).show();
	}

	/**
	 * Runs the suspend block [block] (given no scope) on the calling thread and waits until it
	 * completes; returns its value or throws its exception.
	 */
	public static Object runSuspend(CoroutineBody block) {
		final Object[] outcome = new Object[1];
		final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		Object value = block.invoke(null, new Continuation2<Object>() {
			@Override
			public ContextChain getContext() {
				return EmptyCoroutineContext.INSTANCE;
			}

			@Override
			public void resumeWith(Object result) {
				outcome[0] = result;
				done.countDown();
			}
		});
		if (value == CoroutineSuspended.COROUTINE_SUSPENDED) {
			try {
				done.await();
			} catch (InterruptedException ex) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException(ex);
			}
			value = outcome[0];
			ResultKt.throwOnFailure(value);
		}
		return value;
	}

	// Marks a segment lookup that found no segment (AppHelper.isNoValueMarker/requireSegment).
	public static final Object NO_VALUE = new Object() {
		@Override
		public String toString() {
			return "NO_VALUE";
		}
	};

	// Marks a ConsensusOp that has not decided yet.
	public static final Object NO_DECISION = new Object() {
		@Override
		public String toString() {
			return "NO_DECISION";
		}
	};

	/**
	 * The text of [file], read as UTF-8; null when it cannot be read.
	 */
	public static StringBuilder readFile(java.io.File file) {
		try (java.io.Reader reader = new java.io.InputStreamReader(new java.io.FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8)) {
			StringBuilder text = new StringBuilder();
			char[] buffer = new char[2048];
			for (int n; (n = reader.read(buffer)) > 0; ) {
				text.append(buffer, 0, n);
			}
			return text;
		} catch (java.io.IOException ex) {
			return null;
		}
	}

	/**
	 * Decoder of a hidden string: not written, so it returns its input unchanged.
	 */
	public static String unscramble(String encoded) throws NoResultException {
		return encoded;
	}

	/**
	 * Upper-case hex SHA-1 digest of the bytes (40 chars), or null when they cannot be digested.
	 */
	public static String toHexString(byte[] bytes) {
		try {
			final StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The signature's SHA-256 digest in Base64 without line breaks, or null when it cannot be made.
	 */
	public static String signatureDigest(byte[] signature) {
		try {
			return Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(signature), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The mode of app operation op for the package (AppOpsManager.checkOpNoThrow by op code), or
	 * MODE_DEFAULT when it cannot be read.
	 */
	public static int checkOpNoThrow(Context context, int op, int uid, String packageName) {
		try {
			final android.app.AppOpsManager aom = (android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			return (Integer) android.app.AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
					.invoke(aom, op, uid, packageName);
		} catch (Throwable e) {
			return android.app.AppOpsManager.MODE_DEFAULT;
		}
	}

	/**
	 * The name of an app operation mode, e.g. "allow" for MODE_ALLOWED.
	 */
	public static String opModeName(int mode) {
		switch (mode) {
			case android.app.AppOpsManager.MODE_ALLOWED: return "allow";
			case android.app.AppOpsManager.MODE_IGNORED: return "ignore";
			case android.app.AppOpsManager.MODE_ERRORED: return "deny";
			case android.app.AppOpsManager.MODE_DEFAULT: return "default";
			case android.app.AppOpsManager.MODE_FOREGROUND: return "foreground";
			default: return "mode=" + mode;
		}
	}

	/**
	 * The lines of the first of the files that exists and can be read, or null when none can.
	 */
	public static java.util.ArrayList<String> firstExisting(String[] paths) {
		for (String path : paths) {
			if (path == null || !new java.io.File(path).isFile()) {
				continue;
			}
			try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(path))) {
				final java.util.ArrayList<String> lines = new java.util.ArrayList<>();
				for (String line; (line = reader.readLine()) != null; ) {
					lines.add(line);
				}
				return lines;
			} catch (java.io.IOException ignored) {
			}
		}
		return null;
	}
}
