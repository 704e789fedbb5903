/*
 * Stand-in for ObjectBox's io.objectbox.EntityInfo, used in place of objectbox-java (its native
 * library does not exist for this platform). Each entity's committed meta class ("Xxx_") implements
 * it; the in-memory store reads everything it needs about an entity from it.
 */
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {

    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
