/*
 * GameAAView calls onSuccess after the last pin lands cleanly, and onFailure on a collision.
 */
package com.soltefen.task.mvp.ui.view.aalib.listener;

public interface OnGameFinishedListener {
    void onSuccess();

    void onFailure();
}
