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

public class c {

    /** Loads the image at url into imageView; this loader has no use for the flag. */
    public static void a(Context context, String url, boolean flag, ImageView imageView) {
        load(url, imageView::setImageBitmap);
    }

    /** Hands onLoaded the image on the main thread, or null. */
    public static void load(String url, Consumer<Bitmap> onLoaded) {
        Handler main = new Handler(Looper.getMainLooper());
        // Android forbids network reads on the main thread, so the download runs on its own
        // thread.
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
            // The lambda below can only capture an effectively final variable, so the result is
            // copied first. It stays null if the stream fails or cannot be decoded.
            Bitmap loaded = bitmap;
            main.post(() -> onLoaded.accept(loaded));
        }).start();
    }
}
