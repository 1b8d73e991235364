/*
 * Holds whether a store product is owned, fixed when constructed and readable either directly or
 * through isOwned.
 */
package app.store;

/**
 * A store product; owned once it has been bought.
 */
public class Product {
    public final boolean owned;

    public Product(boolean owned) {
        this.owned = owned;
    }

    public boolean isOwned() {
        return owned;
    }
}
