package com.lorsaza.gphone.playbilling;

import unnamed.PurchasesListener;

/**
 * Receives the purchases gathered by a restore (PurchaseRestoreListener), once.
 */
public interface RestorePurchasesCallback extends PurchasesListener {
}
