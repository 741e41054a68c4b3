/*
 * The static fields live for the whole process and are shared by reference, so every activity sees
 * the same lists until they are cleared.
 */
package com.sysavan.zhike.ui.activity.uploadimage;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Photos picked for the current post, shared between TestPicActivity and PublishedActivity;
 * PublishedActivity resets them in onDestroy.
 */
public class Bimp {
    public static int max = 0;
    public static boolean act_bool = true;
    public static ArrayList<Bitmap> bmp = new ArrayList<Bitmap>();
    /** Absolute file paths of the picked photos. */
    public static ArrayList<String> drr = new ArrayList<String>();
}
