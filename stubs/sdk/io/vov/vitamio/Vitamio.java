// Stand-in for the Vitamio SDK (not served by any registry): the framework player needs no native libraries.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {
    public static boolean isInitialized(Context context) {
        return true;
    }
}
