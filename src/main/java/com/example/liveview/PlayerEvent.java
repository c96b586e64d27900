/*
 * Defines the event callback shared by the player and the texture view. It also defines a Handler
 * that passes each queued message to one listener as onShortVideoEvent(what, arg1, arg2), on the
 * thread of the looper the handler was built with.
 */
package com.example.liveview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PlayerEvent {

    public static final int EVENT_MSG_VIDEO_SIZE = 500;

    public static interface EventListener {
        void onShortVideoEvent(int what, int param1, int param2);
    }

    static class ListenerHandler extends Handler {

        private EventListener listener;

        protected ListenerHandler(Looper looper, EventListener listener) {
            super(looper);
            this.listener = listener;
        }

        /**
         * Binds to the calling thread's looper if it has one, otherwise to the main looper; null
         * is returned only when neither exists.
         */
        public static ListenerHandler create(EventListener listener) {
            ListenerHandler handler;
            Looper looper = Looper.myLooper();
            if (looper != null) {
                handler = new ListenerHandler(looper, listener);
            } else {
                looper = Looper.getMainLooper();
                if (looper != null) {
                    handler = new ListenerHandler(looper, listener);
                } else {
                    handler = null;
                    return handler;
                }
            }
            return handler;
        }

        @Override
        public void handleMessage(Message msg) {
            // A handler built without a listener drops every message.
            if (listener == null) {
                return;
            }
            listener.onShortVideoEvent(msg.what, msg.arg1, msg.arg2);
        }
    }
}
