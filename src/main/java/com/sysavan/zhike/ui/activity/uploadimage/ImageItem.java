/*
 * One serializable image entry with an id, thumbnail and full paths, and a selection flag.
 */
package com.sysavan.zhike.ui.activity.uploadimage;

import java.io.Serializable;

/**
 * 图片
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
