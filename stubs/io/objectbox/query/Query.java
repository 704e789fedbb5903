/*
 * Stand-in for ObjectBox's io.objectbox.query.Query, used in place of objectbox-java (its native
 * library does not exist for this platform). Each find runs against the box's current contents;
 * results are in id order.
 */
package io.objectbox.query;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.Property;

public class Query<T> {

    private final Box<T> box;
    private final List<Property<T>> properties;
    private final List<Object> values;

    Query(Box<T> box, List<Property<T>> properties, List<Object> values) {
        this.box = box;
        this.properties = properties;
        this.values = values;
    }

    /**
     * Unlike ObjectBox's Query, this has no close() or count().
     */
    public List<T> find() {
        return box.internalFind(properties, values, Integer.MAX_VALUE);
    }

    /**
     * @return the matching entity with the lowest id, or null
     */
    public T findFirst() {
        List<T> result = box.internalFind(properties, values, 1);
        return result.isEmpty() ? null : result.get(0);
    }
}
