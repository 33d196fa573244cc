/*
 * One image in the picker grids: its media id, original file path, thumbnail path and a selection
 * flag. The repository fills the public fields directly. The thumbnail path is null when the
 * thumbnail map has no entry for the id. res carries only a drawable resource id for the camera
 * tile, which has no paths. The choose screen flips isSelected, and a list of selected items is
 * returned through a result Intent, which is why the class is Serializable.
 */
package com.solvevex.multiphotopicker.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form compatible when the class is recompiled
     * unchanged.
     */
    private static final long serialVersionUID = -7188270558443739436L;

    private int position;
    public String imageId;
    private int res;
    public String thumbnailPath;

    public String sourcePath;

    /**
     * ImageChooseActivity reads and writes this field directly, bypassing the setter.
     */
    public boolean isSelected = false;

    public String getImageId() {
        return imageId;
    }

    public int getPosition() {
        return position;
    }

    public int getRes() {
        return res;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    @Override
    public String toString() {
        return "ImageItem{" +
                "imageId='" + imageId + '\'' +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", sourcePath='" + sourcePath + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
