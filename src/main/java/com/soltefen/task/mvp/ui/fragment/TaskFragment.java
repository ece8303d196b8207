/*
 * Shared base for the task screens. Setup injects it through DaggerTaskComponent with itself bound
 * as the view. initData then hands the task type from the arguments to the presenter and starts
 * loading. Loaded questions feed a cursor that wraps back to the start. The reward helpers show
 * toasts or dialogs, and the redpacket dialog and the advert button call back into the presenter.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.task.R2;
import com.soltefen.task.di.component.DaggerTaskComponent;
import com.soltefen.task.mvp.contract.TaskContract;
import com.soltefen.task.mvp.model.entity.Question;
import com.soltefen.task.mvp.model.entity.TaskInfo;
import com.soltefen.task.mvp.presenter.TaskPresenter;

import java.util.ArrayList;
import java.util.List;

/** A task screen, for the task type in its argument ARG_TASK_TYPE. */
public abstract class TaskFragment extends BaseFragment<TaskPresenter> implements TaskContract.View {
    /**
     * MainActivity.show writes the tab's type under this key. requireArguments throws if no
     * arguments were set.
     */
    public static final String ARG_TASK_TYPE = "task_type";

    /**
     * The layout of each subclass must hold a view with this id for ButterKnife to bind.
     */
    @BindView(R2.id.btn_watch_advert)
    Button btnWatchAdvert;

    protected Question currentQuestion;
    protected int currentIndex;
    /**
     * Starts empty, so calling loadQuestion before loading sets currentQuestion to null instead of
     * failing.
     */
    private List<Question> questions = new ArrayList<>();

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTaskComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        mPresenter.setTaskType(requireArguments().getString(ARG_TASK_TYPE));
        mPresenter.initDatas();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTaskInfoLoaded(TaskInfo data) {
    }

    @Override
    public void onQuestionsLoaded(List<Question> questions) {
        this.questions = questions;
        loadQuestion(0);
    }

    /** Moves to the question at index; past the last it starts again from the first. */
    public void loadQuestion(int index) {
        // With 4 questions, index 4 gives 0 and index 2 gives 2. The index must not be negative.
        currentIndex = index < questions.size() ? index : 0;
        currentQuestion = questions.isEmpty() ? null : questions.get(currentIndex);
    }

    /** Tells the outcome, moves to the next question, refreshes the task info. */
    public void showRewardResult(boolean right, int coin, int redpacket) {
        // With right true and coin 20 the toast reads "回答正确，金币 +20". A coin of 0 adds nothing
        // after the verdict.
        showMessage((right ? "回答正确" : "回答错误") + (coin > 0 ? "，金币 +" + coin : ""));
        loadQuestion(currentIndex + 1);
        mPresenter.getTaskInfo();
    }

    public void showRewardDialog(int coin, int redpacket) {
        new AlertDialog.Builder(mContext).setTitle("挑战成功").setMessage("金币 +" + coin + "\n红包 +" + redpacket)
                .setPositiveButton("好的", null).show();
    }

    /**
     * The button calls openRedpacket, and the presenter shows the returned amount as a toast.
     */
    public void showRedpacketDialog(boolean right, String answerId, String title) {
        new AlertDialog.Builder(mContext).setTitle(title).setMessage(right ? "答对奖励一个红包" : "送你一个幸运红包")
                .setPositiveButton("开", (dialog, which) -> mPresenter.openRedpacket(answerId)).show();
    }

    public void onChallengeFailed() {
        vibrate(400);
    }

    public void onUserTap() {
        vibrate(30);
    }

    /**
     * Vibrator.vibrate needs the VIBRATE permission.
     */
    private void vibrate(long millis) {
        ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
    }

    @OnClick(R2.id.btn_watch_advert)
    public void onWatchAdvertClicked() {
        mPresenter.watchAdvert();
    }
}
