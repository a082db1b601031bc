/*
 * Wraps one billing service call as a Callable so that it can run on an executor. The constructor
 * captures the API version, SKU type, token and extras. call() passes these, along with the
 * package name from the service's 鑱 field, to 犩 on the service's 魖 object and returns that result.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class BillingServiceCall implements Callable {
    public final com.android.billingclient.api.cn service;
    public final int apiVersion;
    public final Bundle extras;
    public final String skuType;
    public final String token;

    public BillingServiceCall(final com.android.billingclient.api.cn service, final int apiVersion, final String skuType, final String token, final com.android.billingclient.api.bz billingParams, final Bundle bundle) {
        this.service = service;
        this.apiVersion = apiVersion;
        this.skuType = skuType;
        this.token = token;
        this.extras = bundle;
    }

    @Override
    public final Object call() throws RemoteException {
        final com.android.billingclient.api.cn service = this.service;
        final int apiVersion = this.apiVersion;
        final String skuType = this.skuType;
        final String token = this.token;
        final Bundle extras = this.extras;
        return service.魖.犩(apiVersion, service.鑱.getPackageName(), skuType, token, extras);
    }
}
