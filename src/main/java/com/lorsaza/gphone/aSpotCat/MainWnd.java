/*
 * Launcher activity that shows a loading layout, inflates the main layout on a background
 * coroutine, then runs a numbered startup sequence through goToStep. The inflation callback
 * attaches the billing fragment, checks Play Services, starts a progress animation and schedules
 * resume actions once. Step 1 handles the privacy sheet and use counter, 2 the about screen after
 * an upgrade, 3 purchase restore, 4 and 5 ads, and 6 onward posts message 100 to the handler.
 * Steps that open UI or start async work return early and are continued by result, ad or dialog
 * callbacks; the current step survives recreation.
 */
package com.lorsaza.gphone.aSpotCat;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.frg.blBaseFrg;
import com.lorsaza.gphone.base.wnd.blBaseWnd;
import com.lorsaza.gphone.playbilling.BillingManagerGlobal;
import com.google.android.gms.common.GoogleApiAvailability;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import tech.okcredit.layout_inflator.OkLayoutInflater;

import unnamed.ActivityBase;
import unnamed.AdGate;
import unnamed.AppHelper;
import unnamed.BannerAds;
import unnamed.BaseDialogFragment2;
import unnamed.BaseSettings;
import unnamed.CacheRegistry;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.Callback;
import unnamed.CommonUtils;
import unnamed.DebugLog;
import unnamed.DialogButtonGuard;
import unnamed.EarlyResumeAction;
import unnamed.EditorApplier;
import unnamed.InflateCompletion;
import unnamed.InflateTask;
import unnamed.InflaterHolder;
import unnamed.InterstitialAdManager;
import unnamed.LateResumeAction;
import unnamed.LaunchSourceHandler;
import unnamed.PackageUtils2;
import unnamed.PlayServicesErrorDialog;
import unnamed.PrivacyPolicyAgreeDialog;
import unnamed.ResumeDelayer;
import unnamed.SheetLauncher;
import unnamed.SuspendConversionRef;
import unnamed.WndUtils;

public final class MainWnd extends ActivityBase implements InterstitialAdManager.Listener {
    /**
     * Integer intent extra; value 1 is handed to {@link LaunchSourceHandler} on first creation.
     */
    public static final String EXTRA_SRC = MainWnd.class.getName().concat(".src");
    /**
     * Bundle key under which step is saved and read back when the inflation callback runs with a
     * saved state.
     */
    public static final String EXTRA_STEP = MainWnd.class.getName().concat(".step");

    /**
     * Created in the inflation callback and null before it, which is why goToStep and onDestroy
     * check it.
     */
    public MainHandler handler;
    public ObjectAnimator progressAnimator;
    /**
     * Holds the background inflater and the inflated flag that gates onDestroy cleanup and
     * onActivityResultFragments.
     */
    public InflaterHolder initState;
    /**
     * Found or added under tag iab; step 3 reaches the current MainWnd through its activity.
     */
    public IabFragment iabFragment;
    /**
     * Current startup step, starting at 1; goToStep stores its argument here before acting.
     */
    public int step=1;

    @Override
    public final BannerAds CreateAdManager() {
        // no banner ads
        return null;
    }

    @Override
    public final void onActivityResultFragments(int requestCode, int resultCode, Intent data) {
        // Results arriving before inflation is done are ignored. Request 100 is the about screen
        // opened by step 2, so its return continues with the following step.
        if(!initState.inflated)return;
        if(requestCode==100)
            goToStep(step+1);
    }


    /**
     * Headless fragment whose onCreateFragment calls retainInstance before the base setup and
     * whose onDestroyFragment only sets destroyCalled.
     */
    public static final class IabFragment extends blBaseFrg{
        public static final int DEFAULT_MODE=0;

        @Override
        public final void onCreateFragment(Bundle savedInstanceState) {
            retainInstance();
            super.onCreateFragment(savedInstanceState);
        }

        @Override
        public final void onDestroyFragment() {
            destroyCalled=true;
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Created before super.onCreate because onDestroy reads initState.inflated even when
        // creation fails and finish is called.
        initState=new InflaterHolder(this);
        try{
            super.onCreate(savedInstanceState);
        }catch(Exception e){
            finish();
            return;
        }

        // Passed to the inflation completion, so this setup runs only once the main layout's views
        // exist.
        Callback callback=new Callback(){
            @Override
            public final Object apply(Object view) {
                // Reset so showAdIfDue may offer the remove-ad dialog again for this instance.
                RemoveAdDialogFrg.snLaunchedByUser=false;
                final FragmentManager fm= getSupportFragmentManager();
                final String tag="iab";
                Fragment fragment;
                // Reusing a fragment already under the tag keeps recreation from adding a second
                // one.
                fragment=fm.findFragmentByTag(tag);
                if(fragment==null){
                    fragment=new IabFragment();
                    FragmentTransaction trans=fm.beginTransaction();
                    trans.add(fragment, tag);
                    AppHelper.commitSafely(MainWnd.this, trans);
                }
                iabFragment=(IabFragment)fragment;

                boolean ready=false;
                handler=new MainHandler(MainWnd.this);

                // Starts at 1, a non-zero status, so an exception from the check counts as
                // unavailable.
                int gmsStatus=1;
                try{
                    gmsStatus=GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MainWnd.this);
                }catch(Throwable e){
                    // treated as unavailable
                }
                // Any status other than 0 shows the error dialog and leaves ready false, so
                // neither the progress bar nor the resume observer is set up.
                if(gmsStatus!=0){
                    int errorCode=1;
                    try{
                        errorCode=GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MainWnd.this);
                    }catch(Throwable e){
                        // treated as unavailable
                    }
                    String error=errorCode!=0? GoogleApiAvailability.getInstance().getErrorString(errorCode): null;
                    DebugLog.log(MainWnd.this, "gms error:"+error);
                    FragmentManager errorFm=getSupportFragmentManager();
                    // The tag check stops a second error dialog stacking on recreation.
                    if(errorFm.findFragmentByTag("fip")==null)
                        BaseDialogFragment2.showSafely(MainWnd.this, new PlayServicesErrorDialog(), errorFm, "fip");
                }else{
                    ready=true;
                }

                if(ready){
                    Intent intent;
                    intent=MainWnd.this.getIntent();
                    // Only a fresh launch with no saved state and EXTRA_SRC equal to 1 reaches the
                    // launch-source handler, so recreation does not repeat it.
                    if(intent!=null&&savedInstanceState==null&&intent.getIntExtra(EXTRA_SRC, 0)==1) {
                        LaunchSourceHandler.getInstance().handle(MainWnd.this);
                    }

                    // The bar animates 0 to 100 over 10 000 ms with deceleration, moving fast at
                    // first and slowing near the end.
                    ProgressBar pb= (ProgressBar)requireView(R.id.progress);
                    pb.setIndeterminate(false);
                    progressAnimator=ObjectAnimator.ofInt(pb, "progress", 0, 100);
                    progressAnimator.setDuration(10*1000);
                    progressAnimator.setInterpolator(new DecelerateInterpolator());
                    progressAnimator.start();
                    // A restored step replaces the default of 1.
                    if(savedInstanceState!=null)
                        step=savedInstanceState.getInt(EXTRA_STEP, step);
                }

                if(ready){
                    getLifecycle().addObserver(new DefaultLifecycleObserver() {
                        @Override
                        public void onResume(LifecycleOwner owner) {
                            // The observer removes itself on the first resume, so
                            // EarlyResumeAction at 250 ms and LateResumeAction at 300 ms are
                            // scheduled once per instance.
                            owner.getLifecycle().removeObserver(this);
                            ResumeDelayer.scheduleShow(MainWnd.this);
                            PostDelayed(new EarlyResumeAction(MainWnd.this), 1000/4);
                            PostDelayed(new LateResumeAction(MainWnd.this), 1000*3/10);
                        }
                    });
                }

                return null;
            }
        };
        SuspendConversionRef callbackRef=new SuspendConversionRef(callback);
        // Cleared before inflation starts so the guards in onDestroy and onActivityResultFragments
        // skip their work until it is set.
        initState.inflated=false;
        // show a loading view while the main layout is inflated in the background
        try{
            // If even the loading layout fails the activity finishes; initState already exists, so
            // onDestroy can still read its flag.
            setContentView(R.layout.bl_ok_layout_loading_view);
        }catch(Exception e){
            finish();
            return;
        }
        InflateCompletion completion=new InflateCompletion(initState, this, callbackRef, null);
        OkLayoutInflater inflater=initState.inflater;
        // main_wnd is inflated on the inflater's coroutine scope; the completion object links the
        // result to initState, this activity and the callback.
        BuildersKt.launch(inflater.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new InflateTask(inflater, R.layout.main_wnd, null, completion, null));
    }

    @Override
    public final void onDestroy() {
        // Cleanup runs only after inflation, since the animator, handler and resume setup are
        // created only in the callback.
        if(initState.inflated){
            if(progressAnimator!=null){
                progressAnimator.cancel();
                progressAnimator=null;
            }
            if(handler!=null){
                // Pending messages are removed and the handler's activity reference cleared before
                // the optional delayed message below is queued.
                handler.removeCallbacksAndMessages(null);
                Reference ref=handler.activityRef;
                if(ref!=null){
                    ref.clear();
                    handler.activityRef=null;
                }
                // message 101 is skipped only for release builds signed with the expected key
                boolean debuggable=(getApplicationInfo().flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0;
                boolean trusted=false;
                if(!debuggable){
                    Signature signature=PackageUtils2.getSignature(MainApp.getInstance());
                    if(signature!=null)
                        trusted=signature.hashCode()==-1105923880;
                }
                if(!trusted)
                    handler.sendEmptyMessageDelayed(101, 654);
            }

            ResumeDelayer.getInstance().removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle saved) {
        super.onSaveInstanceState(saved);
        // Saved so a recreated activity picks up the startup sequence at the same step.
        saved.putInt(EXTRA_STEP, step);
    }

    /**
     * Runs step nextStep and, when that step has nothing to wait for, breaks out to call
     * goToStep(nextStep + 1); a step that returns early is continued by its callback. For example,
     * with MainApp not ready and a use count of 5, step 4 calls AdGate.request and returns, and
     * AdCompleteCallback later calls goToStep(5).
     */
    public final void goToStep(int nextStep){
        step=nextStep;
        switch(nextStep){
            case 1:{
                boolean shown=false;
                // The privacy sheet is considered only before the first counted use and when the
                // DontAskAgainDlgs store has no flag for it.
                if(PrefWnd.getAppUseCount(this)<1
                        &&!CacheRegistry.getStore("DontAskAgainDlgs").getBoolean("blBaseGgPrivacyPolicyAgreeDlgFrg")
                        &&!CacheRegistry.getStore("DontAskAgainDlgs").getBoolean("blBaseGgPrivacyPolicyAgreeDlgFrg")){
                    FragmentManager fm=getSupportFragmentManager();
                    // A PrivacyPolicyAgreeDialog already under tag wt counts as shown, so no
                    // second sheet opens.
                    if(fm.findFragmentByTag("wt") instanceof PrivacyPolicyAgreeDialog){
                        shown=true;
                    }else{
                        PrivacyPolicyAgreeDialog dlg=null;
                        try{
                            // Created reflectively; a failure leaves dlg null and the step goes on
                            // as if nothing was shown.
                            dlg=ThemeSheetFrg.class.newInstance();
                        }catch(Exception e){
                            // not shown
                        }
                        if(dlg!=null){
                            dlg.autoShown=true;
                            shown=SheetLauncher.show(this, dlg, fm)!=null;
                        }
                    }
                }
                // While the sheet is open no use is counted; ThemeSheetFrg.onAgreed later reruns
                // this step.
                if(shown)return;
                // A pass that shows no sheet writes getAppUseCount plus one to app_use_count, e.g.
                // 0 becomes 1.
                int useCount=PrefWnd.getAppUseCount(this);
                SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putInt("app_use_count", useCount+1);
                EditorApplier.apply(editor);
            }
            break;
            case 2:{
                boolean handled=false;
                // After a version upgrade the about screen opens for request 100 and the sequence
                // waits for its result.
                if(PrefWnd.isVersionUpgraded(this)){
                    Intent it=new Intent(this, AboutWnd.class)
                            .putExtra("sp", 1);
                    startActivityForResult(it, 100);
                    handled=true;
                }
                if(handled)return;
            }
            break;
            case 3:{
                // When MainApp is not ready the license state is refreshed first.
                if(!MainApp.getInstance().ready)
                    LicWnd.updateLicenseState(null);
                // The activity is reached through the retained fragment; if it is not a MainWnd
                // the step falls through to step 4 without a restore.
                FragmentActivity activity=iabFragment.getFragmentActivity();
                MainWnd wnd=activity instanceof MainWnd? (MainWnd)activity: null;
                if(wnd!=null){
                    // RestorePurchasesListener holds this activity weakly and runs once billing is
                    // ready; the step returns and does not advance by itself.
                    BillingManagerGlobal.getInstance().runWhenReady(new RestorePurchasesListener(new WeakReference<MainWnd>(wnd)));
                    return;
                }
            }
            break;
            case 4:{
                // An ad is requested only when MainApp is not ready and the use count is at least
                // 2; AdCompleteCallback continues afterwards.
                boolean showAd=!MainApp.getInstance().ready&&
                        PrefWnd.getAppUseCount(this)>=2;
                if(showAd){
                    AdGate.request(this, false, null, new AdCompleteCallback(this));
                    return;
                }
            }
            break;
            case 5:{
                boolean showAd=false;
                int useCount= PrefWnd.getAppUseCount(this);
                // Due from the tenth use on at every fifth use: 10, 15 and 20 qualify, 12 does
                // not. When showAdIfDue returns false the step falls through to 6.
                if(!MainApp.getInstance().ready&&useCount>=10&&useCount%5==0){
                    showAd |=true;
                }
                if(showAd&&showAdIfDue()){
                    return;
                }
            }
            break;
            // Step 6 and any later step end the sequence by posting message 100 after 100 ms; with
            // no handler nothing is posted.
            case 6:
                if(handler!=null) handler.sendEmptyMessageDelayed(100, 100);
                return;
            default:
                if(handler!=null) handler.sendEmptyMessageDelayed(100, 100);
                return;
        }
        goToStep(nextStep + 1);
    }

    /**
     * @return true if the next step was started or the remove-ad dialog was shown
     */
    public final boolean showAdIfDue() {
        // Returning false lets callers advance the sequence themselves.
        if(MainApp.getInstance().ready)return false;
        if(IsWndInvalid()){
            finish();
            return false;
        }

        // A hidden activity gets no dialog and the caller moves on.
        if(!IsVisible()){
            return false;
        }

        // If the dialog was already created since the last reset, or one is attached under the
        // tag, the sequence just advances instead of showing another.
        if(RemoveAdDialogFrg.snLaunchedByUser){
            goToStep(step+1);
            return true;
        }else{
            RemoveAdDialogFrg dlg=(RemoveAdDialogFrg)this.getSupportFragmentManager().findFragmentByTag("com.lorsaza.gphone.aSpotCat.MainWnd$dsg");
            if(dlg!=null){
                goToStep(step+1);
                return true;
            }else {
                RemoveAdDialogFrg newDlg=new RemoveAdDialogFrg();
                // Not cancelable, so only one of its two buttons closes it.
                newDlg.setCancelable(false);
                boolean b = BaseDialogFragment2.showSafely(this, newDlg, getSupportFragmentManager(), "com.lorsaza.gphone.aSpotCat.MainWnd$dsg");
                // On false, step 5 falls through to step 6.
                return b;
            }
        }
    }

    /**
     * Reaches the activity only through the base's weak reference, which onDestroy clears.
     */
    public static final class MainHandler extends com.lorsaza.gphone.base.wnd.blBaseWnd.WeakActivityHandler {
        protected MainHandler(MainWnd activity) {
            super(activity);
        }
    }

    @Override
    public final void onAdDismissed() {
        // A dismissed interstitial continues the sequence from the current step.
        goToStep(step+1);
    }

    @Override
    public final void onShowRequested(boolean succ) {
        // When the window is valid and the remove-ad dialog is attached, its views are restored.
        if(IsWndInvalid())return;
        RemoveAdDialogFrg rmad=(RemoveAdDialogFrg)getSupportFragmentManager().findFragmentByTag("com.lorsaza.gphone.aSpotCat.MainWnd$dsg");
        if(rmad!=null)
            rmad.restoreViews();
    }

    /**
     * Two-button remove-ad dialog. choice randomly decides which button reads yes; yes opens the
     * license screen and finishes the activity, while no tries an interstitial and posts
     * NextStepAction when the activity is not resumed or no ad is shown.
     */
    public static final class RemoveAdDialogFrg extends DialogButtonGuard{
        /**
         * Static, so it spans activity instances; set when the dialog is built and reset in the
         * inflation callback.
         */
        public static boolean snLaunchedByUser=false;
        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            snLaunchedByUser=true;
            // Math.random() lies in [0, 1), so doubling and truncating gives 0 or 1 with equal
            // odds; e.g. 0.73 becomes 1, moving yes to the negative button.
            final int choice=(int)(Math.random()*2);
            return new AlertDialog.Builder(requireActivity())
                    .setTitle(R.string.remove_ad)
                    .setMessage(R.string.lic_no_ad_dlg_msg)
                    .setCancelable(false)
                    .setPositiveButton(choice==0? R.string.bl_yes: R.string.bl_no, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            final MainWnd activity=(MainWnd)requireActivity();

                            if(choice==0) {
                                LicWnd.start(activity);
                                activity.finish();
                            }else {
                                InterstitialAdManager mngr=ResumeDelayer.getInstance();
                                if(!WndUtils.isResumed(activity)||!mngr.showAd(activity, false, false))
                                    activity.Post(new NextStepAction(activity));
                            }
                        }
                    })
                    .setNegativeButton(choice==0? R.string.bl_no: R.string.bl_yes, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            final MainWnd activity=(MainWnd)requireActivity();
                            if(choice==0){
                                InterstitialAdManager mngr=ResumeDelayer.getInstance();
                                if(!WndUtils.isResumed(activity)||!mngr.showAd(activity, false, false))
                                    activity.Post(new NextStepAction(activity));
                            }else {
                                LicWnd.start(activity);
                                activity.finish();
                            }
                        }
                    })
                    .create();
        }
    }

    /**
     * Holds the activity weakly so a finished ad does nothing once it is gone. When AdGate is not
     * done it tries the remove-ad dialog and advances only if that was not shown; otherwise it
     * advances directly.
     */
    public static final class AdCompleteCallback implements AdGate.Listener {
        public final WeakReference<MainWnd> wndRef;

        public AdCompleteCallback(MainWnd wnd) {
            super();
            this.wndRef=new WeakReference<MainWnd>(wnd);
        }

        @Override
        public final void onFinished() {
            final MainWnd wnd=wndRef.get();
            if(wnd!=null){
                if(!AdGate.isDone(wnd)){
                    if(!wnd.showAdIfDue())
                        wnd.goToStep(wnd.step+1);
                }else{
                    wnd.goToStep(wnd.step+1);
                }
            }
        }
    }

    /**
     * Privacy sheet for step 1; agreeing reruns the current step rather than the next, so step 1
     * runs its checks again.
     */
    public static final class ThemeSheetFrg extends PrivacyPolicyAgreeDialog {
        public static final int DEFAULT_VALUE=0;

        @Override
        public final void onAgreed() {
            final MainWnd wnd=(MainWnd)getActivity();
            if(wnd!=null)
            wnd.goToStep(wnd.step);
        }

        @Override
        @SuppressLint({"MissingSuperCall"})
        public final void onCreate(Bundle savedInstanceState) {
            // The system-colour bottom-sheet theme is used when that preference is on; with no
            // activity the default theme applies, and createWithTheme receives the saved state in
            // place of the base onCreate.
            final FragmentActivity act= getActivity();
            final int theme=act!=null&&PrefWnd.isSysColorsEnabled(act)?
                    R.style.Theme_MyBottomSheetDialogStyle_Sys: R.style.Theme_MyBottomSheetDialogStyle;
            createWithTheme(theme, savedInstanceState);
        }
    }

}
