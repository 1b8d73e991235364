/*
 * Connects a ProductListener to the PurchaseManager singleton: start installs the listener and
 * pushes the current products to it at once, and stop removes it. Only one listener is held at a
 * time, so a second start replaces the first.
 */
package session;

import android.app.Activity;

import app.store.ProductListener;
import app.sudoku.billing.PurchaseManager;

/**
 * The store session of the running app: from start to stop, its listener gets the store's
 * products, first at once and then on every change.
 */
public final class SessionManager {
    public static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public void start(final Activity activity, final ProductListener listener) {
        final PurchaseManager store = PurchaseManager.instance();
        store.listener = listener;
        // Delivered synchronously, so the caller has the products before start returns.
        listener.onProductsChanged(store.getProducts());
    }

    public void stop() {
        PurchaseManager.instance().listener = null;
    }
}
