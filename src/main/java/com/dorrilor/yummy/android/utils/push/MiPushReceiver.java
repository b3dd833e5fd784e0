/*
 * Handles Mi push SDK callbacks. When a notification is clicked, its content JSON goes to
 * NewsNotificationManager, which builds a HomeActivity intent that is then started. A successful
 * "register" result uploads the registration id, and a failed one shows a centered toast.
 * Pass-through messages are ignored, and arrivals are only logged.
 */
package com.dorrilor.yummy.android.utils.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushReceiver extends PushMessageReceiver {
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // 打开Notification会调用
        String msg = message.getContent();
        Log.e("mipush", "click mipush message: " + msg);
        Intent intent = NewsNotificationManager.getInstance().buildIntentFromJson(context, msg);
        // The receiver's context is not an activity, so the new-task flag is needed to start an
        // activity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.e("mipush", "Arrived click mipush message: " + message.getContent());
    }
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if ("register".equals(message.getCommand())) {
            // The code treats result code 0 as success; any other code shows the error toast and
            // uploads no token.
            if (message.getResultCode() == 0) {
                NewsNotificationManager.getInstance().registerPushToken(context);
            } else {
                Toast mToast = Toast.makeText(context, "小米push出现问题，请查看您的网络或者其他系统配置！", Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Applies the same register handling as onCommandResult, so a change to one method should
        // be made in the other too.
        if ("register".equals(message.getCommand())) {
            if (message.getResultCode() == 0) {
                NewsNotificationManager.getInstance().registerPushToken(context);
            } else {
                Toast mToast = Toast.makeText(context, "小米push出现问题，请查看您的网络或者其他系统配置！", Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.show();
            }
        }
    }
}
