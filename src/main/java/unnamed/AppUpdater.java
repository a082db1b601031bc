/*
 * Wraps the Play in-app update API for the app's activities: an AppUpdateManager built once per
 * AppUpdater, a ViewModel scoped to each FragmentActivity, and a snackbar offering a restart once
 * a download has finished. The ViewModel constructor registers an install-state listener and
 * starts an asynchronous update-info request, handing its result to an AppUpdateSuccessListener
 * bound to the model. Callers set updateType and may check isUpdateTypeAllowed before calling
 * startUpdateFlow. startUpdateFlow needs updateInfo and a posted allowed-type mask, and clears
 * both after one attempt. showUpdateSnackbar and its restart action reach the same ViewModel
 * through forActivity, so they share snackbarShown, updater and installState.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsaza.gphone.aSpotCat.R;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.listener.StateUpdatedListener;

/**
 * Construction can throw; UpdateViewModel catches any Throwable from it and then carries on with a
 * null updater.
 */
public final class AppUpdater {
    public final AppUpdateManager appUpdateManager;

    public interface UpdateCallback {
    }

    public AppUpdater() {
        // The manager is built from BaseApplication's instance rather than from an activity, so it
        // does not hold any single screen.
        appUpdateManager = AppUpdateManagerFactory.create(BaseApplication.getInstance());
    }

    /**
     * ViewModelProvider keeps one instance per activity across configuration changes, so every
     * caller for that activity sees the same updateType, updateInfo, mask and snackbarShown flag.
     */
    public static final class UpdateViewModel extends ViewModel {
        public final AppUpdater updater; //嘗試初始化 UpdateManager 不保證成功，因此可能為 null。
        /**
         * Bit mask of the update types the current info permits, read by isUpdateTypeAllowed and
         * startUpdateFlow; startUpdateFlow dispatches 0 to it after each attempt.
         */
        public final SingleLiveEvent<Integer> allowedUpdateTypes;
        public final MutableLiveData<InstallState> installState;
        public final StateUpdatedListener<InstallState> installListener;
        /**
         * Requested type, set by the caller before startUpdateFlow; 0 means none, and
         * isUpdateTypeAllowed then returns false.
         */
        public int updateType = 0;
        public AppUpdateInfo updateInfo = null;
        /**
         * Set by showUpdateSnackbar so the restart snackbar is shown at most once while this model
         * lives.
         */
        public boolean snackbarShown;

        /**
         * Returns the existing model for this owner if there is one; otherwise the provider
         * creates it with the no-argument constructor.
         */
        public static UpdateViewModel forActivity(FragmentActivity owner) {
            final ViewModelProvider provider = new ViewModelProvider(owner);
            return provider.get(UpdateViewModel.class);
        }

        public UpdateViewModel() {
            AppUpdater instance;
            try {
                instance = new AppUpdater();
            } catch (Throwable t) {
                // A failure here leaves updater null; onCleared, startUpdateFlow and the
                // snackbar's restart action check for null and skip their work.
                instance = null;
            }
            updater = instance;
            updateInfo = null; //初始化更新資料為 null

            // postValue may be called from any thread, and LiveData delivers the state to
            // observers on the main thread.
            installListener = new StateUpdatedListener<InstallState>() {
                @Override
                public void onStateUpdate(InstallState installState) {
                    UpdateViewModel.this.installState.postValue(installState);
                }
            };
            // Paired with unregisterListener in onCleared, so the manager stops calling into a
            // model that has been discarded.
            if (updater != null) {
                updater.appUpdateManager.registerListener(installListener);
            }
            installState = new MutableLiveData<>();

            allowedUpdateTypes = new SingleLiveEvent<>();
            if (updater != null) {
                // The request completes later through the listeners. Until then updateInfo stays
                // null and allowedUpdateTypes has no value, so an early startUpdateFlow logs an
                // error and returns.
                try {
                    Task<AppUpdateInfo> info = updater.appUpdateManager.getAppUpdateInfo();
                    info.addOnSuccessListener(new AppUpdateSuccessListener(this));
                    info.addOnFailureListener(new GC());
                } catch (Throwable t) {}
            }
        }

        @Override
        public final void onCleared() {
            if (updater != null) {
                updater.appUpdateManager.unregisterListener(installListener);
            }
        }

        /**
         * True only when updateType is nonzero and all its bits lie inside the mask; an unset mask
         * counts as 0. Example: type 2 with mask 3 gives 3 & 2 = 2, true; with mask 1 it gives 0,
         * false.
         */
        public final boolean isUpdateTypeAllowed() {
            if (updateType == 0)
                return false;

            final Object value = allowedUpdateTypes.getValue();
            // getValue() gives null while no value has been set.
            final Integer allowed = (Integer) value;
            final int allowedUpdateTypes = allowed != null ? allowed : 0;
            return (allowedUpdateTypes & updateType) == this.updateType;
        }

        /**
         * Needs a nonnull updater, updateInfo, and a mask that holds the requested type, and the
         * type must be exactly 1 or 2. Each failed check logs through DebugLog and returns without
         * touching state. Once the checks pass, the flow is started with FLEXIBLE for 1 or
         * IMMEDIATE for 2, and the result arrives at the activity under requestCode.
         */
        public final void startUpdateFlow(Activity context, int requestCode) {
            //updateType 為位元旗標：1 為 flexible，2 為 immediate
            final int type = updateType;
            final AppUpdater updater = this.updater;
            if (updater != null) {
                final AppUpdateInfo info = updateInfo;
                if (info == null) {
                    DebugLog.error(context, "start update flow error: app update info is null!");
                    return;
                }

                final SingleLiveEvent<Integer> allowedUpdateTypes = this.allowedUpdateTypes;
                final Object value = allowedUpdateTypes.getValue();
                final Integer typeHolder = (Integer) value;
                if (typeHolder == null) {
                    DebugLog.error(context, "start update flow error: no allowed update type!");
                    return;
                }

                final int allowedTypes = typeHolder;
                // Two tests: the requested bits must sit inside the mask, and exactly one type
                // must be asked for. Type 3 with mask 3 passes the first and fails the second,
                // logging "immediate & flexible".
                if ((allowedTypes & type) != type || (type != 1 && type != 2)) {
                    DebugLog.error(context, "start update flow error: request update type (" + updateTypeName(type) + ") is not allowed!");
                    return;
                }

                boolean status;
                // Only 1 or 2 can reach this point, so anything other than 1 is the immediate
                // type.
                final boolean isImmediate = (type != 1);
                try {
                    status = updater.appUpdateManager.startUpdateFlowForResult(info, context, AppUpdateOptions.defaultOptions(isImmediate ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE), requestCode);
                } catch (Throwable t) {
                    BaseApplication.reportError("failed to start app update flow", t);
                    status = false;
                }
                // Cleared whether or not the flow started, so one info object and mask serve a
                // single attempt; another call needs a fresh info request.
                updateInfo = null;
                allowedUpdateTypes.dispatchValue(0, true);
                // A false status is reported as its own error, whether it came from the call or
                // from the catch above.
                if (!status) {
                    final String msg = "start update flow error: failed to start!";
                    BaseApplication.reportError(msg, new Exception(msg));
                }
            }
        }

        /**
         * Builds a label from the bit mask: 2 gives "immediate", 1 gives "flexible", 3 gives
         * "immediate & flexible". 0, or a mask with neither bit set such as 4, gives "none"; 6
         * gives "immediate".
         */
        public static String updateTypeName(int updateType) {
            String s = null;
            if ((updateType & 2) == 2) {
                s = "immediate";
            }
            if ((updateType & 1) == 1) {
                if (s == null) {
                    s = "flexible";
                } else {
                    s = s + " & flexible";
                }
            }
            return s != null ? s : "none";
        }
    }

    /**
     * Shows an indefinite snackbar with a restart action, made by Snackbar.make on a
     * parent found by walking up from the content view.
     */
    public static void showUpdateSnackbar(final FragmentActivity activity) {
        // The flag is checked and set before any view work, so later calls for this activity's
        // model return early even if this call goes on to throw.
        final UpdateViewModel model = UpdateViewModel.forActivity(activity);
        if (model.snackbarShown) {
            //已經傳過 snackbar 就不再傳了
            return;
        }
        model.snackbarShown = true;

        // The walk starts at the content view and moves up through the parents. It stops at the
        // first CoordinatorLayout or at a FrameLayout with the content id. Any other FrameLayout
        // is remembered and replaced by higher ones, so the outermost one wins when neither stop
        // case is found.
        View view = activity.findViewById(android.R.id.content);
        final String msg = activity.getString(R.string.bl_app_update_downloaded);
        final int snackbarDuration = Snackbar.LENGTH_INDEFINITE;
        //尋找放置 snackbar 的父容器：優先 CoordinatorLayout，其次 content 或最外層的 FrameLayout
        ViewGroup parent = null;
        do {
            if (view instanceof CoordinatorLayout) {
                parent = (ViewGroup) view;
                break;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    parent = (ViewGroup) view;
                    break;
                }
                parent = (ViewGroup) view;
            }
            if (view != null) {
                final ViewParent viewParent = view.getParent();
                view = viewParent instanceof View ? (View) viewParent : null;
            }
        } while (view != null);
        // Reached only when no view on the path is a CoordinatorLayout or FrameLayout, which
        // includes a null result from findViewById.
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Both Material snackbar style attributes must resolve (a value other than the -1 default)
        // for the mtrl layout to be chosen over the design layout.
        final TypedArray a = context.obtainStyledAttributes(new int[] {com.google.android.material.R.attr.snackbarButtonStyle, com.google.android.material.R.attr.snackbarTextViewStyle});
        final int buttonStyleResId = a.getResourceId(0, -1);
        final int textViewStyleResId = a.getResourceId(1, -1);
        a.recycle();
        final boolean hasContentStyleAttrs = buttonStyleResId != -1 && textViewStyleResId != -1;
        final SnackbarContentLayout content = (SnackbarContentLayout) inflater.inflate(hasContentStyleAttrs
                ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);
        // The snackbar's first child is cast to SnackbarContentLayout here and again when the
        // action colour is set; a different child type would throw ClassCastException.
        final Snackbar snackbar = Snackbar.make(parent, msg, snackbarDuration);
        final ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        ((SnackbarContentLayout) snackbarView.getChildAt(0)).getMessageView().setText(msg);
        snackbar.setDuration(snackbarDuration);
        // Upper-cased with the locale from AppLocale, so the casing rules follow the app's chosen
        // language.
        final String btnMsg = activity.getString(R.string.bl_restart).toUpperCase(AppLocale.getCurrentLocale());
        snackbar.setAction(btnMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click looks the model up again through forActivity, which returns the same
                // instance for this activity. After completeUpdate, installState is posted null,
                // so observers no longer see the finished download state.
                final UpdateViewModel model = UpdateViewModel.forActivity(activity);
                final AppUpdater updater = model.updater;
                if (updater != null) {
                    try {
                        updater.appUpdateManager.completeUpdate();
                        model.installState.postValue(null);
                    } catch (Throwable t) {
                        BaseApplication.reportError("failed to complete in-app update", t);
                    }
                }
            }
        });
        new SnackbarAdjuster(activity, snackbar);

        // The grey is only the fallback for an unresolved colorAccent. The chosen colour goes
        // through fadeColor with 0.7 before it becomes the action text colour.
        final int defaultBackColor = ContextCompat.getColor(context, R.color.bl_material_grey_100);
        int textColor = ThemeResolver.resolveColor(context, R.attr.colorAccent, defaultBackColor);
        textColor = BaseSettings.fadeColor(textColor, 0.7f);
        ((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(textColor);

        snackbar.show();
    }
}
