package com.jess.arms.mvp;

/** Replacement for MVPArms. */
public interface IPresenter {
}
