/*
 * Describes the MessageDb entity to ObjectBox: its name, entity id, class, four properties and id
 * property. Each getter hands back a static constant. The store uses getCursorFactory to create
 * MessageDbCursor, which reads the property ids and the id getter declared here. Because static
 * fields initialise in textual order, __INSTANCE is built before the Property fields that
 * reference it as owner, and those fields exist before __ALL_PROPERTIES and __ID_PROPERTY collect
 * them.
 */
package com.ralvitec.assistant.bean.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * 消息table
 */
public final class MessageDb_ implements EntityInfo<MessageDb> {
    // @formatter:off
    public static final String __DB_NAME = "MessageDb";
    /**
     * Entity id 2, distinct from the 1 used by CityDistrictDb_.
     */
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "MessageDb";

    public static final Class<MessageDb> __ENTITY_CLASS = MessageDb.class;
    public static final CursorFactory<MessageDb> __CURSOR_FACTORY = new MessageDbCursor.Factory();

    @Internal
    static final MessageDbIdGetter __ID_GETTER = new MessageDbIdGetter();
    public final static MessageDb_ __INSTANCE = new MessageDb_();
    /**
     * The arguments are the owner, a zero-based position, a property id (1 to 4 across this
     * class), the type and the name; true flags objectId as the id.
     */
    public final static Property<MessageDb> objectId = new Property<>(__INSTANCE, 0, 1, long.class,
            "objectId", true, "objectId");
    public final static Property<MessageDb> title = new Property<>(__INSTANCE, 1, 2, String.class,
            "title");
    public final static Property<MessageDb> content = new Property<>(__INSTANCE, 2, 3, String.class,
            "content");
    /**
     * Declared as long.class, which matches the long slot MessageDbCursor fills for it.
     */
    public final static Property<MessageDb> createAt = new Property<>(__INSTANCE, 3, 4, long.class,
            "createAt");

    /**
     * Order follows the positions 0 to 3.
     */
    public final static Property<MessageDb>[] __ALL_PROPERTIES = new Property[]{
            objectId,
            title,
            content,
            createAt
    };
    public final static Property<MessageDb> __ID_PROPERTY = objectId;
    // @formatter:on

    @Override
    public Property<MessageDb>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<MessageDb> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<MessageDb> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public IdGetter<MessageDb> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<MessageDb> getIdProperty() {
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
    static final class MessageDbIdGetter implements IdGetter<MessageDb> {

        @Override
        public long getId(MessageDb object) {
            // Returns the field as is, so an unsaved message reports 0.
            return object.objectId;
        }
    }
}
