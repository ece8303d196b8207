/*
 * Runs a level-based game view inside the task screen and ties each game's outcome to the task
 * presenter's answer submission. initData loads a LevelRecord from LevelRecordStore, or creates
 * one, and passes its current level to GameAAView. When a game finishes, the view's callbacks
 * submit "1" on success or "2" on failure for the current question. The reply arrives in
 * onAnswerResult, which advances and saves the level only on success and restarts the game in both
 * cases. The pause overlay, the level picker result and the daily strength limit all adjust this
 * same record and view.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jess.arms.di.component.AppComponent;
import com.soltefen.task.R;
import com.soltefen.task.R2;
import com.soltefen.task.app.LevelRecordStore;
import com.soltefen.task.di.component.DaggerTaskComponent;
import com.soltefen.task.mvp.model.entity.AnswerResult;
import com.soltefen.task.mvp.model.entity.LevelRecord;
import com.soltefen.task.mvp.model.entity.TaskInfo;
import com.soltefen.task.mvp.ui.activity.SelectLevelActivity;
import com.soltefen.task.mvp.ui.view.aalib.GameAAView;
import com.soltefen.task.mvp.ui.view.aalib.listener.OnGameFinishedListener;
import com.soltefen.task.mvp.ui.view.aalib.listener.OnPointBiuFinishedListener;

@Route(path = "/task/GameAAFragment")
public class GameAAFragment extends TaskFragment {

    @BindView(R2.id.game_view)
    GameAAView gameView;
    @BindView(R2.id.btn_max_level_record)
    Button btnMaxLevelRecord;
    @BindView(R2.id.btn_pause)
    Button btnPause;
    @BindView(R2.id.btn_select_level)
    Button btnSelectLevel;
    @BindView(R2.id.tv_current_level)
    TextView tvCurrentLevel;
    @BindView(R2.id.tv_current_strength)
    TextView tvCurrentStrength;
    @BindView(R2.id.ll_game_status)
    LinearLayout llGameStatus;
    @BindView(R2.id.btn_game_status)
    Button btnGameStatus;

    /**
     * Holds the current level and the highest unlocked level, and every change is written back
     * through LevelRecordStore. It is assigned in initData, so the click and result handlers
     * depend on initData having run first.
     */
    private LevelRecord record;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerTaskComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_aa, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        record = LevelRecordStore.getInstance().getLevelRecord();
        // With nothing stored yet, the player starts at level 1 with level 1 unlocked. That
        // default is saved at once so later reads find it.
        if (record == null) {
            record = new LevelRecord();
            record.setCurrentLevel(1);
            record.setUnlockLevel(1);

            LevelRecordStore.getInstance().saveLevelRecord(record);
        }

        tvCurrentLevel.setText(String.format("LEVEL %d", record.getCurrentLevel()));
        btnMaxLevelRecord.setText(String.format("最高\n%d", record.getUnlockLevel()));
        gameView.setLevel(record.getCurrentLevel());
        gameView.setOnGameFinishedListener(new OnGameFinishedListener() {
            @Override
            public void onSuccess() {
                // A finished game is reported as an answer to whatever question the base class
                // currently holds, so the level outcome goes through the same submit path as other
                // tasks.
                mPresenter.submitAnswer(currentQuestion.getId(), "1");
            }

            @Override
            public void onFailure() {
                mPresenter.submitAnswer(currentQuestion.getId(), "2");
            }
        });

        gameView.setOnPointBiuFinishedListener(new OnPointBiuFinishedListener() {
            @Override
            public void onPointBiuFinished(int lives) {
                // Each shot counts as user activity for the base class; the remaining lives value
                // is only logged.
                onUserTap();
                Log.i("TAG", lives + "");
            }
        });
    }

    @OnClick({R2.id.btn_pause, R2.id.btn_game_restart, R2.id.btn_max_level_record, R2.id.btn_game_status, R2.id.btn_select_level})
    public void onViewClicked(View view) {

        int id = view.getId();
        if (id == R.id.btn_max_level_record) {
            SelectLevelActivity.start(getActivity());
        } else if (id == R.id.btn_pause) {
            // Shows the overlay with the current level on the select button. The overlay stays
            // until the player restarts, resumes or picks a new level.
            btnSelectLevel.setText(String.format("选择关卡\nLevel %d", record.getCurrentLevel()));
            llGameStatus.setVisibility(View.VISIBLE);
            gameView.pause();
        } else if (id == R.id.btn_game_restart) {
            llGameStatus.setVisibility(View.GONE);
            gameView.restart();
        } else if (id == R.id.btn_game_status) {
            llGameStatus.setVisibility(View.GONE);
            gameView.resume();
        } else if (id == R.id.btn_select_level) {
            SelectLevelActivity.start(getActivity());
        }
    }

    @Override
    public void onTaskInfoLoaded(TaskInfo data) {
        super.onTaskInfoLoaded(data);

        // Remaining strength is the daily allowance minus today's answers, so 10 allowed and 7
        // used shows 3. When none remain, the game is paused and the pause and record buttons are
        // hidden.
        tvCurrentStrength.setText(String.valueOf(data.getAnswerQty() - data.getTodayAnswerQty()));
        if (data.getTodayAnswerQty() >= data.getAnswerQty()) {
            showMessage("今日体力已耗尽!!");
            gameView.pause();
            btnPause.setVisibility(View.GONE);
            btnMaxLevelRecord.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnswerResult(boolean success, AnswerResult data) {
        if (success) {
            // Success moves up one level. The unlock level rises only when the new level passes
            // it, so current 3 with unlock 7 becomes current 4 and unlock stays at 7.
            record.setCurrentLevel(record.getCurrentLevel() + 1);
            if (record.getUnlockLevel() < record.getCurrentLevel()) {
                record.setUnlockLevel(record.getCurrentLevel());
                btnMaxLevelRecord.setText(String.format("最高\n%d", record.getUnlockLevel()));
            }

            // Saved before the restart so the new level persists even if the screen goes away
            // next.
            LevelRecordStore.getInstance().saveLevelRecord(record);
            tvCurrentLevel.setText(String.format("LEVEL %d", record.getCurrentLevel()));
            gameView.setLevel(record.getCurrentLevel());

            gameView.restart();

            // The result is shown with zero amounts, and the real coin and red packet rewards go
            // to the reward dialog instead.
            showRewardResult(true, 0, 0);
            showRewardDialog(data.getCoinReward(), data.getRedpacketReward());
        } else {
            // Failure keeps the same level and restarts it, then offers a red packet dialog for
            // this answer id.
            gameView.restart();

            showMessage("挑战失败!!");
            onChallengeFailed();
            showRewardResult(false, data.getCoinReward(), data.getRedpacketReward());
            showRedpacketDialog(true, data.getAnswerId(), "幸运红包");
        }
    }

    @Override
    public void loadQuestion(int index) {
        super.loadQuestion(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carries a level, so a cancelled pick leaves the record
        // untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1281) {
            //刷新关卡信息
            llGameStatus.setVisibility(View.GONE);
            // The picked level replaces only the current level and leaves the unlock level as it
            // was, so choosing a lower level never lowers the record.
            int level = data.getExtras().getInt("level");
            tvCurrentLevel.setText(String.format("LEVEL %d", level));
            record.setCurrentLevel(level);
            LevelRecordStore.getInstance().saveLevelRecord(record);
            gameView.setLevel(level);

            gameView.restart();
        }
    }
}
