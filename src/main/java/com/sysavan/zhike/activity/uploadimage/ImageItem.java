/*
 * One image's id, file and thumbnail paths, and a selection flag that starts false.
 */
package com.sysavan.zhike.activity.uploadimage;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String  imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected=false;
}
