package me.jessyan.armscomponent.commonres.b;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.function.Consumer;

/** Image loading: fetches an image off the main thread and hands it on there. */
public class c {

    /** Loads the image at url into imageView (the flag is not used by this loader). */
    public static void a(Context context, String url, boolean flag, ImageView imageView) {
        load(url, bitmap -> {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        });
    }

    /** Hands the image at url to onLoaded on the main thread, or null when it can't be had. */
    public static void load(String url, Consumer<Bitmap> onLoaded) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
            Bitmap loaded = bitmap;
            main.post(() -> onLoaded.accept(loaded));
        }).start();
    }
}
