// Stand-in for xUtils 2's com.lidroid.xutils.BitmapUtils: a small working replacement. display()
// shows the loading image at once, decodes the http(s) URL or file path off the main thread and sets
// the picture (or the load-failed image) on the main thread. The images in effect when display() is
// called are the ones used for that view, and only the view's latest display() sets its picture.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class BitmapUtils {
    private int loadingImage;
    private int failedImage;
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    private final Map<ImageView, Object> latest = new WeakHashMap<>();

    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        failedImage = resId;
    }

    public void configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }

    public void display(ImageView view, String uri) {
        final int failed = failedImage;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = bitmapConfig;
        final Object request = new Object();
        latest.put(view, request);
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                if (uri != null && (uri.startsWith("http://") || uri.startsWith("https://"))) {
                    try (InputStream in = new URL(uri).openConnection().getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in, null, options);
                    }
                } else if (uri != null && new File(uri).isFile()) {
                    bitmap = BitmapFactory.decodeFile(uri, options);
                }
            } catch (Exception e) {
                // the load-failed image is shown
            }
            final Bitmap loaded = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (latest.get(view) != request) {
                    return;
                } else if (loaded != null) {
                    view.setImageBitmap(loaded);
                } else if (failed != 0) {
                    view.setImageResource(failed);
                }
            });
        }).start();
    }
}
