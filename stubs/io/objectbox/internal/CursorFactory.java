/*
 * Stand-in for ObjectBox's io.objectbox.internal.CursorFactory, used in place of objectbox-java
 * (its native library does not exist for this platform). Each entity's meta class has one, which
 * makes that entity's generated Cursor.
 */
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities);
}
