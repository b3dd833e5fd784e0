// Stand-in for the Xiaomi MiPush SDK, which no package registry serves; written from this app's
// calls.
//
// Broadcast format read by onReceive (the actions are the ones the app manifest's receiver filters):
//   ACTION_RECEIVE_MESSAGE "com.xiaomi.mipush.RECEIVE_MESSAGE"
//     + EXTRA_MESSAGE "message" (MiPushMessage): isNotified() ? onNotificationMessageClicked
//                                                              : onReceivePassThroughMessage
//     + EXTRA_COMMAND "command" (MiPushCommandMessage): command "register" -> onReceiveRegisterResult,
//                                                       any other command -> onCommandResult
//   ACTION_MESSAGE_ARRIVED "com.xiaomi.mipush.MESSAGE_ARRIVED"
//     + EXTRA_MESSAGE "message" (MiPushMessage) -> onNotificationMessageArrived
//   ACTION_ERROR "com.xiaomi.mipush.ERROR"
//     + EXTRA_COMMAND "command" (MiPushCommandMessage) -> onCommandResult
// Before the callback, a "register" command with result code 0 stores its first argument as the
// registration id that MiPushClient.getRegId returns.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Receives push broadcasts and hands each one to the matching callback.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";

    public static final String ACTION_ERROR = "com.xiaomi.mipush.ERROR";

    public static final String EXTRA_MESSAGE = "message";

    public static final String EXTRA_COMMAND = "command";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(EXTRA_COMMAND);
        if (command != null && MiPushClient.COMMAND_REGISTER.equals(command.getCommand())
                && command.getResultCode() == 0) {
            List<String> arguments = command.getCommandArguments();
            if (!arguments.isEmpty()) {
                MiPushClient.setRegId(context, arguments.get(0));
            }
        }

        if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            if (message != null) {
                if (message.isNotified()) {
                    onNotificationMessageClicked(context, message);
                } else {
                    onReceivePassThroughMessage(context, message);
                }
            } else if (command != null) {
                if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                    onReceiveRegisterResult(context, command);
                } else {
                    onCommandResult(context, command);
                }
            }
        } else if (ACTION_MESSAGE_ARRIVED.equals(action)) {
            if (message != null) {
                onNotificationMessageArrived(context, message);
            }
        } else if (ACTION_ERROR.equals(action)) {
            if (command != null) {
                onCommandResult(context, command);
            }
        }
    }

    /** A message that is not shown as a notification. */
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    /** The user clicked a notification message. */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    /** A notification message was shown. */
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    /** The result of a command other than register, or of a failed command. */
    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    /** The result of the register command. */
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
