package com.ralvitec.assistant.bean;

import com.ralvitec.assistant.bean.db.CityDistrictDb_;
import com.ralvitec.assistant.bean.db.MessageDb_;

import io.objectbox.BoxStoreBuilder;

/**
 * Starting point for the app's BoxStore, written by hand in the place of the class the ObjectBox
 * annotation processor generates: it registers the three entities through their committed meta
 * classes.
 */
public class MyObjectBox {

    /**
     * Returns a new builder on each call; it takes its settings before build().
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        // Every entity the store uses must be registered here; ObjectBox gives no box for an
        // entity left out.
        builder.entity(MessageDb_.__INSTANCE);
        builder.entity(CityDistrictDb_.__INSTANCE);
        builder.entity(TestDatabase_.__INSTANCE);
        return builder;
    }

    /**
     * The generated class passes the entity model as FlatBuffers bytes; the in-memory store takes
     * the entities from their meta classes instead, so the model is empty.
     */
    private static byte[] getModel() {
        return new byte[0];
    }
}
