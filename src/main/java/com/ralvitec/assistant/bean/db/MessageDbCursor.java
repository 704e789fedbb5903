/*
 * Saves MessageDb objects to an ObjectBox store through the native collect call and reports their
 * ids. Property ids and the id getter come from MessageDb_. The nested Factory is what MessageDb_
 * gives the store, so this cursor is created for each transaction.
 */
package com.ralvitec.assistant.bean.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * 消息Db
 */
public final class MessageDbCursor extends Cursor<MessageDb> {
    private final static MessageDb_.MessageDbIdGetter ID_GETTER = MessageDb_.__ID_GETTER;

    private final static int __ID_title = MessageDb_.title.id;
    private final static int __ID_content = MessageDb_.content.id;
    /**
     * createAt is a primitive long, so unlike the two strings it has no null case and its id is
     * always sent.
     */
    private final static int __ID_createAt = MessageDb_.createAt.id;


    public MessageDbCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessageDb_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MessageDb entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an entity into the box.
     *
     * @return The ID of the entity
     */
    @Override
    public final long put(MessageDb entity) {
        String title = entity.title;
        // A null title or content sends id 0, which leaves that string out of the write.
        int __id_title = title != null ? __ID_title : 0;
        String content = entity.content;
        int __id_content = content != null ? __ID_content : 0;
        // Title and content fill the first two string slots and createAt the first long slot; all
        // other slots get id 0. The assigned id is written back into objectId, so a new message
        // holds its id once put returns.
        return entity.objectId = collect313311(this.cursor, entity.objectId, 3, __id_title, title, __id_content, content, 0
                , null, 0, null, __ID_createAt, entity.createAt, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
    }

    @Internal
    static final class Factory implements CursorFactory<MessageDb> {

        @Override
        public Cursor<MessageDb> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessageDbCursor(tx, cursor, boxStore);
        }
    }

}
