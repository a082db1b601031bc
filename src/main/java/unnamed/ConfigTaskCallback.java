/*
 * One class serves three callback roles, picked by which interface method is called and, inside
 * then, by kind. With kind 1, then decides whether a fetched Remote Config container should be
 * activated and chains the activation. Any other kind builds an HTTP connection for the realtime
 * config stream from the installation token and ID tasks. onSuccess pushes the active rollouts
 * state to a subscriber on the handler's executor, and execute stores a transport event and
 * schedules work for it. The three Object fields hold different types in each role, so the
 * constructor arguments must match the method that will be invoked.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;

public final class ConfigTaskCallback implements SynchronizationGuard.CriticalSection, Continuation, OnSuccessListener {
    /**
     * Role-specific arguments, cast to concrete types inside each method, so a mismatched instance
     * fails with ClassCastException at call time.
     */
    public final Object first, second, third;
    /**
     * Only then reads this: 1 activates a fetched config and every other value opens the realtime
     * connection. onSuccess and execute ignore it.
     */
    public final int kind;
    public ConfigTaskCallback(Object first, Object second, Object third, int type) {
        this.kind = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    @Override
    public final Object then(Task task) {
        Task result;
        switch(this.kind) {
            case 1: {
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) this.first;
                Task activeFetchConfigTask = (Task) this.second;
                Task fetchConfigTask = (Task) this.third;
                firebaseRemoteConfig.getClass();
                // Returns Tasks.forResult(false) unless activeFetchConfigTask passes its check with a
                // non-null value.
                if (activeFetchConfigTask.isSuccessful() && activeFetchConfigTask.getResult() != null) {
                    ConfigContainer configContainer = (ConfigContainer) activeFetchConfigTask.getResult();
                    if (fetchConfigTask.isSuccessful()) {
                        ConfigContainer fetchedConfig = (ConfigContainer) fetchConfigTask.getResult();
                        boolean canUseActiveConfig = true;
                        if (fetchedConfig != null) {
                            // If fetchConfigTask has a container whose fetchTime equals the active one,
                            // false is returned and nothing is activated. If it fails its check or
                            // holds null, activation goes ahead.
                            boolean rolloutStateEqual = configContainer.fetchTime.equals(fetchedConfig.fetchTime);
                            if (rolloutStateEqual) {
                                canUseActiveConfig = false;
                            }
                        }
                        if (!canUseActiveConfig) {
                            return Tasks.forResult(false);
                        }
                    }
                    // The container is written to activatedConfigsCache, and that task is
                    // continued with ActivateContinuation on the config's executor. The caller
                    // gets the continued task rather than a plain false.
                    Task activateTask = firebaseRemoteConfig.activatedConfigsCache.put(configContainer);
                    ActivateContinuation activateStatusResult = new ActivateContinuation(firebaseRemoteConfig);
                    return activateTask.continueWith(firebaseRemoteConfig.executor, activateStatusResult);
                } else {
                    return Tasks.forResult(false);
                }
            }
            // Every kind other than 1 lands here and turns the two Firebase Installations tasks
            // into a task holding an HttpURLConnection for the realtime stream.
            default:
                var configRealtimeHttpClient = (ConfigRealtimeHttpClient) this.first;
                var firebaseInstallationsTokenTask = (Task) this.second;
                var firebaseInstallationsIdTask = (Task) this.third;
                int[] unused = ConfigRealtimeHttpClient.BACKOFF_TIME_DURATIONS_IN_MINUTES;
                configRealtimeHttpClient.getClass();
                // The token task is checked first, so when both tasks failed, the reported cause
                // is the token task's exception. In either failure case no connection is opened.
                if (!firebaseInstallationsTokenTask.isSuccessful()) {
                    Exception exception = firebaseInstallationsTokenTask.getException();
                    result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", exception));
                } else if (!firebaseInstallationsIdTask.isSuccessful()) {
                    Exception exception = firebaseInstallationsIdTask.getException();
                    result = Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", exception));
                } else {
                    try {
                        URL url = null;
                        try {
                            // A deleted FirebaseApp makes checkNotDeleted throw an
                            // IllegalStateException. That is not an IOException, so it leaves then
                            // instead of becoming a failed task.
                            FirebaseApp app = configRealtimeHttpClient.firebaseApp;
                            app.checkNotDeleted();
                            var projectId = app.options.projectId;
                            // Group 1 of the match becomes the project segment of the URL. A
                            // non-matching id passes null, which String.format prints as the text
                            // "null".
                            Matcher matcher = ConfigRealtimeHttpClient.GMP_APP_ID_PATTERN.matcher(projectId);
                            url = new URL(String.format("https://firebaseremoteconfigrealtime.googleapis.com/v1/projects/%s/namespaces/%s:streamFetchInvalidations", matcher.matches() ? matcher.group(1) : null, configRealtimeHttpClient.namespace));
                        } catch (MalformedURLException ignored) {

                        }
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        var firebaseInstallationIdToken = (String) firebaseInstallationsIdTask.getResult();
                        var firebaseInstallationIdAuthToken = ((InstallationTokenResult) firebaseInstallationsTokenTask.getResult()).getToken();
                        // The installation ID and auth token are attached to the connection before
                        // it is wrapped in a successful task.
                        configRealtimeHttpClient.setRequestParams(connection, firebaseInstallationIdToken, firebaseInstallationIdAuthToken);
                        result = Tasks.forResult(connection);
                    } catch (IOException e) {
                        result = Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e));
                    }
                }
                return result;
        }
    }
    /**
     * The argument is ignored. The container actually reported comes from the task in second,
     * which must already be complete, because Task.getResult throws on an unfinished task.
     */
    @Override
    public final void onSuccess(Object configContainer) {
        RolloutsStateSubscriptionsHandler handler = (RolloutsStateSubscriptionsHandler) this.first;
        Task task = (Task) this.second;
        RolloutsStateSubscriber subscriber = (RolloutsStateSubscriber) this.third;
        try {
            ConfigContainer activeContainer = (ConfigContainer) task.getResult();
            // A null active container means nothing is published to the subscriber.
            if (activeContainer != null) {
                // Any FirebaseRemoteConfigException raised in this block is swallowed, leaving the
                // subscriber without an update.
                RolloutsState state = handler.rolloutsStateFactory.getActiveRolloutsState(activeContainer);
                // The subscriber is notified on the handler's executor, not on the thread that
                // delivered the success callback.
                handler.executor.execute(new RolloutsNotifier(subscriber, state, 0));
            }
        } catch (FirebaseRemoteConfigException ignored) {}
    }
    /**
     * The event goes to scheduler.eventStore first, then scheduler.workScheduler gets the same context with 1. There is
     * no result value.
     */
    @Override
    public final Object execute() {
        DefaultScheduler scheduler = (DefaultScheduler) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        EventInternal eventInternal = (EventInternal) this.third;
        scheduler.eventStore.persist(transportContext, eventInternal);
        // Runs only after persist returns, so scheduling happens for an event already handed to
        // the store.
        scheduler.workScheduler.schedule(transportContext, 1);
        return null;
    }
}
