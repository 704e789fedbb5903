/*
 * Writes TestDatabase entities into an ObjectBox store. Each transaction gets its own cursor,
 * which the nested Factory creates. put reads the entity's getters and sends all properties to the
 * store in one native call. It then stores the id the store returns back into the entity. The
 * property ids used in that call are read once from TestDatabase_, so that class's metadata and
 * this cursor have to agree.
 */
package com.ralvitec.assistant.bean;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class TestDatabaseCursor extends Cursor<TestDatabase> {
    /**
     * The id getter and property ids are copied from TestDatabase_ when the class loads. With the
     * values shown there, userName is 2, address 5, mobile 6, age 3 and sex 4.
     */
    private static final TestDatabase_.TestDatabaseIdGetter ID_GETTER = TestDatabase_.__ID_GETTER;

    private static final int __ID_userName = TestDatabase_.userName.id;
    private static final int __ID_address = TestDatabase_.address.id;
    private static final int __ID_mobile = TestDatabase_.mobile.id;
    private static final int __ID_age = TestDatabase_.age.id;
    private static final int __ID_sex = TestDatabase_.sex.id;


    public TestDatabaseCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TestDatabase_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TestDatabase entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * 重写插入方法
     */
    @Override
    public final long put(TestDatabase entity) {
        String userName = entity.getUserName();
        // A null string is sent with property id 0, so that slot is skipped instead of storing a
        // null value. For example, if mobile is null, __id6 is 0.
        int __id2 = userName != null ? __ID_userName : 0;
        String address = entity.getAddress();
        int __id4 = address != null ? __ID_address : 0;
        String mobile = entity.getMobile();
        int __id6 = mobile != null ? __ID_mobile : 0;

        // PUT_FLAG_FIRST together with PUT_FLAG_COMPLETE marks this as a single call that carries
        // the whole entity. Slots that are not used are passed as id 0 with null or zero values.
        long __assignedId = Cursor.collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, userName, __id4, address, __id6, mobile,
                0, null, __ID_age, entity.getAge(), __ID_sex, entity.getSex(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
        // Writing the returned id back into the entity means a later put of the same object refers
        // to the same stored record.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * TestDatabase_ exposes this factory as __CURSOR_FACTORY, and the store calls it to open a
     * TestDatabaseCursor for a transaction.
     */
    @Internal
    static final class Factory implements CursorFactory<TestDatabase> {
        @Override
        public Cursor<TestDatabase> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TestDatabaseCursor(tx, cursor, boxStore);
        }
    }
}
