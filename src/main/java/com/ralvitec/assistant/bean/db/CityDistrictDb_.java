/*
 * Describes the CityDistrictDb entity to ObjectBox: its name, numeric entity id, Java class,
 * properties and which property is the id. The store reads these through the EntityInfo getters,
 * all of which return static constants. It uses getCursorFactory to build CityDistrictDbCursor
 * instances, and that cursor in turn reads the property ids and the id getter defined here. Static
 * field order matters: __INSTANCE is created before the Property fields that take it as their
 * owner, and the properties exist before the arrays that list them.
 */
package com.ralvitec.assistant.bean.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CityDistrictDb_ implements EntityInfo<CityDistrictDb> {
    // @formatter:off
    public static final String __DB_NAME = "CityDistrictDb";
    /**
     * Entity id 1, distinct from the 2 used by MessageDb_.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "CityDistrictDb";

    public static final Class<CityDistrictDb> __ENTITY_CLASS = CityDistrictDb.class;
    public static final CursorFactory<CityDistrictDb> __CURSOR_FACTORY = new CityDistrictDbCursor.Factory();

    @Internal
    static final CityDistrictDbIdGetter __ID_GETTER = new CityDistrictDbIdGetter();
    public final static CityDistrictDb_ __INSTANCE = new CityDistrictDb_();
    /**
     * The arguments are the owner, a zero-based position, the property id that the cursor passes
     * on writes, the Java type and the name. The trailing true marks objectId as the id property.
     */
    public final static Property<CityDistrictDb> objectId = new Property<>(__INSTANCE, 0, 1, long.class,
            "objectId", true, "objectId");
    public final static Property<CityDistrictDb> cityName = new Property<>(__INSTANCE, 1, 2, String.class,
            "cityName");
    public final static Property<CityDistrictDb> district = new Property<>(__INSTANCE, 2, 3, String.class,
            "district");

    /**
     * Listed in the same order as the positions 0 to 2 given above.
     */
    public final static Property<CityDistrictDb>[] __ALL_PROPERTIES = new Property[]{
            objectId,
            cityName,
            district
    };
    public final static Property<CityDistrictDb> __ID_PROPERTY = objectId;
    // @formatter:on

    @Override
    public Property<CityDistrictDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<CityDistrictDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<CityDistrictDb> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<CityDistrictDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<CityDistrictDb> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Internal
    static final class CityDistrictDbIdGetter implements IdGetter<CityDistrictDb> {

        @Override
        public long getId(CityDistrictDb object) {
                // Reads the field directly, so an object not yet put reports 0.
                return object.objectId;
        }
    }
}
