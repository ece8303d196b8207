/*
 * One question as parsed by Gson from task/questions, read through getters only. AnswerFailDialog
 * shows answer as the correct reply.
 */
package com.soltefen.task.mvp.model.entity;

import java.util.List;

public class Question {
    private String id;
    private String title;
    private String imageUrl;
    private List<String> options;
    private String answer;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }
}
