package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

/** Replacement for MVPArms (not served in this form): the Application that hands out the AppComponent. */
public interface App {
    AppComponent getAppComponent();
}
