/*
 * Mutable pair of level numbers that LevelRecordStore stores as two ints. SelectLevelActivity
 * offers levels 1 up to unlockLevel.
 */
package com.soltefen.task.mvp.model.entity;

public class LevelRecord {
    private int currentLevel;
    private int unlockLevel;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }
}
