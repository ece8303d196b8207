/*
 * Answer outcome parsed by Gson from task/answer. There are no setters, and any field the JSON
 * lacks keeps its default of false, 0 or null.
 */
package com.soltefen.task.mvp.model.entity;

public class AnswerResult {
    private boolean right;
    private int coinReward;
    private int redpacketReward;
    private String answerId;

    public boolean isRight() {
        return right;
    }

    public int getCoinReward() {
        return coinReward;
    }

    public int getRedpacketReward() {
        return redpacketReward;
    }

    public String getAnswerId() {
        return answerId;
    }
}
