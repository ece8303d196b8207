/*
 * Dagger component that injects task screens. The builder binds the view, and Retrofit comes from
 * the AppComponent dependency.
 */
package com.soltefen.task.di.component;

import com.jess.arms.di.component.AppComponent;
import com.soltefen.task.di.module.TaskModule;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.ui.fragment.GameAAFragment;
import com.soltefen.task.mvp.ui.fragment.TaskFragment;

import dagger.BindsInstance;
import dagger.Component;

@Component(modules = TaskModule.class, dependencies = AppComponent.class)
public interface TaskComponent {
    /**
     * Overloads are chosen by static type, so TaskFragment.setupFragmentComponent, which passes
     * this typed as TaskFragment, reaches this method.
     */
    void inject(TaskFragment fragment);

    void inject(GameAAFragment fragment);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(TaskContract.View view);

        Builder appComponent(AppComponent appComponent);

        TaskComponent build();
    }
}
