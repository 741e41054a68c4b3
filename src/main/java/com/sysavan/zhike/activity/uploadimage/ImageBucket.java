/*
 * Holds one image directory: its name, image count and image list.
 */
package com.sysavan.zhike.activity.uploadimage;

import java.util.List;

public class ImageBucket  {
    public int count = 0;// 单个目录相册总数
    public String bucketName;// 目录名
    public List<ImageItem> imageList;

}
