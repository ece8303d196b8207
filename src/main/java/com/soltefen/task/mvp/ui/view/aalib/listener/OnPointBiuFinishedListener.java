package com.soltefen.task.mvp.ui.view.aalib.listener;

/**
 * Called after every shot, before any game-finished callback.
 */
public interface OnPointBiuFinishedListener {
    /** lives: the pins left to shoot. */
    void onPointBiuFinished(int lives);
}
