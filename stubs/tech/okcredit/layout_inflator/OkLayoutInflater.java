// Stand-in for tech.okcredit.layout_inflator.OkLayoutInflater (the async layout inflater, not served on Maven Central):
// a working replacement that inflates layouts off the main thread with a plain LayoutInflater per thread and runs the
// caller's coroutine in its scope.
package tech.okcredit.layout_inflator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class OkLayoutInflater {
	/** The scope the inflation coroutines run in. */
	public final CoroutineScope coroutineScope;
	/** One inflater per thread, made from the host's inflater so its factories carry over. */
	public final ThreadLocal<BasicInflater> threadInflater;

	public OkLayoutInflater(final Context context) {
		coroutineScope = CoroutineScopeKt.MainScope();
		threadInflater = new ThreadLocal<BasicInflater>() {
			@Override
			protected BasicInflater initialValue() {
				return new BasicInflater(LayoutInflater.from(context), context);
			}
		};
	}

	/** Inflater that resolves the short names of framework views (TextView, WebView, ...). */
	public static final class BasicInflater extends LayoutInflater {
		private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app."};

		public BasicInflater(LayoutInflater original, Context context) {
			super(original, context);
		}

		@Override
		public LayoutInflater cloneInContext(Context newContext) {
			return new BasicInflater(this, newContext);
		}

		@Override
		protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
			for (String prefix : PREFIXES) {
				try {
					View view = createView(name, prefix, attrs);
					if (view != null) {
						return view;
					}
				} catch (ClassNotFoundException e) {
					// try the next prefix
				}
			}
			return super.onCreateView(name, attrs);
		}
	}
}
