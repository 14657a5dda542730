// Stand-in for Luban (top.zibin.luban), written for this project.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes each image larger than 100 KB as a smaller JPEG in the cache (longest side at most
 * 1280 px, quality 60); smaller files are returned as they are.
 */
public class Luban {

    private final Context context;
    private List<String> paths;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> paths) {
        this.paths = paths;
        return this;
    }

    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (file.length() > 100 * 1024) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                decode(file, options);
                options.inSampleSize = 1;
                // This stub halves the size until the longest side fits in 1280 px, whereas the
                // library picks its sample size from the aspect ratio and also applies the EXIF
                // rotation.
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = decode(file, options);
                file = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
                OutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                out.close();
            }
            files.add(file);
        }
        return files;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        InputStream in = new FileInputStream(file);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }
}
