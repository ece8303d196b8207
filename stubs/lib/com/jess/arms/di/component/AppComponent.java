package com.jess.arms.di.component;

import retrofit2.Retrofit;

/** Replacement for MVPArms. */
public interface AppComponent {
    Retrofit retrofit();
}
