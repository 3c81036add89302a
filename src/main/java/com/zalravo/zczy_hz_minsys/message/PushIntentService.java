/*
 * Handles callbacks from the igexin push SDK. onReceiveMessageData acknowledges each transparent
 * message, decodes its payload as JSON into JPsuhMessage and hands it to actionNotification. That
 * method posts a system notification, broadcasts an RxBus refresh, may pass the content to
 * AppMainContext.readText, and then acts on the message template id. initJPushAlias either binds
 * the user's alias, or unbinds it and clears the notification. The remaining overrides only log
 * what the SDK reports.
 */
package com.zalravo.zczy_hz_minsys.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.sfh.lib.AppCacheManager;
import com.sfh.lib.event.RxBusEventManager;
import com.zalravo.comm.ZczyApplication;
import com.zalravo.comm.utils.json.JsonUtil;
import com.zalravo.zczy_hz_minsys.AppMainContext;
import com.zalravo.zczy_hz_minsys.R;
import com.zalravo.zczy_hz_minsys.libcomm.config.ConstConfig;
import com.zalravo.zczy_hz_minsys.message.entity.JPsuhMessage;
import com.zalravo.zczy_hz_minsys.message.entity.RxBusMessageSizeRefresh;
import com.zalravo.zczy_hz_minsys.message.entity.RxBusUserInfo;
import com.zalravo.zczy_hz_minsys.message.model.MessageType;

public class PushIntentService extends GTIntentService {

    /**
     * Every notification uses this id, so each new one replaces the previous one in the tray and a
     * single cancel call clears it.
     */
    private static final int SERVICE_NOTIFICATION_ID = 2185;

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // Sends the acknowledgement with feedback action 90001 before any parsing, so it goes out
        // even when the payload is null or unusable.
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        Log.d(TAG, "PushIntentService onReceiveMessageData -> " +
                "appid = " + appid +
                "\ntaskid = " + taskid +
                "\nmessageid = " + messageid +
                "\npkg = " + pkg +
                "\ncid = " + cid);

        if (payload == null) {
            Log.d(TAG, "PushIntentService receiver payload = null");
        } else {
            // Decodes the bytes with the platform default charset.
            String data = new String(payload);
            Log.d(TAG, "PushIntentService  receiver payload = " + data);
            JPsuhMessage psuhMessage = JsonUtil.toJsonObject(data, JPsuhMessage.class);
            actionNotification(context, psuhMessage);
        }

    }

    public void actionNotification(Context context, JPsuhMessage psuhMessage) {
        // Messages without a content id are dropped entirely: no notification, refresh event,
        // speech or template handling. The id is later needed for the notification's
        // PendingIntent.
        if (TextUtils.isEmpty(psuhMessage.getContentId())) return;
        notification(context, psuhMessage);
        // Posted before the template checks, so listeners update message counts even for messages
        // with templates 5 and 150.
        RxBusEventManager.postEvent(new RxBusMessageSizeRefresh());
        // readText runs unless the cached VOICE_OPEN_STATUS is false; a missing value defaults to
        // true.
        boolean open = AppCacheManager.getCache("VOICE_OPEN_STATUS", Boolean.class, true);
        if (open)
            AppMainContext.readText(context, psuhMessage.getContent());
        if (TextUtils.equals("5", psuhMessage.getMsgTemplateId())) {
            // 受到登出信息
            ZczyApplication application = (ZczyApplication) AppCacheManager.getApplication();
            application.onLoseToken("", psuhMessage.getTitle());
            return;
        }
        // Template 150 also stops here, after the notification, refresh and speech, without a
        // user-info event.
        if (TextUtils.equals("150", psuhMessage.getMsgTemplateId())) {
            return;
        }

        // 如果推送的消息类型为 用户类型加载用户信息
        if (MessageType.USER.contains(psuhMessage.getMsgTemplateId())) {
            RxBusEventManager.postEvent(new RxBusUserInfo());
        }
    }

    private void notification(Context context, JPsuhMessage psuhMessage) {
        // A switch separate from voice: when the cached MESSAGE_OPEN_STATUS is false no
        // notification is shown, but actionNotification still refreshes, speaks and handles the
        // template.
        boolean open = AppCacheManager.getCache(ConstConfig.MESSAGE_OPEN_STATUS, Boolean.class, true);
        if (!open) return;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the package name, matching the channel created below on Android O and
        // later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getPackageName())
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(false)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(psuhMessage.getTitle())
                .setContentText(psuhMessage.getContent());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android O上对Notification进行了修改，必须给每个Notification分配对应的Channel
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "推送",
                    NotificationManager.IMPORTANCE_HIGH);
            // Re-creating an existing channel id does not add a second channel, so this can run
            // for every message.
            mNotificationManager.createNotificationChannel(channel);
        }
        //点击的action
        Intent intent = new Intent(context, UserMessageDetailActivity.class);
        intent.putExtra("extra_message_id_string", psuhMessage.getContentId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The content id's hash is the request code, so messages with different ids usually get
        // separate PendingIntents, each carrying its own extra. FLAG_ONE_SHOT lets each one be
        // used once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, psuhMessage.getContentId().hashCode(), intent, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        mNotificationManager.notify(SERVICE_NOTIFICATION_ID, notification);
    }

    /**
     * With initPush true, binds userId as the push alias. Otherwise it unbinds it through the
     * application context and cancels the shared notification so no old message stays visible.
     */
    public static void initJPushAlias(Context context, boolean initPush, String userId) {
        if (initPush) {
            boolean ok = PushManager.getInstance().bindAlias(context, userId);
            Log.d(TAG, "PushIntentService bindAlias userid=" + userId + " ok = " + ok);
        } else {
            boolean ok = PushManager.getInstance().unBindAlias(context.getApplicationContext(), userId, false);
            Log.d(TAG, "PushIntentService initJPushAlias  unBindAlias userid=" + userId + " ok = " + ok);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(SERVICE_NOTIFICATION_ID);
        }
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "PushIntentService onReceiveServicePid ->   " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d(TAG, "PushIntentService onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "PushIntentService onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "PushIntentService onReceiveCommandResult -> " + cmdMessage);
    }

    /**
     * Notification-type messages are only logged here. Unlike onReceiveMessageData, no
     * acknowledgement, app notification or event follows.
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String messageid = message.getMessageId();
        String pkg = message.getPkgName();
        String cid = message.getClientId();

        Log.d(TAG, "PushIntentService onNotificationMessageArrived -> " +
                "appid = " + appid +
                "\ntaskid = " + taskid +
                "\nmessageid = " + messageid +
                "\npkg = " + pkg +
                "\ncid = " + cid +
                "\ntitle = " + message.getTitle() +
                "\ncontent = " + message.getContent());

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String messageid = message.getMessageId();
        String pkg = message.getPkgName();
        String cid = message.getClientId();

        Log.d(TAG, "PushIntentService onNotificationMessageClicked -> " +
                "appid = " + appid +
                "\ntaskid = " + taskid +
                "\nmessageid = " + messageid +
                "\npkg = " + pkg +
                "\ncid = " + cid +
                "\ntitle = " + message.getTitle() +
                "\ncontent = " + message.getContent());
    }

}
