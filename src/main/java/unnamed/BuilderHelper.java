/*
 * Static one-call wrappers over ContentInfo.Builder and JobInfo.Builder, plus an unchecked cast to
 * OutcomeReceiver.
 */
package unnamed;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;

public final class BuilderHelper {
	public static void setFlags(final ContentInfo.Builder builder, final int flags) {
		builder.setFlags(flags);
	}
	public static ContentInfo.Builder newContentInfoBuilder(final ClipData clip, final int source) {
		return new ContentInfo.Builder(clip, source);
	}

	public static void setLinkUri(final ContentInfo.Builder builder, final Uri linkUri) {
		builder.setLinkUri(linkUri);
	}

	public static void setExpedited(final JobInfo.Builder builder) {
		builder.setExpedited(true);
	}

	public static void setExtras(final ContentInfo.Builder builder, final Bundle extras) {
		builder.setExtras(extras);
	}

	/**
	 * Throws ClassCastException for a non-receiver, while null passes through as null.
	 */
	public static OutcomeReceiver toOutcomeReceiver(Object obj) {
		return (OutcomeReceiver) obj;
	}
}
