/*
 * A single-method callback; the map is raw, so its values need a cast when read.
 */
package app.store;

import java.util.Map;

/**
 * Receives the store's products, keyed by product id, whenever they change.
 */
public interface ProductListener {
    void onProductsChanged(Map products);
}
