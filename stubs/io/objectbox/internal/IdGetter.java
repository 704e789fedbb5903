/*
 * Stand-in for ObjectBox's io.objectbox.internal.IdGetter, used in place of objectbox-java (its
 * native library does not exist for this platform): reads an entity's id, 0 for a new entity.
 */
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
