package com.prirovel.zjsj.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread Handler that passes its messages to a MessageHandler, held weakly so that pending
 * messages do not keep it alive.
 */
public class CommonHandler extends Handler {

    public interface MessageHandler {
        void handleMessage(Message msg);
    }

    private final WeakReference<MessageHandler> mMessageHandler;

    public CommonHandler(MessageHandler messageHandler) {
        super(Looper.getMainLooper());
        mMessageHandler = new WeakReference<>(messageHandler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageHandler messageHandler = mMessageHandler.get();
        if (messageHandler != null) {
            messageHandler.handleMessage(msg);
        }
    }
}
