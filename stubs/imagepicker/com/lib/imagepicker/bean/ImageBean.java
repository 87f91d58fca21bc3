// Stand-in for the ImagePicker library's ImageBean: a picked image as a local file path and its
// size in bytes.
package com.lib.imagepicker.bean;

public class ImageBean {

    private String imagePath;
    private long fileSize;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
