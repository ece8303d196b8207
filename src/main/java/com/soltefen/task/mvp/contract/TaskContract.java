/*
 * Contract between TaskPresenter and the task screens: the view callbacks run only after
 * successful responses, and the model exposes just the Retrofit service.
 */
package com.soltefen.task.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.soltefen.task.mvp.model.api.TaskService;
import com.soltefen.task.mvp.model.entity.AnswerResult;
import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskInfo;

import java.util.List;

public interface TaskContract {

    interface View extends IView {
        void onTaskInfoLoaded(TaskInfo data);

        void onQuestionsLoaded(List<Question> questions);

        /**
         * success carries the same value as data.isRight().
         */
        void onAnswerResult(boolean success, AnswerResult data);
    }

    interface Model extends IModel {
        TaskService getService();
    }
}
