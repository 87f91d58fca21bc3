// Stand-in for the ImagePicker library's ImagePickerOptions: how many images to pick and the
// folder the picked images are copied to (needCrop and showCamera are kept but the system picker
// neither crops nor adds a camera entry).
package com.lib.imagepicker;

import com.lib.imagepicker.model.ImagePickerMode;

public class ImagePickerOptions {

    ImagePickerMode mode = ImagePickerMode.SINGLE;
    int limitNum = 9;
    String cachePath;
    boolean needCrop;
    boolean showCamera;

    public static class Builder {
        private final ImagePickerOptions options = new ImagePickerOptions();

        public Builder pickMode(ImagePickerMode mode) {
            options.mode = mode;
            return this;
        }

        public Builder limitNum(int num) {
            options.limitNum = num;
            return this;
        }

        public Builder cachePath(String path) {
            options.cachePath = path;
            return this;
        }

        public Builder needCrop(boolean needCrop) {
            options.needCrop = needCrop;
            return this;
        }

        public Builder showCamera(boolean showCamera) {
            options.showCamera = showCamera;
            return this;
        }

        public ImagePickerOptions build() {
            return options;
        }
    }
}
