package com.ralvitec.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.db.MessageDb;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives JPush custom messages: stores each as a MessageDb row (time = now) and posts 7001 so the
 * message screens and the red dot update.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Other JPush actions, such as notification opens or registration, are ignored, as is an
        // intent without extras.
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || bundle == null) {
            return;
        }
        MessageDb messageDb = new MessageDb();
        // Title or content may be null when the message lacks them; the row is stored anyway.
        messageDb.title = bundle.getString(JPushInterface.EXTRA_TITLE);
        messageDb.content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        // Stored in seconds, as SystemMessageListAdapter reads it.
        messageDb.createAt = System.currentTimeMillis() / 1000;
        // The row is written before the event is posted, so listeners that reload from the box see
        // it.
        DyApplication.getBoxStore().boxFor(MessageDb.class).put(messageDb);
        EventBus.getDefault().post(new MessageEvent(EventWhat.EVENT_SYSTEM_MESSAGE_RECEIVE));
    }
}
