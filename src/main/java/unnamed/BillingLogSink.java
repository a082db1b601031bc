package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzfz;

/**
 * Where BillingEventLogger sends its records. The billing library's log service cannot be had here, so the
 * records go to the device log.
 */
public class BillingLogSink {
	public final Context context;

	public BillingLogSink(Context context) {
		this.context = context;
	}

	public void log(zzfz record) {
		Log.d("BillingLogger", record.toString());
	}
}
