// Stand-in for the Xiaomi MiPush SDK, which no package registry serves; written from this app's
// calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A pushed message. It travels as a Serializable extra of the broadcast PushMessageReceiver reads.
 */
public class MiPushMessage implements Serializable {

    private final String content;

    private final boolean notified;

    /**
     * @param content  the payload the sender put in the message
     * @param notified true for a message shown as a notification, false for a pass-through message
     */
    public MiPushMessage(String content, boolean notified) {
        this.content = content;
        this.notified = notified;
    }

    public String getContent() {
        return content;
    }

    public boolean isNotified() {
        return notified;
    }
}
