/*
 * Two-argument suspend lambda that fetches the referrer SettingsStore for a context, waits until
 * it has loaded, and returns it as the coroutine result. It never suspends itself, so
 * invokeSuspend finishes in a single pass.
 */
package unnamed;

import android.content.Context;

/* compiled from: blCampaignReferrer.kt */
@DebugMetadata(c = "com.lorsaza.gphone.base.ga.blCampaignReferrer$_Init$jprefs$1", f = "blCampaignReferrer.kt", l = {}, m = "invokeSuspend")
public final class CampaignReferrerPrefsInit extends SuspendLambda implements CoroutineBody {
    public final Context context;

    public CampaignReferrerPrefsInit(Context context2, Continuation2<? super CampaignReferrerPrefsInit> continuation) {
        // The 2 is the lambda's arity, matching the two arguments invoke receives.
        super(2, (Continuation2) continuation);
        this.context = context2;
    }

    @Override
    public final Continuation2<UnitValue> create(Object obj, Continuation2<?> continuation) {
        // Each call builds a new instance bound to the same context, so every run gets its own
        // continuation state.
        return (Continuation2<UnitValue>) (Continuation2) new CampaignReferrerPrefsInit(this.context, (Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to ClientHolder but is never used after that.
        return ((CampaignReferrerPrefsInit) (Object) create((ClientHolder) obj, (Continuation2) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended coroutineSuspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        // Rethrows right away if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        ReferrerTracker.INSTANCE.getClass();
        SettingsStore preferences = ReferrerTracker.getPreferences(this.context);
        // Waits for loading before returning, so the caller never gets a store that is still
        // loading.
        preferences.awaitLoaded();
        return preferences;
    }
}
