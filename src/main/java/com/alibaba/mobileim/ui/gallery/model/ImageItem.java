/*
 * Carries one media store image row: id, file path, thumbnail path and orientation, each set by
 * MediaStoreLoader from the query columns.
 */
package com.alibaba.mobileim.ui.gallery.model;

/**
 * 图片的数据模型
 *
 */
public class ImageItem {
    private String id;
    private String path;

    // 缩略图地址
    private String thumbnailPath;

    /**
     * Copied as an int from the image table's orientation column.
     */
    private int orientation;

    public ImageItem() {
        super();
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Receives null when no thumbnail row matches the image id.
     */
    public void setThumbnailPath(String path) {
        thumbnailPath = path;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    private boolean selected = false;

}
