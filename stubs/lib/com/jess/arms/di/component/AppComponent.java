package com.jess.arms.di.component;

import retrofit2.Retrofit;

/** Replacement for MVPArms: what the app gives every module's component, here its Retrofit. */
public interface AppComponent {
    Retrofit retrofit();
}
