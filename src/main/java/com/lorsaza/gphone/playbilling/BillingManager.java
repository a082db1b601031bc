/*
 * Wraps the billing client so callers queue work that runs once a connection result is known, and
 * turns raw purchases into verified purchase records. executeWhenConnected posts its decision onto
 * the default dispatcher: if the client is connected and ready the callback runs at once with an
 * OK result, otherwise it waits in pendingTasks while a delayed connection attempt is launched.
 * onConnectionFinished, given a connection result, drains that queue with it. Every billing result
 * passes through handleResult, which keeps the last failing one and reports it by response code
 * and operation number. Purchase updates are signature-checked with the RSA public key, filtered
 * by order id shape and forwarded to the listener.
 */
package com.lorsaza.gphone.playbilling;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.collection.ArrayMap;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import unnamed.BaseApplication;
import unnamed.BaseSettings;
import unnamed.BillingEvents;
import unnamed.BillingConnectListener;
import unnamed.BillingUtils;
import unnamed.DelayedTask;
import unnamed.Dispatch;
import unnamed.DispatcherHolder;
import unnamed.DispatcherHolder2;
import unnamed.PurchaseRecord;
import unnamed.PurchaseUtils;
import unnamed.PurchasesListener;
import unnamed.QueryParams;

public final class BillingManager implements BillingEvents {
    /**
     * Product ids whose "PMT." order ids count as promotional; while null, no purchase is treated
     * as a promo.
     */
    public static HashSet<String> promoSkus;
    /**
     * Set on the first isValidPurchase call that gets past the order id check, and never changed
     * after that.
     */
    public static Long cutoffTime;
    /**
     * Tokens of unacknowledged purchases already handed to a PurchaseConsumer. It is created
     * lazily and nothing in this class removes from it, so each token is queued at most once per
     * manager.
     */
    public HashSet pendingTokens;
    /**
     * True from launching a connection attempt until onConnectionFinished; it stops
     * executeWhenConnected from launching a second attempt meanwhile.
     */
    public boolean connecting;
    public boolean purchaseFlowRunning;
    /**
     * The most recent non-OK result given to handleResult, or null once an OK result arrives.
     */
    public BillingResult lastResult;
    public HashSet knownIds;
    /**
     * Whether the last finished connection attempt returned response code 0; with isReady it
     * decides whether a task may run immediately.
     */
    public boolean connectionOk;
    /**
     * Delay handed to the DelayedTask that starts a connection attempt; this class only reads it.
     */
    public long retryDelay = 0L;
    public long connectStartTime;
    /**
     * Maps the key from PurchaseUtils.getSku to the product id stored in a PurchaseRecord;
     * verifyPurchases drops purchases whose key is missing here.
     */
    public final ArrayMap productIdsByKey = new ArrayMap<>();
    public final ArrayMap skuDetailsByKey = new ArrayMap<>();
    /**
     * Operation code of the last handleResult call; the switch in handleResult gives each code its
     * name.
     */
    public int lastOperation = 0;
    public final Context context;
    /**
     * Callbacks waiting for a connection result; flushPendingTasks polls each one out and calls it
     * exactly once.
     */
    public final ConcurrentLinkedQueue pendingTasks;
    /**
     * Base64 X.509 RSA key; when it is empty, no purchase passes verification.
     */
    public final String publicKey;
    /**
     * Must be a PurchasesForwarder, as onPurchasesUpdated casts it to that type.
     */
    public final PurchaseListListener listener;
    public com.android.billingclient.api.cn billingClient;

    /**
     * A non-Application context is replaced by its application context before the null check, so a
     * context whose application context is null is also rejected. Setup ends by queuing a
     * SetupFinishedListener, which makes the first connection attempt start.
     */
    public BillingManager(Context context, String publicKey, PurchasesForwarder listener) {
        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }
        this.context = context;
        pendingTasks = new ConcurrentLinkedQueue<>();
        this.publicKey = publicKey;
        this.listener = listener;
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        billingClient = new com.android.billingclient.api.cn(context, this);
        if (BaseApplication.getInstance().isDebug()) {
            BaseApplication.getInstance().logMessage("IAB: start setup");
        }
        executeWhenConnected(new SetupFinishedListener(this));
    }

    @Keep
    private static void _SendExceptionLogToServer_BILLING_UNAVAILABLE(Context context, String message, String logMessage) {
        BaseApplication.reportError(logMessage, new IllegalStateException(message));
    }

    @Keep
    private static void _SendExceptionLogToServer_ERROR(String message, String logMessage) {
        BaseApplication.reportError(logMessage, new IllegalStateException(message));
    }

    @Keep
    private static void _SendExceptionLogToServer_NETWORK_ERROR(Context context, String message, String logMessage) {
        BaseApplication.reportError(logMessage, new IllegalStateException(message));
    }

    @Keep
    private static void _SendExceptionLogToServer_OTHERS(String message, String logMessage) {
        BaseApplication.reportError(logMessage, new IllegalStateException(message));
    }

    @Keep
    private static void _SendExceptionLogToServer_SERVICE_DISCONNECTED(String message, String logMessage) {
        BaseApplication.reportError(logMessage, new IllegalStateException(message));
    }

    @Keep
    private static void _SendExceptionLogToServer_SERVICE_TIMEOUT(Context context, String message, String logMessage) {
        BaseApplication.reportError(logMessage, new IllegalStateException(message));
    }

    @Keep
    private static void _SendExceptionLogToServer_SERVICE_UNAVAILABLE(String message, String logMessage) {
        BaseApplication.reportError(logMessage, new IllegalStateException(message));
    }

    /**
     * True only for a SKU in promoSkus whose order id starts with "PMT." and is exactly 24
     * characters long, such as "PMT." followed by 20 more characters. It locks the class, the same
     * lock used to set cutoffTime.
     */
    public static synchronized boolean isPromoPurchase(PurchaseRecord purchase) {
        HashSet<String> skus = promoSkus;
        if (skus != null && skus.contains(purchase.getSku())) {
            String orderId = purchase.getOrderId();
            if (TextUtils.isEmpty(orderId)) {
                return false;
            }
            if (!orderId.startsWith("PMT.")) {
                return false;
            }
            return orderId.length() == 24;
        }
        return false;
    }

    /**
     * Promo purchases pass at once. An empty order id fails, and a purchase older than cutoffTime
     * passes. Otherwise the order id must have one of two shapes, picked by hashing its first four
     * characters, and any exception counts as a failure after being reported.
     */
    public static boolean isValidPurchase(PurchaseRecord purchase) {
        try {
            if (isPromoPurchase(purchase)) {
                return true;
            }
            String orderId = purchase.getOrderId();
            if (TextUtils.isEmpty(orderId)) {
                return false;
            }
            long purchaseTime = purchase.getPurchaseTime();
            if (cutoffTime == null) {
                // Two threads may both pass the null check; each stores the same value, so the
                // race is harmless.
                synchronized (BillingManager.class) {
                    // Built in the device's default time zone, so the cutoff instant moves with
                    // it.
                    cutoffTime = new GregorianCalendar(2013, 0, 1, 0, 0).getTimeInMillis();
                }
            }
            // Purchases made before the cutoff are accepted without checking the order id.
            if (purchaseTime < cutoffTime) {
                return true;
            }
            // Taken from the whole id, before any ".." suffix is cut off below.
            boolean hasDash = orderId.indexOf('-') >= 0;
            boolean prefixMatches;
            if (orderId.length() <= 4) {
                prefixMatches = false;
            } else {
                // Locale.US keeps lowercasing the same whatever the device locale is.
                String prefix = orderId.substring(0, 4).toLowerCase(Locale.US);
                prefixMatches = "9FF349F5EFE6F719C1F143B0CAA9C082"
                        .equals(BaseSettings.digestHex(Context.class.getSimpleName() + prefix));
            }
            if (prefixMatches) {
                // Text from the last ".." on is not counted, so 20 characters followed by "..3"
                // still measure 20. With a dash the remaining id must be 24 characters long,
                // without one 20.
                int lastIndexOf = orderId.lastIndexOf("..");
                int length = (lastIndexOf >= 0 ? orderId.substring(0, lastIndexOf) : orderId).length();
                if (hasDash) {
                    return length == 24;
                }
                return length == 20;
            }
            // Second shape: after cutting at the last "..", the id must be 41 characters long with
            // a dash or 37 without, and must contain a dot.
            int lastIndexOf = orderId.lastIndexOf("..");
            if (lastIndexOf >= 0) {
                orderId = orderId.substring(0, lastIndexOf);
            }
            int length = orderId.length();
            if (hasDash) {
                if (length != 41) {
                    return false;
                }
            } else if (length != 37) {
                return false;
            }
            int dotIndex = orderId.indexOf('.');
            if (dotIndex < 0) {
                return false;
            }
            // Only the part before the first dot is hashed, followed by the simple name of the
            // Context class.
            return "3AE9ACE749584999358B856904F8996E"
                    .equals(BaseSettings.digestHex(orderId.substring(0, dotIndex) + Context.class.getSimpleName()));
        } catch (Throwable e) {
            BaseApplication.reportError("", e);
            return false;
        }
    }

    /**
     * Response code 6 carrying the exception text as its message.
     */
    public static BillingResult createErrorResult(BillingManager manager, Throwable e) {
        return manager.createResult(6, e.toString());
    }

    /**
     * Errors are reported only while a network is connected.
     */
    public static void logError(Throwable e) {
        if (!isNetworkConnected(BaseApplication.getInstance())) {
            return;
        }
        BaseApplication.reportError("IAB: err, " + e, e);
    }

    /**
     * Any failure, including a missing ConnectivityManager, yields true, so callers then go on to
     * report.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(BaseApplication app) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService("connectivity");
            if (connectivityManager == null) {
                throw new Exception("ConnectivityManager is null");
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Throwable e) {
            try {
                throw new Exception(e);
            } catch (Exception e1) {
                return true;
            }
        }
    }

    /**
     * Code 0 clears lastResult. Any other code is stored, and reported only while a network is up.
     * Codes -1, 1 and 7 are only logged locally. Codes 12 and 3 are reported directly for
     * operation 1 and through their named helper otherwise; 2 and 6 each have a helper, and any
     * other code goes to the OTHERS helper. For example, code 3 from operation 5 reaches the
     * BILLING_UNAVAILABLE helper.
     */
    public final void handleResult(BillingResult result, int operation) {
        lastOperation = operation;
        if (result.粧 == 0) {
            lastResult = null;
        } else {
            lastResult = result;
            StringBuilder builder = new StringBuilder("billing result is ").append(BillingUtils.responseCodeName(result.粧))
                    .append("(").append(result.囍).append("), from ");
            String operationName;
            switch (lastOperation) {
                case 0:
                    operationName = "NOT_SET";
                    break;
                case 1:
                    operationName = "START_CONNECTION";
                    break;
                case 2:
                    operationName = "QUERY_PROD_DETAILS_FINISHED";
                    break;
                case 3:
                    operationName = "QUERY_PURCHASE_HISTORY_OF_PROD_TYPE";
                    break;
                case 4:
                    operationName = "CONSUME_ORDER";
                    break;
                case 5:
                    operationName = "QUERY_PROD_DETAILS";
                    break;
                case 6:
                    operationName = "QUERY_ORDERS";
                    break;
                case 7:
                    operationName = "ACKNOWLEDGE_ORDER";
                    break;
                case 8:
                    operationName = "PURCHASES_UPDATED";
                    break;
                case 9:
                    operationName = "LAUNCH_BILLING_FLOW";
                    break;
                case 10:
                    operationName = "QUERY_ALL_PROD_DETAILS";
                    break;
                case 11:
                    operationName = "QUERY_PURCHASE_HISTORY";
                    break;
                case 12:
                    operationName = "EXECUTE_SERVICE_REQUEST";
                    break;
                default:
                    operationName = "UNKNOWN(" + lastOperation + ")";
                    break;
            }
            String message = builder.append(operationName).toString();
            IllegalStateException e = new IllegalStateException(message);
            BaseApplication app = BaseApplication.getInstance();
            if (isNetworkConnected(app)) {
                String logMessage = "IAB: err, " + e;
                int code = result.粧;
                // Code -1 skips every branch below and ends in the local log message.
                if (code != -1) {
                    if (code == 12) {
                        if (lastOperation == 1) {
                            BaseApplication.reportError(logMessage, e);
                            return;
                        }
                        _SendExceptionLogToServer_NETWORK_ERROR(app, message, logMessage);
                        return;
                    }
                    // Codes 1 and 7 also reach only the local log.
                    if (code != 1) {
                        if (code == 2) {
                            _SendExceptionLogToServer_SERVICE_UNAVAILABLE(message, logMessage);
                            return;
                        }
                        if (code == 3) {
                            if (lastOperation == 1) {
                                BaseApplication.reportError(logMessage, e);
                                return;
                            }
                            _SendExceptionLogToServer_BILLING_UNAVAILABLE(app, message, logMessage);
                            return;
                        }
                        if (code == 6) {
                            _SendExceptionLogToServer_ERROR(message, logMessage);
                            return;
                        }
                        if (code != 7) {
                            _SendExceptionLogToServer_OTHERS(message, logMessage);
                            return;
                        }
                    }
                }
                app.logMessage(message);
            }
        }
    }

    /**
     * For each non-null purchase, the SHA1withRSA signature in field 囍 is checked against the JSON
     * text in field 粧, using a key rebuilt from publicKey each time. A verified purchase with a
     * known product id and a purchaseState other than 4 becomes a candidate; an unacknowledged one
     * also queues a PurchaseConsumer. Only candidates that pass isValidPurchase are returned, and
     * a null input gives an empty list, never null.
     */
    public final ArrayList verifyPurchases(List list) {
        ArrayList records = new ArrayList<>();
        if (list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                if (purchase != null) {
                    String originalJson = purchase.粧;
                    PurchaseRecord record = null;
                    boolean verified = false;
                    if (!TextUtils.isEmpty(originalJson)) {
                        String base64Key = publicKey;
                        if (!TextUtils.isEmpty(base64Key)) {
                            String signature = purchase.囍;
                            if (!TextUtils.isEmpty(signature)) {
                                PublicKey key;
                                try {
                                    byte[] keyBytes = BaseSettings.decodeBase64(base64Key);
                                    key = KeyFactory.getInstance("RSA")
                                            .generatePublic(new X509EncodedKeySpec(keyBytes));
                                } catch (Throwable e) {
                                    BaseApplication.reportError("", e);
                                    key = null;
                                }
                                if (key != null) {
                                    byte[] signatureBytes = null;
                                    boolean decoded;
                                    try {
                                        signatureBytes = BaseSettings.decodeBase64(signature);
                                        decoded = true;
                                    } catch (Throwable e) {
                                        BaseApplication.reportError("", e);
                                        decoded = false;
                                    }
                                    if (decoded) {
                                        try {
                                            Signature verifier = Signature.getInstance("SHA1withRSA");
                                            verifier.initVerify(key);
                                            // String.getBytes uses the platform default charset,
                                            // which is UTF-8 on Android.
                                            verifier.update(originalJson.getBytes());
                                            if (verifier.verify(signatureBytes)) {
                                                verified = true;
                                            }
                                        } catch (Throwable e) {
                                            BaseApplication.reportError("Base64 decoding failed", e);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (verified) {
                        String purchaseKey = PurchaseUtils.getSku(purchase);
                        String productId = (String) productIdsByKey.get(purchaseKey);
                        if (productId != null) {
                            JSONObject json = purchase.鸂;
                            // Purchases in state 4 are not recorded.
                            if (json.optInt("purchaseState", 1) != 4) {
                                PurchaseRecord candidate = new PurchaseRecord(productId, purchase);
                                if (!json.optBoolean("acknowledged", true)) {
                                    // The "token" field is used first, with "purchaseToken" as the
                                    // fallback.
                                    String token = json.optString("token", json.optString("purchaseToken"));
                                    if (token == null) {
                                        token = "nil";
                                    }
                                    // Each unacknowledged token is handled only once.
                                    if (pendingTokens == null) {
                                        pendingTokens = new HashSet<>();
                                    }
                                    if (!pendingTokens.contains(token)) {
                                        pendingTokens.add(token);
                                        // Run through executeWhenConnected, so the consumer gets a
                                        // connection result before it does anything.
                                        executeWhenConnected(new PurchaseConsumer(this, token, candidate));
                                    }
                                }
                                if (isValidPurchase(candidate)) {
                                    record = candidate;
                                }
                            }
                        }
                    }
                    if (record != null) {
                        records.add(record);
                    }
                }
            }
        }
        return records;
    }

    /**
     * Records the result as operation 1, sets connectionOk from it, and then hands that same
     * result, OK or failing, to every queued callback. fromConnection changes only the debug
     * message.
     */
    public final void onConnectionFinished(BillingResult result, boolean fromConnection) {
        connecting = false;
        handleResult(result, 1);
        connectionOk = result.粧 == 0;
        int size = pendingTasks.size();
        if (fromConnection) {
            if (BaseApplication.getInstance().isDebug()) {
                BaseApplication.getInstance()
                        .logMessage("IAB: start connection finished, response code: " + BillingUtils.responseCodeName(result.粧)
                        + ", ready=" + isReady() + ", pending tasks=" + size);
            }
        } else if (BaseApplication.getInstance().isDebug()) {
            BaseApplication.getInstance().logMessage("IAB: pending tasks=" + size);
        }
        flushPendingTasks(result);
    }

    public final BillingResult createResult(int responseCode, String message) {
        return BillingUtils.createResult(context, responseCode, message);
    }

    public final BillingResult createOkResult() {
        return createResult(0, "okay");
    }

    /**
     * If the client call throws, a code-6 result is recorded as operation 6 and the listener still
     * gets an answer, with an empty list.
     */
    public final void queryPurchases(com.android.billingclient.api.cn client, String productType, PurchasesListener purchasesListener) {
        try {
            QueryParams.Builder builder = new QueryParams.Builder();
            builder.productType = productType;
            client.齹(new QueryParams(builder), purchasesListener);
        } catch (Throwable e) {
            BillingResult result = createResult(6, e.toString());
            handleResult(result, 6);
            purchasesListener.onPurchasesUpdated(result, new ArrayList<>());
        }
    }

    /**
     * The decision is made on the default dispatcher, not on the caller's thread. When connected
     * and ready, the callback runs right away with OK, or with code 5 if the client is gone,
     * recorded as operation 12 after any queued callbacks are flushed. Otherwise the callback is
     * queued and either the queue fails with code 5, is drained with OK, waits for an attempt
     * under way, or a new attempt is launched after retryDelay.
     */
    public final void executeWhenConnected(ResultCallback task) {
        Dispatch.Task runnerTask = new Dispatch.Task() {
            @Override
            public final void onRun() {
                BillingManager manager = BillingManager.this;
                ResultCallback callback = task;
                if (manager.connectionOk && manager.isReady()) {
                    BillingResult result;
                    if (manager.billingClient == null) {
                        result = manager.createResult(5, "billing client is null");
                    } else {
                        result = manager.createOkResult();
                    }
                    manager.handleResult(result, 12);
                    manager.flushPendingTasks(result);
                    callback.onResult(result);
                } else {
                    manager.pendingTasks.add(callback);
                    if (manager.connecting) {
                        com.android.billingclient.api.cn client = manager.billingClient;
                        // A connection attempt is still under way.
                        if (client == null || client.囍 != 0) {
                            return;
                        }
                    }
                    // With no client, every queued callback, this one included, gets the code-5
                    // result.
                    if (manager.billingClient == null) {
                        BillingResult result = manager.createResult(5, "billing client is null");
                        manager.handleResult(result, 1);
                        manager.flushPendingTasks(result);
                    } else if (manager.connectionOk && manager.isReady()) {
                        if (BaseApplication.getInstance().isDebug()) {
                            BaseApplication.getInstance().logMessage("IAB: srvc connected and ready, don't start connection");
                        }
                        manager.onConnectionFinished(manager.createOkResult(), false);
                    } else if (manager.connecting) {
                        if (BaseApplication.getInstance().isDebug()) {
                            BaseApplication.getInstance().logMessage("IAB: srvc connecting, ignore the start connection request");
                        }
                    } else {
                        int size = manager.pendingTasks.size();
                        if (BaseApplication.getInstance().isDebug()) {
                            BaseApplication.getInstance().logMessage("IAB: start connection, ready=" + manager.isReady() + ", pending tasks=" + size);
                        }
                        // Set before launching, so later calls take the connecting branch instead
                        // of starting another attempt.
                        manager.connecting = true;
                        BillingConnectListener connectTask = new BillingConnectListener(manager);
                        long delay = manager.retryDelay;
                        DispatcherHolder dispatchers = DispatcherHolder2.dispatchers;
                        DelayedTask delayedTask = new DelayedTask(delay, connectTask, null);
                        BaseSettings.launch(DispatcherHolder2.dispatchers, DispatcherHolder2.defaultContext, delayedTask, 2);
                    }
                }
            }
        };
        DispatcherHolder dispatchers = DispatcherHolder2.dispatchers;
        // A delay of 0 runs the decision as soon as the dispatcher picks it up.
        DelayedTask delayedTask = new DelayedTask(0L, runnerTask, null);
        BaseSettings.launch(DispatcherHolder2.dispatchers, DispatcherHolder2.defaultContext, delayedTask, 2);
    }

    /**
     * Polls until the queue is empty, so callbacks added during the flush are also answered with
     * this result.
     */
    public final void flushPendingTasks(BillingResult result) {
        while (true) {
            ResultCallback task = (ResultCallback) pendingTasks.poll();
            if (task == null) {
                return;
            }
            task.onResult(result);
        }
    }

    /**
     * Ready only when a client exists and its ఢ() returns true; any exception is logged and counts
     * as not ready.
     */
    public final boolean isReady() {
        boolean ready = false;
        try {
            com.android.billingclient.api.cn client = billingClient;
            if (client != null && client.ఢ()) {
                ready = true;
            }
            return ready;
        } catch (Throwable e) {
            logError(e);
            return false;
        }
    }

    /**
     * Clears the purchase flow flag first. Only an OK result is verified; any other code reaches
     * the listener with a null list.
     */
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        purchaseFlowRunning = false;
        handleResult(result, 8);
        PurchaseListListener purchasesListener = listener;
        if (result.粧 == 0) {
            ArrayList records = verifyPurchases(purchases);
            ((PurchasesForwarder) purchasesListener).onPurchases(result, records);
        } else {
            ((PurchasesForwarder) purchasesListener).onPurchases(result, null);
        }
    }

    public interface ResultCallback {
        void onResult(BillingResult result);
    }

    public interface PurchaseHistoryCallback {
        void onHistoryResult(BillingResult result, List<PurchaseHistoryRecord> records);
    }

    public interface ProductDetailsCallback {
        void onDetailsResult(BillingResult result, List<com.android.billingclient.api.ProductDetails> details);
    }

    public interface PurchaseListListener extends PurchaseListCallback {}

    public static final class AutoRegisterLifecycleObserver implements DefaultLifecycleObserver {
        @Override
        public final void onPause(LifecycleOwner owner) {}

        @Override
        public final void onDestroy(LifecycleOwner owner) {
            throw null;
        }

        @Override
        public final void onResume(LifecycleOwner owner) {}

        @Override
        public final void onStart(LifecycleOwner owner) {}

        @Override
        public final void onStop(LifecycleOwner owner) {}

        @Override
        public final void onCreate(LifecycleOwner owner) {}
    }

    public interface SkuListCallback {
        void onQueryResult(BillingResult result, ArrayList products);
    }

    public interface PurchaseCallback {
        void onPurchase(BillingResult result, PurchaseRecord purchase);
    }

    public interface PurchaseListCallback {
        void onPurchases(BillingResult result, List<PurchaseRecord> purchases);
    }
}
