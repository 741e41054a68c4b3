/*
 * Handles a broadcast whose extras carry an int "action". Only code 10001 is processed: its
 * byte-array "payload" is parsed as JSON into a GeTuiMsg with Gson. The message is normalised
 * (title and image URL trimmed, current time filled in when none is given), marked unread and
 * saved through GeTuiDBManager. It is then shown as a notification that opens the app's launcher
 * activity. Any exception on that path is logged and the message is dropped, and other action
 * values are ignored.
 */
package com.sysavan.zhike.ui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.sysavan.zhike.R;
import com.sysavan.zhike.dao.entity.GeTuiMsg;
import com.sysavan.zhike.dao.manager.GeTuiDBManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PayReceiver extends BroadcastReceiver {
    public PayReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing "action" key reads as 0 and falls to default, so nothing happens.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    try {
                        // The bytes are decoded with the platform default charset, which is UTF-8
                        // on Android.
                        String data = new String(payload);
                        Gson gson = new Gson();
                        GeTuiMsg geTuiMsg = gson.fromJson(data, GeTuiMsg.class);
                        // A JSON payload missing title, body, imgUrl or time gives a null field,
                        // and trim() throws; the catch below then logs the error and drops the
                        // whole message.
                        geTuiMsg.setTitle(geTuiMsg.getTitle().trim());
                        // The stored body keeps its whitespace; only the notification text further
                        // down uses a trimmed copy.
                        geTuiMsg.setBody(geTuiMsg.getBody());
                        // Both branches end up storing the trimmed value, because an
                        // all-whitespace URL trims to an empty string.
                        if (!TextUtils.isEmpty(geTuiMsg.getImgUrl().trim())) {
                            geTuiMsg.setImgUrl(geTuiMsg.getImgUrl().trim());
                        }else
                            geTuiMsg.setImgUrl("");
                        // A blank time is replaced by the device's current local time in
                        // yyyy-MM-dd HH:mm:ss form.
                        if (!TextUtils.isEmpty(geTuiMsg.getTime().trim())) {
                            geTuiMsg.setTime(geTuiMsg.getTime().trim());
                        }else{
                            Date d = new Date();
                            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            geTuiMsg.setTime(sf.format(d));
                        }
                        // The message is saved before the notification is built, so a failure
                        // while notifying still leaves it stored.
                        geTuiMsg.setIsReaded(false);
                        GeTuiDBManager.getInstance().saveGeTuiInfo(geTuiMsg);
                        String title = geTuiMsg.getTitle().trim();
                        String content = geTuiMsg.getBody().trim();
                        // This returns null when the package has no launcher activity; setFlags
                        // then throws into the catch after the message is already saved.
                        Intent it = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        // NEW_TASK is required because a receiver has no activity task; CLEAR_TOP
                        // brings an existing instance forward and clears activities above it.
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The Intent opens this app's launcher activity.
                        PendingIntent resultIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationManager mNotificationManager = (NotificationManager) context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                        // Both icons come from mipmap resources, and tapping fires the
                        // PendingIntent above (request code 0, with extras updated on each push).
                        Notification nf = new Notification.Builder(context)
                                .setSmallIcon(R.mipmap.getui_notice_small_icon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.zhike_msg_icon))
                                .setTicker("智课").setContentTitle(title).setContentText(content).setContentIntent(resultIntent).getNotification();
                        // Auto-cancel removes the notification once it is tapped; assigning
                        // defaults replaces them with the standard sound and lights.
                        nf.flags |= Notification.FLAG_AUTO_CANCEL;
                        nf.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
                        // The notification id is always 0, so each new push replaces the previous
                        // notification instead of stacking.
                        mNotificationManager.notify(0, nf);
                    } catch (Exception e) {
                        Log.e("PayReceiver", "Failed to handle push payload", e);
                    }
                }
                break;

            default:
                break;
        }
    }
}
