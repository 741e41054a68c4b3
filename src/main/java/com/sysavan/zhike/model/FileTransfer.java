/*
 * Checks external storage and saves a Bitmap as a JPEG under /sdcard/Image, naming the file from
 * the current time. It returns a file Uri for the caller, or null if the file cannot be opened.
 */
package com.sysavan.zhike.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;

import com.sysavan.zhike.R;
import com.sysavan.zhike.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class FileTransfer {
	/**
	 * 检查sd卡
	 */
	public boolean checkSdcard(Context context) {
		// Returns false and shows a toast when external storage is not mounted. Callers check this
		// before writing.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			ToastUtils.showShort(context.getString(R.string.zhike_sd_cant_find));
			return false;
		}
		return true;
	}

	/** 将图片保存为文件 */

	public Uri writeBitmap(Bitmap bm) {

		FileOutputStream fileOutputStream = null;

		String picName = "";
		String fileName = "";
		try {
			Calendar c = Calendar.getInstance(Locale.CHINA);
			// The file name is the formatted local time plus ".jpg". The pattern uses hh, the
			// 12-hour field.
			CharSequence nus = DateFormat.format("yyyyMMdd_hhmmss", c);
			picName = nus + ".jpg";
			String path = "/sdcard/Image/";
			File dirFile = new File(path);
			dirFile.mkdirs();// 文件夹可以不存在，首先创建它
			fileName = path + picName;

			fileOutputStream = new FileOutputStream(fileName);
			// Quality 100 keeps the maximum JPEG quality. The stream is flushed and closed in
			// finally even if compress fails.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.flush();
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		File f = new File(fileName);
		Uri u = Uri.fromFile(f);
		return u;

	}

}
