/*
 * A stored message record holding a title, a body text and a creation time, keyed by objectId.
 */
package com.ralvitec.assistant.bean.db;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class MessageDb {
    @Id
    public long objectId;

    public String title;
    public String content;
    public long createAt;
}
