// Stand-in for the ImagePicker library's ImagePicker: hands on to the system picker
// (ACTION_GET_CONTENT on image/*, several when the mode is MUTIL) from a headless fragment of the
// calling activity, copies each chosen image into the options' cachePath (else the app cache) and
// gives the copies to OnSelectedListener. A cancelled pick calls nothing.
package com.lib.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.lib.imagepicker.bean.ImageBean;
import com.lib.imagepicker.model.ImagePickerMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    public interface OnSelectedListener {
        void onSelected(List<ImageBean> images);
    }

    private static final ImagePicker INSTANCE = new ImagePicker();
    private static final String TAG = "ImagePickerFragment";
    static final int REQUEST_PICK = 0x1A90;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void pickWithOptions(Activity activity, ImagePickerOptions options, OnSelectedListener listener) {
        PickFragment fragment = new PickFragment();
        fragment.options = options;
        fragment.listener = listener;
        FragmentManager fm = activity.getFragmentManager();
        Fragment old = fm.findFragmentByTag(TAG);
        if (old != null) fm.beginTransaction().remove(old).commitAllowingStateLoss();
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.mode == ImagePickerMode.MUTIL);
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    /** Receives the picker's result for the activity that asked. */
    public static class PickFragment extends Fragment {
        ImagePickerOptions options;
        OnSelectedListener listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null
                    || listener == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            // The system picker sets no upper count, so images past limitNum are dropped here
            // after the choice, while the library's own gallery stops the user at the limit.
            int limit = options.mode == ImagePickerMode.SINGLE ? 1 : options.limitNum;
            File dir = options.cachePath != null ? new File(options.cachePath) : getActivity().getCacheDir();
            dir.mkdirs();
            List<ImageBean> images = new ArrayList<>();
            for (int i = 0; i < uris.size() && images.size() < limit; i++) {
                File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try (InputStream in = getActivity().getContentResolver().openInputStream(uris.get(i));
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } catch (Exception e) {
                    continue;
                }
                ImageBean bean = new ImageBean();
                bean.setImagePath(file.getAbsolutePath());
                bean.setFileSize(file.length());
                images.add(bean);
            }
            listener.onSelected(images);
        }
    }
}
