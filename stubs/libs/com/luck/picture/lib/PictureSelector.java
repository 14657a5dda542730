// Stand-in for PictureSelector 2.x (com.luck.picture.lib), written for this project.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * Opens the system camera or image picker in place of the library's own screens. The result comes
 * back to the activity's onActivityResult; obtainMultipleResult copies the picked images into the
 * app's cache and, when compress(true) was asked, compresses them.
 */
public final class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored and the pick is always of images; the library uses it to choose
     * between images, video and audio.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        PictureSelectionModel model = PictureSelectionModel.last;
        List<LocalMedia> result = new ArrayList<>();
        try {
            List<String> paths = new ArrayList<>();
            File dir = model.context.getCacheDir();
            Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
            if (photo != null) {
                File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
                OutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                paths.add(file.getPath());
            } else if (data != null) {
                List<Uri> uris = new ArrayList<>();
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (int i = 0; i < uris.size() && i < model.maxSelectNum; i++) {
                    paths.add(copy(model, uris.get(i), new File(dir, "picture_" + System.currentTimeMillis() + "_" + i + ".jpg")));
                }
            }
            List<File> compressed = model.compress ? Luban.with(model.context).load(paths).get() : null;
            for (int i = 0; i < paths.size(); i++) {
                result.add(new LocalMedia(paths.get(i), compressed == null ? null : compressed.get(i).getPath()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String copy(PictureSelectionModel model, Uri uri, File file) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        InputStream in = model.context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        return file.getPath();
    }
}
