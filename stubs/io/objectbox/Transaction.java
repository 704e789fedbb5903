/*
 * Stand-in for ObjectBox's io.objectbox.Transaction, used in place of objectbox-java (its native
 * library does not exist for this platform). The in-memory store makes one per put and hands it to
 * the generated cursor, which only passes it on.
 */
package io.objectbox;

public class Transaction {

    /**
     * It has no commit or abort, unlike ObjectBox's Transaction.
     */
    Transaction() {
    }
}
