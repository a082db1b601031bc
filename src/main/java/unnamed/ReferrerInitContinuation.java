package unnamed;

import android.content.Context;

/**
 * Saved state for a suspended ReferrerTracker._Init call. Its fields keep locals alive across a
 * resume.
 */
@DebugMetadata(c = "com.lorsaza.gphone.base.ga.blCampaignReferrer", f = "blCampaignReferrer.kt", l = {118}, m = "_Init")
public final class ReferrerInitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
        public Object resultValue; public int result; public int label;
        public ReferrerTracker referrerSource; public Context context2;
        public final ReferrerTracker owner;

        public ReferrerInitContinuation(ReferrerTracker this$0, kotlin.coroutines.Continuation<? super ReferrerInitContinuation> continuation) {
            super((kotlin.coroutines.Continuation) continuation);
            this.owner = this$0;
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            // Setting the sign bit of label marks the call to _Init as a resume with this object,
            // not a fresh call.
            resultValue = $result; label |= Integer.MIN_VALUE; $result = ReferrerTracker.isReferrerUpdateNeeded(context2, this); return $result;
        }
    }
