/*
 * Task statistics parsed by Gson from task/info, with getters only; missing JSON fields stay 0.
 * TaskPresenter hands the object to onTaskInfoLoaded, whose body in TaskFragment is empty, so only
 * a subclass that overrides it uses these numbers.
 */
package com.soltefen.task.mvp.model.entity;

public class TaskInfo {
    private int answerQty;
    private int todayAnswerQty;
    private int advertQty;
    private int todayAdvertQty;
    private int guessedQty;
    private int guessRightQty;
    private double guessAccuracy;
    private int keepGuessRightQty;

    public int getAnswerQty() {
        return answerQty;
    }

    public int getTodayAnswerQty() {
        return todayAnswerQty;
    }

    public int getAdvertQty() {
        return advertQty;
    }

    public int getTodayAdvertQty() {
        return todayAdvertQty;
    }

    public int getGuessedQty() {
        return guessedQty;
    }

    public int getGuessRightQty() {
        return guessRightQty;
    }

    public double getGuessAccuracy() {
        return guessAccuracy;
    }

    public int getKeepGuessRightQty() {
        return keepGuessRightQty;
    }
}
