/*
 * One class serves several single-method callback interfaces, and the kind set at construction
 * chooses the behaviour for each. In apply, kind 1 converts WorkManager work-spec rows into
 * WorkInfo objects and any other kind serializes a Crashlytics report to bytes. create maps kinds
 * 0 to 12 to Firebase component factories and executors. onApplyWindowInsets passes window insets
 * to a DrawerLayout, and then returns a success task for both fetch result types.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.model.WorkSpec;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class CallbackAdapter implements ComponentFactory, OnApplyWindowInsetsListener,
        LibraryVersionComponent.VersionExtractor, Transformer, SuccessContinuation {
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 1: {
                final List<WorkSpec.WorkInfoPojo> pojos = (List<WorkSpec.WorkInfoPojo>) input;
                ArrayList<WorkInfo> infos;

                // A null input list gives null rather than an empty list.
                if (pojos != null) {
                    infos = new ArrayList<>(CollectionUtils.sizeOrDefault(pojos));

                    for (WorkSpec.WorkInfoPojo pojo : pojos) {
                        final List<Data> progress = pojo.getProgress();
                        // first progress entry, or empty data
                        final Data data = !progress.isEmpty() ? progress.get(0) : Data.EMPTY;
                        // Each string id is parsed with UUID.fromString, which throws
                        // IllegalArgumentException for a malformed id; the tags are copied into a
                        // new HashSet.
                        infos.add(new WorkInfo(UUID.fromString(pojo.getId()), pojo.getState(), new java.util.HashSet<>(pojo.getTags()), pojo.getOutput(), data,
                                pojo.getRunAttemptCount(), pojo.getGeneration()));
                    }
                } else {
                    infos = null;
                }

                return infos;
            }
            default:
                return DataTransportCrashlyticsReportSender.reportToBytes((CrashlyticsReport) input);
        }
    }

    @Override
    public Task then(Object result) {
        switch (kind) {
            case 7: {
                final ConfigContainer container = (ConfigContainer) result;
                return Tasks.forResult(null);
            }
            default: {
                final ConfigFetchHandler.FetchResponse response = (ConfigFetchHandler.FetchResponse) result;
                return Tasks.forResult(null);
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        final DrawerLayout layout = (DrawerLayout) view;
        // Insets count as present only when the top system-window inset is positive.
        final boolean hasInsets = insets.getSystemWindowInsets().top > 0;

        layout.setChildInsets(insets, hasInsets);
        // Drawing is skipped only when there are no such insets and the layout has no background.
        layout.setWillNotDraw(!hasInsets && layout.getBackground() == null);
        layout.requestLayout();
        // Returns the insets with the system-window part consumed.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public Object create(ComponentContainer container) {
        // Kinds 1 to 3 fetch the shared executors held by ExecutorsRegistrar; any kind not listed,
        // including a negative one or 13 and above, falls to the default factory.
        switch (kind) {
            case 1:
                return ExecutorsRegistrar.BG_EXECUTOR.get();
            case 2:
                return ExecutorsRegistrar.LITE_EXECUTOR.get();
            case 3:
                return ExecutorsRegistrar.BLOCKING_EXECUTOR.get();
            case 4:
                return UiExecutor.INSTANCE;
            case 5:
                return TransportRegistrar.createTransportFactory(container);
            case 7:
                return DefaultUserAgentPublisher.create(container);
            case 8:
                return FirebaseSessionsRegistrar.躞(container);
            case 9:
                return FirebaseSessionsRegistrar.囍(container);
            case 10:
                return FirebaseSessionsRegistrar.曫(container);
            case 11:
                return FirebaseSessionsRegistrar.鑱(container);
            case 12:
                return FirebaseSessionsRegistrar.鸂(container);
            case 0:
                return AbtRegistrar.createAbTesting(container);
            case 6:
                return FirebaseInstallationsRegistrar.createInstallations(container);
            default:
                return FirebaseSessionsRegistrar.粧(container);
        }
    }
}
