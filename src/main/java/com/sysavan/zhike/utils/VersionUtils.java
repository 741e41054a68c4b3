/*
 * Reads the app's own PackageInfo from PackageManager to give the label plus version name, the
 * version name alone, or the version code.
 */
package com.sysavan.zhike.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {

	public static String getAppVersion(Context context) {

		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(),
					0);

			// The label and versionName are joined by a literal V; for example, label Foo and
			// version 2.1 give FooV2.1.
			return packinfo.applicationInfo.loadLabel(context.getPackageManager()).toString()
					+ "V" + packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Reached only when the package lookup throws NameNotFoundException.
		return "";
	}

	public static String getAppCurrentVersion(Context context) {

		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(),
					0);

			return packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An empty string stands in for the version name when the lookup fails.
			return "";
		}
	}
	
	public static int getAppVersionCode(Context context){
		
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packinfo = pm.getPackageInfo(context.getPackageName(), 0);
			return packinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 0 is returned only when the lookup throws.
		return 0;
	}
}
