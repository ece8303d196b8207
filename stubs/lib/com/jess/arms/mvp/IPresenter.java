package com.jess.arms.mvp;

/** Replacement for MVPArms: a presenter. */
public interface IPresenter {
}
