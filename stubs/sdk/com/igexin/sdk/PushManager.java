// Stand-in for the GeTui push SDK (not served by any registry): keeps the on/off state and tags; no push arrives.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String clientId;
    private boolean pushOn = true;
    private Tag[] tags = new Tag[0];

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Makes the client id (32 hex digits) once per install. */
    public void initialize(Context context) {
        SharedPreferences sp = context.getSharedPreferences("getui_stand_in", Context.MODE_PRIVATE);
        clientId = sp.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("cid", clientId).apply();
        }
    }

    /**
     * Stays null until initialize has run, and the id is a local random UUID rather than one
     * assigned by GeTui's servers.
     */
    public String getClientid(Context context) {
        return clientId;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    public int setTag(Context context, Tag[] tags) {
        this.tags = tags;
        return 0;
    }
}
