// Stand-in for the Vitamio SDK (not served by any registry): the libraries are always present.
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
    public static boolean checkVitamioLibs(Activity context) {
        return Vitamio.isInitialized(context);
    }
}
