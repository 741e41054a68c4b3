/*
 * Hides offline videos by XOR-ing at most the first LENGTH bytes of the file with KEY, in place.
 * Applying the XOR twice restores the bytes, so jiami and jiemi share xor and differ only in the
 * preference flag. The flag is keyed by absolute path, and they use it to skip a file that is
 * already in the state asked for. Both methods are synchronized, so two calls never flip the same
 * header at once.
 */
package com.sysavan.zhike.utils;

import com.sysavan.zhike.common.application.SysaVanApplication;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * 离线视频加密：文件头部字节异或，原地可逆；按路径记录是否已加密，重复调用无副作用
 */
public class VideoUtils {

    private static final int LENGTH = 1024;
    private static final int KEY = 0x5A;

    public static synchronized void jiami(File file) {
        // A missing file or one already flagged is left alone; otherwise a second XOR would undo
        // the first.
        if (file == null || !file.exists() || isJiami(file)) {
            return;
        }
        // The flag is set only when the XOR succeeded, so a failed write leaves the file counted
        // as plain.
        if (xor(file)) {
            PreferenceUtils.setPrefBoolean(SysaVanApplication.getContext(), file.getAbsolutePath(), true);
        }
    }

    public static synchronized void jiemi(String path) {
        File file = new File(path);
        if (!file.exists() || !isJiami(file)) {
            return;
        }
        if (xor(file)) {
            PreferenceUtils.setPrefBoolean(SysaVanApplication.getContext(), file.getAbsolutePath(), false);
        }
    }

    private static boolean isJiami(File file) {
        return PreferenceUtils.getPrefBoolean(SysaVanApplication.getContext(), file.getAbsolutePath(), false);
    }

    private static boolean xor(File file) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            // Files shorter than LENGTH have only their own length flipped. An empty file gives an
            // empty buffer, still returns true, and the flag changes.
            byte[] buf = new byte[(int) Math.min(LENGTH, raf.length())];
            raf.readFully(buf);
            for (int i = 0; i < buf.length; i++) {
                buf[i] = (byte) (buf[i] ^ KEY);
            }
            raf.seek(0);
            raf.write(buf);
            raf.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
