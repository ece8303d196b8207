/*
 * Model holding one TaskService, created from the injected Retrofit in the constructor. getService
 * hands back that same instance on each call.
 */
package com.soltefen.task.mvp.model;

import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.model.api.TaskService;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class TaskModel implements TaskContract.Model {
    private final TaskService service;

    @Inject
    public TaskModel(Retrofit retrofit) {
        service = retrofit.create(TaskService.class);
    }

    @Override
    public TaskService getService() {
        return service;
    }
}
