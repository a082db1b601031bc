/*
 * Builds zzfz records around purchase and billing events and hands them to a BillingLogSink. Each
 * logging method gets a zzbx from zzfz, writes the stored zzfm config into the zzbx's 鷙 object
 * when one is present, and then writes the event the same way. It passes the zzfz taken from the
 * zzbx to the sink. Both methods swallow any Throwable, so logging never fails the caller. The
 * fields are typed Object, and the second constructor stores a Context and a BillingLogForwarder
 * in them instead.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzbx;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfm;
import com.google.android.gms.internal.play_billing.zzfz;

final public class BillingEventLogger {

    public final Object config;

    public final Object logSink;

    public BillingEventLogger(final Context context, final zzfm config) {
        this.logSink = new BillingLogSink(context);
        this.config = config;
    }

    /**
     * Follows the same steps as logBillingEvent, except that the event is written through zzfz.趲.
     */
    public final void logPurchaseEvent(final zzff event) {
        try {
            final zzbx zzbxVar = zzfz.齹();
            final zzfm config = (zzfm) this.config;
            // With a null config only the event is written into the record.
            if (config != null) {
                zzbxVar.鱐();
                zzfz.鱵((zzfz) zzbxVar.鷙, config);
            }
            // 鱐 is called before every write into 鷙, once for the config and once for the event.
            zzbxVar.鱐();
            zzfz.趲((zzfz) zzbxVar.鷙, event);
            final zzfz zzfzVar = (zzfz) zzbxVar.鸂();
            ((BillingLogSink) this.logSink).log(zzfzVar);
        } catch (final Throwable th) {
            final int ignored = zzb.粧;
            Log.isLoggable("BillingLogger", 5);
        }
    }

    public final void logBillingEvent(final zzfb event) {
        try {
            final zzbx zzbxVar = zzfz.齹();
            final zzfm config = (zzfm) this.config;
            if (config != null) {
                zzbxVar.鱐();
                zzfz.鱵((zzfz) zzbxVar.鷙, config);
            }
            zzbxVar.鱐();
            zzfz.齴((zzfz) zzbxVar.鷙, event);
            final zzfz zzfzVar = (zzfz) zzbxVar.鸂();
            ((BillingLogSink) this.logSink).log(zzfzVar);
        } catch (final Throwable th) {
            final int ignored = zzb.粧;
            Log.isLoggable("BillingLogger", 5);
        }
    }

    /**
     * This form keeps the Context in config and builds a BillingLogForwarder from this logger, the
     * sink factory and the next logger.
     */
    public BillingEventLogger(final Context context, final SinkFactory sinkFactory, final BillingEventLogger next) {
        this.config = context;
        this.logSink = new BillingLogForwarder(this, sinkFactory, next);
    }
}
