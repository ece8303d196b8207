package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

/** Replacement for MVPArms (not served in the form called). */
public interface App {
    AppComponent getAppComponent();
}
