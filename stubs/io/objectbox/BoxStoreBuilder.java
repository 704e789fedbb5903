/*
 * Stand-in for ObjectBox's io.objectbox.BoxStoreBuilder, used in place of objectbox-java (its
 * native library does not exist for this platform). MyObjectBox.builder() makes one and registers
 * each entity's meta class with entity(); build() opens an empty in-memory BoxStore.
 */
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {

    final List<EntityInfo<?>> entityInfos = new ArrayList<>();

    /**
     * @param model the generated model bytes; the in-memory store takes each entity from its
     *              EntityInfo instead, so they are not read
     */
    public BoxStoreBuilder(byte[] model) {
    }

    public BoxStoreBuilder entity(EntityInfo<?> entityInfo) {
        entityInfos.add(entityInfo);
        return this;
    }

    /**
     * @param context the Android Context the real store keeps its files under; the in-memory store
     *                needs none, so it is only checked
     */
    public BoxStoreBuilder androidContext(Object context) {
        if (context == null) {
            throw new NullPointerException("Context may not be null");
        }
        return this;
    }

    public BoxStore build() {
        // Every call gives a new empty store, while ObjectBox throws while another store is open
        // on the same directory.
        return new BoxStore(this);
    }
}
