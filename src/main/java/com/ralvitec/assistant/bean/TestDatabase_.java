/*
 * Describes the TestDatabase entity to ObjectBox: its entity id and name, each property with its
 * index and id, and the cursor factory and id getter used for reads and writes. TestDatabaseCursor
 * reads the property ids from here, so changing an id in this file changes what the cursor writes.
 * Every EntityInfo method simply returns one of the static constants.
 */
package com.ralvitec.assistant.bean;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * description：自动生成的，用于创建数据库
 */
public final class TestDatabase_ implements EntityInfo<TestDatabase> {
    public static final Class<TestDatabase> __ENTITY_CLASS = TestDatabase.class;

    public static final String __DB_NAME = "TestDatabase";

    /**
     * This entity id is part of the stored schema, so changing it makes the store treat this as a
     * different entity.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "TestDatabase";

    public static final CursorFactory<TestDatabase> __CURSOR_FACTORY = new TestDatabaseCursor.Factory();

    @Internal
    static final TestDatabaseIdGetter __ID_GETTER = new TestDatabaseIdGetter();

    /**
     * Static fields are set up in the order they appear, so __INSTANCE has to be created before
     * the Property fields below. If it were moved after them, each Property would receive null as
     * its entity.
     */
    public final static TestDatabase_ __INSTANCE = new TestDatabase_();

    /**
     * The arguments are entity, index, property id, type, name, then (for id only) a flag marking
     * it as the id property, and its database name. Here the index is 0 and the id is 1.
     */
    public static final Property<TestDatabase> id = new Property<>(TestDatabase_.__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");

    /**
     * The third argument is the id the cursor uses. For example, userName has index 1 but id 2,
     * and address has index 4 but id 5.
     */
    public static final Property<TestDatabase> userName = new Property<>(TestDatabase_.__INSTANCE, 1, 2, String.class, "userName");

    public static final Property<TestDatabase> address = new Property<>(TestDatabase_.__INSTANCE, 4, 5, String.class, "address");

    public static final Property<TestDatabase> mobile = new Property<>(TestDatabase_.__INSTANCE, 5, 6, String.class, "mobile");

    public static final Property<TestDatabase> age = new Property<>(TestDatabase_.__INSTANCE, 2, 3, int.class, "age");

    public static final Property<TestDatabase> sex = new Property<>(TestDatabase_.__INSTANCE, 3, 4, int.class, "sex");


    /**
     * Listed in index order, 0 through 5, not in the order the fields are declared: age (2) and
     * sex (3) come before address (4) and mobile (5).
     */
    @SuppressWarnings("unchecked")
    public static final Property<TestDatabase>[] __ALL_PROPERTIES = new Property[]{
            id,
            userName,
            age,
            sex,
            address,
            mobile,
    };

    public static final Property<TestDatabase> __ID_PROPERTY = id;


    @Override
    public Property<TestDatabase>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<TestDatabase> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<TestDatabase> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<TestDatabase> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<TestDatabase> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }


    /**
     * Reads the public id field directly. TestDatabaseCursor.getId goes through this getter.
     */
    @Internal
    static final class TestDatabaseIdGetter implements IdGetter<TestDatabase> {
        @Override
        public long getId(TestDatabase object) {
            return object.id;
        }
    }

}
