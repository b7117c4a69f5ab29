/*
 * Groups the images of one media store bucket; MediaStoreLoader creates one per bucket id and
 * fills its list and count as it reads rows.
 */
package com.alibaba.mobileim.ui.gallery.model;

import java.util.List;

/**
 * 系统相册目录
 *
 */
public class Album {
    private List<ImageItem> images;

    private String bucketName;
    private String bucketId;

    /**
     * Raised by one per image the loader adds, so after a load it matches the image list size.
     */
    private int count = 0;

    public List<ImageItem> getImages() {
        return images;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public void setBucketId(String data) {
        bucketId = data;
    }

    public void setBucketName(String data) {
        bucketName = data;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @param count
     *            the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }
}
