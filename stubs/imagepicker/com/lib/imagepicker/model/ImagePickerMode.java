// Stand-in for the ImagePicker library's ImagePickerMode: pick one image or several.
package com.lib.imagepicker.model;

public enum ImagePickerMode {
    SINGLE, MUTIL
}
