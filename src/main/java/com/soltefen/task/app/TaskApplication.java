/*
 * Sets up the application at start: initialises the utility library and builds the single Retrofit
 * client that the task screens reach through getAppComponent.
 */
package com.soltefen.task.app;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.task.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit points at the server that the setting task_server_url names. */
public class TaskApplication extends Application implements App {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before SPUtils is used, as it is in LevelRecordStore.
        Utils.init(this);
        // Retrofit requires the base URL from task_server_url to end in a slash. Callbacks are
        // posted to the main thread, so TaskPresenter's callbacks can touch views.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.task_server_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // AppComponent is supplied as a lambda whose single abstract method returns this client.
        // getAppComponent returns null before onCreate runs.
        appComponent = () -> retrofit;
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
