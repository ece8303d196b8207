package com.jess.arms.mvp;

/** Replacement for MVPArms: a model. */
public interface IModel {
}
