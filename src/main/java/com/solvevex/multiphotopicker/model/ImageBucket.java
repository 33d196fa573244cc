/*
 * Holds one album group found by the media scan: its id, display name, how many matching images it
 * has, and the paths of the first image the scan met in it, plus a selection flag. The repository
 * creates one per new bucket id and sets its name and paths from that first row. It then calls
 * incrementCount for every matching row, so count starts at zero and ends equal to the number of
 * rows in the bucket. It is Serializable so the bucket list screen can pass it to the next screen
 * as an Intent extra.
 */
package com.solvevex.multiphotopicker.model;

import java.io.Serializable;

public class ImageBucket implements Serializable {
    /**
     * 对应的桶id
     */
    private String bucketId;
    /**
     * 桶名称
     */
    private String bucketName;
    /**
     * 桶里包含图片个数
     */
    private int count;
    /**
     * 第一张图片的缩略图路径
     */
    private String thumbnailPath;
    /**
     * 第一张图片的原图路径
     */
    private String sourcePath;

    /**
     * The repository stores the cursor's column position of the bucket id column here, not the
     * bucket's place in any list.
     */
    private int columnIndex;

    /**
     * ImageBucketChooseActivity sets this so that, after a tap, only the tapped bucket is true.
     */
    private boolean selected = false;

    public ImageBucket() {
        count = 0;
        thumbnailPath = null;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public int getCount() {
        return count;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    /**
     * Adds one, once per image row seen in this bucket.
     */
    public void incrementCount() {
        this.count++;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
