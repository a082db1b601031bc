/*
 * Coroutine body that writes a JSON object, in its string form, under a string key in a
 * MutablePreferences. create copies key and json into a fresh instance and keeps the preferences
 * argument in L$0. invoke chains create and invokeSuspend, so the body runs against that
 * preferences object and returns the Unit value without suspending.
 */
package com.lorsaza.gphone.base.work;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import org.json.JSONObject;

import unnamed.CoroutineBody;
import unnamed.DebugMetadata;
import unnamed.CoroutineSuspended;
import unnamed.Continuation2;
import unnamed.ResultKt;
import unnamed.SuspendLambda;
import unnamed.UnitValue;

@DebugMetadata(c = "com.lorsaza.gphone.base.work.blWorkData$Extra$Data$_SetTop$2", f = "blWorkData.kt", l = {}, m = "invokeSuspend")
public final class SaveJsonPreference extends SuspendLambda implements CoroutineBody {

    public Object L$0;
    public final String key;
    public final JSONObject json;

    public SaveJsonPreference(String key, JSONObject json, Continuation2<? super SaveJsonPreference> $completion) {
        // The 2 is the lambda's arity: it takes the preferences object and the completion.
        super(2, (Continuation2) $completion);
        this.key = key;
        this.json = json;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SaveJsonPreference) (Object) create((MutablePreferences) value, (Continuation2) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSuspended coroutineSuspended = CoroutineSuspended.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before the preferences are touched.
        ResultKt.throwOnFailure($result);
        MutablePreferences preferences = (MutablePreferences) this.L$0;
        // Any earlier value under the same key is overwritten; the key object is built fresh from
        // the name on each run.
        preferences.set(new Preferences.Key<>(key), json.toString());
        return UnitValue.INSTANCE;
    }

    @Override
    public final Continuation2<UnitValue> create(Object value, Continuation2<?> completion) {
        SaveJsonPreference aSaveJsonPreference = new SaveJsonPreference(key, json, (Continuation2) completion);
        aSaveJsonPreference.L$0 = value;
        return (Continuation2<UnitValue>) (Continuation2) aSaveJsonPreference;
    }
}
