// Stand-in for Umeng update (not served by any registry): finds no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void silentUpdate(Context context) {
    }
}
