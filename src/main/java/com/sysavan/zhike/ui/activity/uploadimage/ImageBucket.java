/*
 * Groups image items under a bucket name, with a count.
 */
package com.sysavan.zhike.ui.activity.uploadimage;

import java.util.List;

/**
 * 图像目录，包含多个图像item
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
