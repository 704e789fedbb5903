/*
 * Carries an event code in what, plus an optional tag and payload object.
 */
package com.ralvitec.assistant.eventbus;

public class MessageEvent {
    public int what;
    public String tag;
    public Object obj;

    public MessageEvent() {
    }

    public MessageEvent(int what) {
        this.what = what;
    }
}
