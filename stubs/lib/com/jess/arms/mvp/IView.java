package com.jess.arms.mvp;

import androidx.annotation.NonNull;

/** Replacement for MVPArms: a view that the presenter can tell things. */
public interface IView {
    void showMessage(@NonNull String message);
}
