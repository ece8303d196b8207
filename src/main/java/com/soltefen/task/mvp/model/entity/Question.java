package com.soltefen.task.mvp.model.entity;

import java.util.List;

/** A task's question: its text (an idiom with a "?" or plain), an optional image, options and the answer. */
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
