/*
 * Binds TaskContract.Model to TaskModel, which Dagger builds through its @Inject constructor.
 */
package com.soltefen.task.di.module;

import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.model.TaskModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class TaskModule {

    @Binds
    abstract TaskContract.Model bindTaskModel(TaskModel model);
}
