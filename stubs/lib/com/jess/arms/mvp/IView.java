package com.jess.arms.mvp;

import androidx.annotation.NonNull;

/** Replacement for MVPArms. */
public interface IView {
    /**
     * MVPArms' IView declares more methods than this one.
     */
    void showMessage(@NonNull String message);
}
