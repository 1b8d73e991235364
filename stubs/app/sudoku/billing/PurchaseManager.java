/*
 * Stand-in for the billing service, which can't be had here: with no store, every product is
 * unpaid and a purchase answers unpaid. Only a test's own call to setOwned marks a product owned.
 */
package app.sudoku.billing;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.store.Product;
import app.store.ProductListener;

public final class PurchaseManager {
    public static final PurchaseManager instance = new PurchaseManager();

    public final Map<String, Product> products = new HashMap<>();
    /**
     * Set by session.SessionManager while its session runs.
     */
    public ProductListener listener = null;

    public PurchaseManager() {
        products.put("no_ads", new Product(false));
    }

    public static PurchaseManager instance() {
        return instance;
    }

    public Map<String, Product> getProducts() {
        return products;
    }

    public boolean isNoAdsPurchased() {
        return products.get("no_ads").isOwned();
    }

    public void purchase(Context context, String sku) {
        // No store to pay: the answer is the products as they are.
        if (listener != null) {
            listener.onProductsChanged(products);
        }
    }

    public void setOwned(String sku, boolean owned) {
        products.put(sku, new Product(owned));
        if (listener != null) {
            listener.onProductsChanged(products);
        }
    }
}
