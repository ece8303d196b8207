/*
 * Shows one image under a title: a starts this activity with title and url extras, and onCreate
 * reads both back, makes a bare ImageView the whole content and has c.a fetch the url on another
 * thread and set the bitmap on the main thread.
 */
package me.jessyan.armscomponent.commonres.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import me.jessyan.armscomponent.commonres.b.c;

public class ShowImagesActivity extends Activity {

    public static void a(Context context, String title, String url) {
        context.startActivity(new Intent(context, ShowImagesActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        c.a(this, getIntent().getStringExtra("url"), false, imageView);
    }
}
