/*
 * Stand-in for ObjectBox's io.objectbox.query.QueryBuilder (2.x API), used in place of
 * objectbox-java (its native library does not exist for this platform). Conditions are joined with
 * AND.
 */
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {

    private final Box<T> box;
    private final List<Property<T>> properties = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    /**
     * Matches entities whose string property equals the value, ignoring ASCII case as ObjectBox 2.x
     * does by default.
     */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        properties.add(property);
        values.add(value);
        return this;
    }

    /**
     * Unlike ObjectBox, which closes its builder on build, this allows repeated builds.
     */
    public Query<T> build() {
        return new Query<>(box, new ArrayList<>(properties), new ArrayList<>(values));
    }
}
