/*
 * Presenter for one task type that turns TaskService calls into view updates. Every request goes
 * through request, which enqueues the call and hands a successful body to a per-call consumer.
 * Server refusals and network failures end as toasts through showMessage. setTaskType must come
 * first, since each call sends taskType. Two flows chain a second call: questions then task info,
 * and advert reward then task info.
 */
package com.soltefen.task.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;
import com.soltefen.task.mvp.contract.TaskContract;

import java.io.IOException;
import java.util.function.Consumer;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskPresenter extends BasePresenter<TaskContract.Model, TaskContract.View> {
    private String taskType;

    @Inject
    public TaskPresenter(TaskContract.Model model, TaskContract.View rootView) {
        super(model, rootView);
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /** Loads the questions, then the task info. */
    public void initDatas() {
        // Task info is requested only after the questions succeed, so a failed questions call
        // leaves task info unloaded too.
        request(mModel.getService().getQuestions(taskType), questions -> {
            mRootView.onQuestionsLoaded(questions);
            getTaskInfo();
        });
    }

    public void getTaskInfo() {
        request(mModel.getService().getTaskInfo(taskType), mRootView::onTaskInfoLoaded);
    }

    public void submitAnswer(String id, String answer) {
        request(mModel.getService().submitAnswer(taskType, id, answer), result -> mRootView.onAnswerResult(result.isRight(), result));
    }

    public void openRedpacket(String answerId) {
        request(mModel.getService().openRedpacket(answerId), amount -> mRootView.showMessage("红包 +" + amount));
    }

    public void watchAdvert() {
        request(mModel.getService().watchAdvert(taskType), coin -> {
            mRootView.showMessage("金币 +" + coin);
            getTaskInfo();
        });
    }

    private <T> void request(Call<T> call, Consumer<T> onSuccess) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Success means an HTTP code from 200 to 299. The body can still be null, as for
                // an empty 204 reply.
                if (response.isSuccessful()) {
                    onSuccess.accept(response.body());
                    return;
                }
                try {
                    mRootView.showMessage(response.errorBody().string());
                } catch (IOException e) {
                    mRootView.showMessage(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Transport errors, and responses the converter cannot parse, arrive here rather
                // than in onResponse.
                mRootView.showMessage("网络错误：" + t.getMessage());
            }
        });
    }
}
