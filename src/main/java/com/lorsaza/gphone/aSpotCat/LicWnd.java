/*
 * Shows a license purchase screen and keeps the app's licensed flags in step with billing
 * purchases. LicWnd builds the views and wires the close, buy and more-info buttons, while a
 * headless LicenseFragment added under the tag "iab" holds the shared BillingManagerGlobal and
 * starts the purchase queries. Billing listeners get the fragment through a WeakReference and find
 * the current activity with fromReference, which yields null once the fragment is gone or
 * detached. updateLicenseState first compares the app signature with a fixed hash, then sets ready
 * and isPro from a "level1" purchase. Menu actions show a purchase log, restore purchase history
 * and, when a system setting allows it, request consumption of the license purchase.
 */
package com.lorsaza.gphone.aSpotCat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorsaza.gphone.base.util.blBaseAnalytics;
import com.lorsaza.gphone.playbilling.BillingManager;
import com.lorsaza.gphone.playbilling.BillingManagerGlobal;
import com.lorsaza.gphone.playbilling.ProductDetailsHandler;
import com.lorsaza.gphone.playbilling.ProductQueryForwarder;
import com.lorsaza.gphone.playbilling.PurchaseBusyHandler;
import com.lorsaza.gphone.playbilling.PurchaseHistoryCollector;
import com.lorsaza.gphone.playbilling.PurchaseAcknowledger;
import com.lorsaza.gphone.playbilling.PurchaseFlowLauncher;
import com.lorsaza.gphone.playbilling.PurchaseHistoryQuery;
import com.lorsaza.gphone.playbilling.SetupAwareQueryCallback;
import com.lorsaza.gphone.playbilling.SkuDetailsFetcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.ArrayBase;
import unnamed.AppAnalytics;
import unnamed.AlertDialogFragment;
import unnamed.MessageDialogFragment;
import unnamed.PurchaseRecord;
import unnamed.DebugLog;
import unnamed.BaseActivity;
import unnamed.SessionManager;
import unnamed.AppHelper;
import unnamed.MessageDialogFragment2;
import unnamed.DelayedTask;
import unnamed.PackageUtils2;
import unnamed.SignatureCache;
import unnamed.ReferrerTracker;
import unnamed.BannerAds;
import unnamed.BaseFragment;
import unnamed.ConsumeDialogFragment;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;
import unnamed.RecencyComparator;
import unnamed.SafeDialogFragment2;
import unnamed.DispatcherHolder;
import unnamed.DispatcherHolder2;
import unnamed.BaseSettings;

public final class LicWnd
extends blBaseGgFrgWnd
implements MessageDialogFragment2.OnResultListener
{
	public static final int INITIAL_STATE = 0;
	
	public static final class LicenseFragment extends BaseFragment
	{
		public BillingManagerGlobal purchaseStore;

		public static final int DEFAULT_TAB = INITIAL_STATE;

		/**
		 * True only when the store exists and is connected and its manager has no purchase flow
		 * running; a null manager counts as ready. Every billing request here and the restore menu
		 * item are gated on this.
		 */
		public boolean isBillingReady(){
			if(null == purchaseStore || !purchaseStore.isConnected())
				return false;
			final BillingManager manager = purchaseStore.billingManager;
			return !(null != manager && manager.purchaseFlowRunning);
		}
		
		@Override
		public void onCreateFragment(Bundle savedInstanceState)
		{
			retainInstance();
			super.onCreateFragment(savedInstanceState);
			// Returning here when the host is not a LicWnd leaves purchaseStore null, so
			// isBillingReady stays false for this fragment.
			if(null == getHostActivity())
				return;
			purchaseStore = BillingManagerGlobal.getInstance();
			// The first, non-enforced refresh only runs if the store is already connected;
			// scheduleRefresh below still posts a UI refresh either way.
			if(purchaseStore.isConnected()){
				refreshPurchases(this, false);
			}
			scheduleRefresh();
		}
		
		@Override
		public void onResumeFragment()
		{
			super.onResumeFragment();
			scheduleRefresh();
		}
		
		@Override
		public void onDestroyFragment()
		{
			// Records destruction in the inherited destroyCalled flag.
			destroyCalled = true;
		}
		
		public void queryPurchases(List<String> tabs){
			if(null == getHostActivity())
				return;
			if(!isBillingReady())
				return;
			
			// The listener holds the fragment weakly so a pending query does not keep it alive
			// after it is destroyed.
			WeakReference<LicenseFragment> ref = new WeakReference<LicenseFragment>(this); 
			final BillingManagerGlobal store = purchaseStore;
			LicBillingListener listener = new LicBillingListener(ref, store);
			
			// Without a billing manager no query is sent, but a UI refresh is still scheduled.
			if(null != store.billingManager){
				store.runWhenReady(new ProductQueryForwarder(store, tabs, listener));
			}
			scheduleRefresh();
		}

		public void scheduleRefresh(){
			try {
				final LicWnd self = getHostActivity();
				if(null != self){
					// Posts a LicWndRefresher to run 150 ms later; any Throwable is swallowed, so
					// a failed refresh never escapes into lifecycle callbacks.
					self.PostDelayed(new LicWndRefresher(self), 150);
				}
			} catch (Throwable e) {}
		}
		/* if not attached to a LicWnd, return null */
		public LicWnd getHostActivity(){
			final FragmentActivity self = getFragmentActivity();
			return self instanceof LicWnd ? (LicWnd)self : null;
		}
		/* if the LicenseFragment is gone or not attached to a LicWnd, return null */
		public static LicWnd fromReference(WeakReference<LicenseFragment> ref){
			final LicenseFragment frag = ref.get();
			return null == frag ? null : frag.getHostActivity();
		}
	}
	
	public LicenseFragment iabFragment;
	public View buyView;
	public View moreView;
	public TextView desc1View;
	public TextView desc2View;
	
	@Override
	public BannerAds CreateAdManager(){
		// Returns null, so no ad manager is created for this screen.
		return null;
	}
	
	@Override
	public void onCancelled(){}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lic_wnd);
		SetSupportActionBar(R.id.toolbar_top);
		
		final int tab = LicenseFragment.DEFAULT_TAB;

		final FragmentManager mgr = getSupportFragmentManager();
		// After recreation the fragment already registered under "iab" is reused, so only one
		// LicenseFragment exists per fragment manager.
		Fragment frag = mgr.findFragmentByTag("iab");
		if(null == frag){
			frag = new LicenseFragment();
			final FragmentTransaction ft = mgr.beginTransaction();
			ft.add(frag, "iab");
			AppHelper.commitSafely(LicWnd.this, ft);
		}
		// The cast relies on the "iab" tag only ever holding a LicenseFragment.
		iabFragment = (LicenseFragment)frag;
		
		final View closeView = requireView(R.id.close);
		closeView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		buyView = requireView(R.id.buy);
		buyView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				final LicWnd self = LicWnd.this;
				final LicenseFragment frag = self.iabFragment;
				final LicWnd act = frag.getHostActivity();
				// Taps are ignored while billing is not ready; the analytics dispatch after this
				// block still runs on every tap.
				if(null != act && frag.isBillingReady()){
					final WeakReference<LicenseFragment> ref = new WeakReference<LicenseFragment>(frag);
					BillingManagerGlobal store = frag.purchaseStore;
					LicPurchaseListener listener = new LicPurchaseListener(ref);
					BillingManager manager = store.billingManager;
					if (null != manager) {
						// A non-null pendingSetup means another purchase listener is registered,
						// so the request goes to PurchaseBusyHandler through a zero-delay
						// DelayedTask instead of starting a second flow.
						if (null != store.pendingSetup) {
							PurchaseBusyHandler busyHandler = new PurchaseBusyHandler(store, listener);
							DelayedTask task = new DelayedTask(0L, busyHandler, null);
							BaseSettings.launch(DispatcherHolder2.dispatchers, DispatcherHolder2.defaultContext, task, 2);
						} else {
							// Claims pendingSetup with this listener before the details query or
							// the purchase flow starts.
							store.pendingSetup = listener;
							com.android.billingclient.api.ProductDetails details = (com.android.billingclient.api.ProductDetails) manager.skuDetailsByKey.get("level1");
							// ProductDetailsHandler receives the fetched "level1" details together
							// with the activity.
							if (null == details) {
								// details are not loaded yet, query them before purchasing
								ArrayList<String> skus = new ArrayList<String>();
								skus.add("level1");
								ProductDetailsHandler callback = new ProductDetailsHandler(manager, act);
								manager.executeWhenConnected(new SkuDetailsFetcher(manager, skus, "inapp", callback));
							} else {
								// The activity is passed weakly so the launcher does not keep a
								// finished screen alive.
								WeakReference<Activity> actRef = new WeakReference<Activity>(act);
								manager.executeWhenConnected(new PurchaseFlowLauncher(manager, actRef, null, "level1",
										details, null));
							}
						}
					}
					frag.scheduleRefresh();
				}
				AppAnalytics.getInstance().dispatch(self);
			}
		});
		
		moreView = requireView(R.id.more);
		moreView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				LicWnd self = LicWnd.this;
				try {
					String url = self.getString(R.string.lic_iab_availability_url);
		    		// Placeholders take the lower-cased default locale; for example a
		    		// French-Canada locale turns "%lang%" into "fr" and "%region%" into "ca".
		    		if(url.contains("%lang%")
		    				|| url.contains("%region%")
		    				){
		    			final Locale locale = Locale.getDefault();
		    			String lang = locale.getLanguage().toLowerCase(Locale.US);
		    			String region = locale.getCountry().toLowerCase(Locale.US);
		    			url = url.replace("%lang%", lang)
		    					 .replace("%region%", region);
		    		}
		    		final Intent my = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    		self.startActivity(my);
				} catch(ActivityNotFoundException e) {
					// When no app can open the link, an error dialog is shown through findOrAdd
					// instead of letting the exception escape.
					final AlertDialogFragment newFragment =
							MessageDialogFragment.findOrAdd(
									self,
									self.getString(R.string.bl_error),
									self.getString(R.string.bl_no_app_found),
									new AlertDialogFragment());
				}
			}
		});
		
		desc1View = (TextView)requireView(R.id.desc1);
		desc2View = (TextView)requireView(R.id.desc2);
		// Passing null makes updateLicenseState read the purchases currently held by the store.
		updateLicenseState(null);
		
		AppAnalytics.trackScreen(this, "/Lic");
		// Analytics are dispatched only on first creation, not when the activity is recreated from
		// saved state.
		if(null == savedInstanceState){
			AppAnalytics.getInstance().dispatch(this);
		}
	}
	
	public static void start(Context ctx){
		Intent my = new Intent(ctx, LicWnd.class);
		ctx.startActivity(my);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		InflateMenu(R.menu.lic_wnd, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Items are adjusted only after onCreateOptionsMenu has inflated the menu.
		if(IsOnCreateOptionsMenuCalled()){
			if(menu.size() > 0){
				final MenuItem restoreItem = menu.findItem(R.id.menu_restore_transactions);
				if(null != restoreItem){
					final boolean ready =
							(null != iabFragment)
							&& iabFragment.isBillingReady();
					restoreItem.setEnabled(ready);
				}
				boolean canConsume = false;
				try {
					// The setting defaults to 0 when absent, and any exception while reading it
					// leaves canConsume false, so the consume item's visibility is only touched
					// when the value is exactly 1.
					if (1 == Settings.System.getInt(
							this.getContentResolver(),
							"azsoft_enable_cancel_order", 0)) {
						canConsume = true;
					}
				} catch (Exception ne) {}
				if(canConsume){
					final MenuItem consumeItem = menu.findItem(R.id.menu_consume_transactions);
					if(null != consumeItem){
						final PurchaseRecord purchase = getLicensePurchase();
						final boolean purchased = (null != purchase)
								&& purchase.isPurchased();
						// The consume item is shown only while a valid license purchase exists.
						consumeItem.setVisible(purchased);
					}
				}
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.menu_purchase_log) {
			final StringBuilder purchases = new StringBuilder();
			final ArrayList<PurchaseRecord> skus =
					BillingManagerGlobal.getInstance().getAllSkus();
			// Records are sorted by RecencyComparator before numbering.
			Collections.sort(skus, new RecencyComparator());
			int num = 0;
			for(PurchaseRecord rec : Collections.unmodifiableList(skus)){
				// num is incremented before appending, so entries are numbered from 1 and a blank
				// line precedes every entry after the first; three records give "1. …", "2. …",
				// "3. …".
				if(num++ != 0){
					purchases.append("\n\n");
				}
				// purchaseState 4 in the purchase json means pending
				final int state = rec.purchase.鸂.optInt("purchaseState", 1) == 4
						? 2
						: 1;
				purchases.append(num);
				purchases.append(". ");
				purchases.append(PurchaseRecord.getStateName(state));
				purchases.append(" ");
				String sku = rec.getSku();
				if(sku.equals("level1")){
					sku = "\"No Ads\" license";
				}
				purchases.append(sku);
				purchases.append(", ");
				purchases.append(DateFormat.format("yyyy/MM/dd kk:mm:ss", rec.getPurchaseTime()));
			}
			// An empty purchase list shows the lic_no_log text instead.
			if(0 == num){
				purchases.append(getString(R.string.lic_no_log));
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.lic_log_title)
					.setMessage(purchases.toString());
			builder.setPositiveButton(R.string.bl_close, null);
			builder.show();
			return true;
		} else if (id == R.id.menu_restore_transactions) {
			restoreTransactions();
			return true;
		} else if(id == R.id.menu_consume_transactions){
			final String msg = getString(R.string.lic_consume_transactions_dlg);
			String ok = getString(R.string.bl_yes);
			String cancel = getString(android.R.string.cancel);
			final ConsumeDialogFragment dialog = new ConsumeDialogFragment();
			final FragmentManager mgr = getSupportFragmentManager();
			Fragment frag = mgr.findFragmentByTag("cancel_order_dlg");
			// The dialog is shown only when none with the same tag exists and the window is still
			// valid, so repeated taps do not stack dialogs; onPositive picks up the answer by this
			// tag.
			if (null == frag && !BaseActivity.IsWndInvalid(this)) {
				final Bundle param = new Bundle();
				param.putCharSequence(MessageDialogFragment2.KEY_TITLE, null);
				param.putCharSequence(MessageDialogFragment2.KEY_MESSAGE, msg);
				param.putString(MessageDialogFragment2.KEY_OK, ok);
				param.putString(MessageDialogFragment2.KEY_CANCEL, cancel);
				param.putString(MessageDialogFragment2.KEY_NEUTRAL, null);
				dialog.setArguments(param);
				SafeDialogFragment2.showSafely(this, dialog, "cancel_order_dlg", mgr);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void restoreTransactions(){
		if(null != iabFragment && iabFragment.isBillingReady()){
			// Flags are recomputed from the cached purchases before the enforced history query is
			// sent.
			updateLicenseState(null);
			SessionManager.init(this, "restore transaction");
			refreshPurchases(iabFragment, true);
			BaseSettings.showToast(this, R.string.lic_restore_trans, Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * With enforce set, purchase history is queried and reported to PurchaseHistoryListener;
	 * otherwise the fragment runs its ordinary purchase query for the same "level1" list.
	 */
	public static void refreshPurchases(LicenseFragment frag, boolean enforce){
		ArrayList<String> tabs = new ArrayList<String>();
		tabs.add("level1");
		if(enforce){
			// The enforced path needs a hosted fragment with billing ready; the non-enforced path
			// leaves these checks to queryPurchases.
			if(null == frag.getHostActivity() || !frag.isBillingReady())
				return;
			final WeakReference<LicenseFragment> ref = new WeakReference<LicenseFragment>(frag); 
			BillingManagerGlobal store = frag.purchaseStore;
			PurchaseHistoryListener listener = new PurchaseHistoryListener(ref, tabs);
			BillingManager manager = store.billingManager;
			if(null != manager){
				LinkedList<String> types = new LinkedList<String>();
				types.add("inapp");
				// Taking the first type out leaves the remaining list empty: types ["inapp"] gives
				// type "inapp" and an empty types list for the collector.
				String type = types.remove(0);
				PurchaseHistoryCollector collector =
						new PurchaseHistoryCollector(manager, new ArrayList<>(), types, listener);
				manager.executeWhenConnected(new PurchaseHistoryQuery(manager, type, collector));
			}
		} else {
			frag.queryPurchases(tabs);
		}
	}
	
	/**
	 * A null cachedPurchases makes this read the store's current purchases instead.
	 */
	public static void updateLicenseState(ArrayList<PurchaseRecord> cachedPurchases)
	{
		MainApp app = MainApp.getInstance();
		if(null == app)
			return;
		
		final boolean signatureCached = null != SignatureCache
				.getInstance().cachedSignature;
		
		// the app must be signed with the expected certificate
		if (signatureCached){
			byte[] sign = SignatureCache.getInstance().getSignature(app);
			Signature cachedSignature = new Signature(sign);
			// A hash different from the fixed constant clears both flags and stops before any
			// purchase is considered.
			if (cachedSignature.hashCode() != -1105923880){
				app.ready = false;
				app.isPro = false;
				return;
			}
		} else {
			Signature sign = PackageUtils2.getSignature(app);
			// A signature that cannot be read is treated the same as a mismatch.
			if (null == sign || sign.hashCode() != -1105923880)
			{
				app.ready = false;
				app.isPro = false;
				return;
			}
		}
		
		PurchaseRecord purchase;
		if(null != cachedPurchases){
			purchase = findLicensePurchase(cachedPurchases);
		} else {
			purchase = getLicensePurchase();
		}
		// Uses the same three conditions as findLicensePurchase; for example a purchased record
		// with purchase time 0 leaves both flags false.
		final boolean licensed = null != purchase
				&& purchase.isPurchased()
				&& purchase.getPurchaseTime() > 0;
		app.ready = licensed;
		app.isPro = licensed;
	}
	
	/* return non-null if the license is ready, otherwise null */
	public static PurchaseRecord getLicensePurchase(){
		final BillingManagerGlobal store = BillingManagerGlobal.getInstance();
		// The store's list is wrapped read-only before searching.
		List<PurchaseRecord> purchases = Collections.unmodifiableList(
				store.getAllSkus());
		return findLicensePurchase(purchases);
	}
	
	/**
	 * Returns the first record in list order that is "level1", purchased and has a positive
	 * purchase time; a null or empty list gives null.
	 */
	public static PurchaseRecord findLicensePurchase(List<PurchaseRecord> purchases){
		if(null != purchases){
			if(purchases.size() > 0){
				for(PurchaseRecord rec : purchases){
					if("level1".equals(rec.getSku())
							&& rec.isPurchased() && rec.getPurchaseTime() > 0){
						return rec;
					}
				}
			}
		}
		return null;
	}

	public static void logPurchase(
			ContextWrapper ctx,
			PurchaseRecord rec,
			boolean purchased,
			boolean restored){
		if(null == rec)
			return;
		final int state = rec.purchase.鸂.optInt("purchaseState", 1) == 4
				? 2
				: 1;
		// The prefix is "c" for a restored purchase, "p" for a new purchase and "q" otherwise, for
		// example "p #order(level1): state".
		final String msg = String.format("%s #%s(%s): %s",
				purchased ? (restored ? "c" : "p") : "q",
				rec.getOrderId(),
				rec.getSku(),
				PurchaseRecord.getStateName(state));
		// Writes are serialized with any other code that locks SessionManager.class.
		synchronized(SessionManager.class){
			DebugLog.write(ctx, msg, rec.getPurchaseTime());			
		}
		// For a purchase that fails validation, a session is started with its raw JSON, or "{}"
		// when there is none.
		if(!BillingManager.isValidPurchase(rec)){
			String json = rec.purchase.粧;
			if(null == json)
				json = "{}";
			SessionManager.init(ctx, "? " + json);
		}
		// Because the inner check also needs rec.isPurchased(), trackPurchase runs only when the
		// caller passed purchased=true and the record is purchased, valid and not promotional.
		if(purchased || !rec.isPurchased()){
			HashMap<String, String> referrer =
					ReferrerTracker.parseReferrerParams(ctx);
			String source = referrer != null ?
					referrer.get("utm_source") : null;
			if(rec.isPurchased()
					&& BillingManager.isValidPurchase(rec)
					&& !BillingManager.isPromoPurchase(rec)){
				blBaseAnalytics analytics = AppAnalytics.getInstance();
				rec.getOrderId();
				rec.getSku();
				rec.getSku().equals("level1");
				analytics.trackPurchase();
				AppAnalytics.getInstance().dispatch(ctx);
			}
		}
	}
	
	@Override
	public void onPositive(String dlgTag) {
		if ("cancel_order_dlg".equals(dlgTag)) {
			PurchaseRecord purchase = getLicensePurchase();
			if (null != purchase) {
				LicenseFragment frag = iabFragment;
				if (null == frag.getHostActivity() || !frag.isBillingReady())
					return;
				final BillingManagerGlobal store = frag.purchaseStore;
				WeakReference<LicenseFragment> ref = new WeakReference<LicenseFragment>(frag);
				LicProductListener listener = new LicProductListener(ref);
				BillingManager manager = store.billingManager;
				if (null != manager) {
					SetupAwareQueryCallback listener2 = new SetupAwareQueryCallback(store, listener);
					JSONObject json = purchase.purchase.鸂;
					// The token is read from "token", falling back to "purchaseToken"; when both
					// are missing optString yields an empty string.
					String token = json.optString("token", json.optString("purchaseToken"));
					if (null == token)
						token = "nil";
					// pendingTokens remembers tokens already sent, so confirming twice does not
					// queue a second acknowledgement for the same purchase.
					HashSet<String> tokens = manager.pendingTokens;
					if (null == tokens) {
						manager.pendingTokens = new HashSet<String>();
					}
					// skip a purchase whose consumption is already requested
					if (null == tokens || !tokens.contains(token)) {
						manager.pendingTokens.add(token);
						manager.executeWhenConnected(new PurchaseAcknowledger(manager, token, listener2, purchase));
					}
				}
				// A UI refresh is scheduled whether or not a request was queued.
				frag.scheduleRefresh();
			}
		}
	}
}
