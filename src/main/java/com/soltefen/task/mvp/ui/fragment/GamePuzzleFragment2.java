/*
 * Runs a timed puzzle task on PuzzleGame2View and reports the outcome through the presenter. The
 * player picks a grid size and starts a round. Completing the puzzle submits "1", while the
 * callback registered on countDown submits "2", or "1" in racing mode when the grid size beats the
 * stored record. isStarted, isRacing, gridSize and pendingLevel are shared by the listeners, the
 * click handler and onAnswerResult. startGame and stopGame keep the button text, the level radio
 * group and countDown in step with isStarted. The best racing grid size is stored in
 * SharedPreferences under "max_level_record".
 */
package com.soltefen.task.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SPUtils;
import com.soltefen.task.R;
import com.soltefen.task.R2;
import com.soltefen.task.mvp.model.entity.AnswerResult;
import com.soltefen.task.mvp.model.entity.TaskInfo;
import com.soltefen.task.mvp.ui.dialog.PuzzleImageDialog;
import com.soltefen.task.mvp.ui.view.PuzzleGame2View;

import me.jessyan.armscomponent.commonres.b.b_2;

@Route(path = "/task/GamePuzzleFragment")
public class GamePuzzleFragment2 extends TaskFragment {

    @BindView(R2.id.puzzle_game_view)
    PuzzleGame2View puzzleGameView;
    @BindView(R2.id.btn_game_status)
    Button btnGameStatus;
    @BindView(R2.id.view_reset_error_page)
    LinearLayout viewResetErrorPage;
    @BindView(R2.id.btn_next_image)
    Button btnNextImage;
    @BindView(R2.id.rg_game_level)
    RadioGroup rgGameLevel;
    @BindView(R2.id.tv_current_level)
    TextView tvCurrentLevel;
    @BindView(R2.id.tv_current_strength)
    TextView tvCurrentStrength;
    @BindView(R2.id.ll_racing_info)
    LinearLayout llRacingInfo;
    @BindView(R2.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R2.id.tv_max_level_record)
    TextView tvMaxLevelRecord;

    /**
     * Decides whether the status button starts or stops a round.
     */
    private boolean isStarted = false;
    /**
     * In racing mode, each completed puzzle grows the grid by one instead of submitting an answer.
     * The level group is then hidden and the racing info is shown.
     */
    private boolean isRacing = false;
    /**
     * Set to false by the red packet video button, so the next failure result skips the failure
     * message and onChallengeFailed. onAnswerResult sets it back to true after any failure.
     */
    private boolean showFailure = true;
    /**
     * Side length of the square grid. It is 2 at start and again after a racing round ends.
     */
    private int gridSize = 2;
    /**
     * 100 seconds, shown as "100s" until the round starts.
     */
    private long countDownMillis = 100 * 1000;
    private b_2 countDown;
    /**
     * Grid size reached when a racing round ended. onAnswerResult reads it to update the record
     * only after the answer is accepted.
     */
    private int pendingLevel;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_puzzle_fj, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        puzzleGameView.setEnabled(false);

        initGameView();
        initCountDown();
        initLevelGroup();

        rgGameLevel.setVisibility(isRacing ? View.GONE : View.VISIBLE);
        llRacingInfo.setVisibility(isRacing ? View.VISIBLE : View.GONE);

        // A stored record is shown only when it is above 2, the smallest grid, so a stored 4 shows
        // "4*4".
        int level = SPUtils.getInstance("share_data").getInt("max_level_record", 0);
        if (level > 2) {
            tvMaxLevelRecord.setText(String.format("最高记录：%d*%d", level, level));
        }
    }

    private void initGameView() {
        puzzleGameView.setOnGameStatusListener(new PuzzleGame2View.OnGameStatusListener() {
            @Override
            public void onImageLoaded() {
                viewResetErrorPage.setVisibility(View.GONE);
            }

            @Override
            public void onImageLoadFailed() {
                viewResetErrorPage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPuzzleCompleted() {
                // In racing mode, completion moves to the next size, such as 3*3 to 4*4, using the
                // same image. Nothing is submitted until the countDown callback runs.
                if (isRacing) {
                    gridSize = gridSize + 1;
                    tvCurrentLevel.setText(String.format("难度：%d*%d", gridSize, gridSize));
                    puzzleGameView.loadPuzzle(gridSize, gridSize, currentQuestion.getImageUrl());
                    return;
                }

                //猜对
                mPresenter.submitAnswer(currentQuestion.getId(), "1");
                stopGame();
            }
        });
    }

    /**
     * Sets the initial label and builds countDown from the label and countDownMillis; the
     * registered callback decides the result whenever it runs.
     */
    private void initCountDown() {
        tvCountDown.setText(countDownMillis / 1000 + "s");
        countDown = new b_2(tvCountDown, countDownMillis);
        countDown.a(R.color.public_text_red, R.color.public_text_red);
        countDown.a(new b_2.a_2() {
            @Override
            public void a() {
                isStarted = false;

                int maxLevel = SPUtils.getInstance("share_data").getInt("max_level_record", 0);
                // A non-racing round that reaches this callback counts as a failure. A racing
                // round succeeds only if its grid beats the stored record: with a record of 4,
                // grid 5 submits "1" with pendingLevel 5, while grid 4 submits "2".
                if (!isRacing || gridSize <= maxLevel) {
                    //猜错
                    mPresenter.submitAnswer(currentQuestion.getId(), "2");
                } else {
                    pendingLevel = gridSize;
                    mPresenter.submitAnswer(currentQuestion.getId(), "1");
                }
                // stopGame resets gridSize to 2 in racing mode, which is why gridSize was copied
                // to pendingLevel first.
                stopGame();
            }
        });
    }

    private void initLevelGroup() {
        rgGameLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the four radio buttons to grid sizes 2, 3, 5 and 8; any other id leaves
                // gridSize unchanged. The puzzle reloads only once a question exists.
                if (checkedId == R.id.rbtn_level_1) {
                    gridSize = 2;
                } else if (checkedId == R.id.rbtn_level_2) {
                    gridSize = 3;
                } else if (checkedId == R.id.rbtn_level_3) {
                    gridSize = 5;
                } else if (checkedId == R.id.rbtn_level_4) {
                    gridSize = 8;
                }

                if (currentQuestion != null) {
                    puzzleGameView.loadPuzzle(gridSize, gridSize, currentQuestion.getImageUrl());
                }
            }
        });
    }

    /**
     * Sets every child at once, so the grid size cannot change during a round.
     */
    public void setGroupEnabled(RadioGroup radioGroup, boolean enabled) {
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            radioGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    @OnClick({R2.id.btn_game_status, R2.id.btn_redpacket_video, R2.id.btn_check_image, R2.id.btn_next_image, R2.id.view_reset_error_page})
    public void onViewClicked(View view) {
        // With no question loaded, every button only shows a notice and asks the presenter to load
        // data again.
        if (currentQuestion == null) {
            showMessage("拼图信息为空，加载中~~");
            mPresenter.initDatas();
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_game_status) {
            if (!isStarted) {
                startGame();
            } else {
                stopGame();
            }
        }

        // Submits a failure with showFailure cleared, so the result brings up the red packet
        // dialog without the failure message.
        if (id == R.id.btn_redpacket_video) {
            if (currentQuestion != null) {
                showFailure = false;
                mPresenter.submitAnswer(currentQuestion.getId(), "2");
            }
        } else if (id == R.id.btn_check_image) {
            showImageDialog();
        } else if (id == R.id.btn_next_image) {
            // currentIndex is advanced before loading, so the next question's image replaces the
            // current puzzle.
            loadQuestion(++currentIndex);
        } else if (id == R.id.view_reset_error_page) {
            // After a failed image load, retries the same image at the current grid size.
            puzzleGameView.loadPuzzle(gridSize, gridSize, currentQuestion.getImageUrl());
        }
    }

    private void showImageDialog() {
        if (currentQuestion != null) {
            new PuzzleImageDialog(currentQuestion.getImageUrl()).show(getChildFragmentManager(), "PuzzleImageDialog");
        }
    }

    /**
     * Hides the next image button and locks the level group, so neither the question nor the grid
     * can change mid-round.
     */
    private void startGame() {
        isStarted = true;
        btnNextImage.setVisibility(View.GONE);

        puzzleGameView.setStarted(true);
        countDown.a();
        btnGameStatus.setText("停止游戏");
        setGroupEnabled(rgGameLevel, false);
    }

    /**
     * Shared end of a round for completion, the countDown callback and the stop button. In racing
     * mode it also resets the grid to 2, and the label follows.
     */
    private void stopGame() {
        isStarted = false;

        puzzleGameView.setStarted(false);
        btnNextImage.setVisibility(View.VISIBLE);
        countDown.c();
        btnGameStatus.setText("开始游戏");
        if (isRacing) {
            gridSize = 2;
        }
        tvCurrentLevel.setText(String.format("难度：%d*%d", gridSize, gridSize));

        setGroupEnabled(rgGameLevel, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calls the same countDown method as stopGame when the view is torn down.
        countDown.c();
    }

    @Override
    public void onTaskInfoLoaded(TaskInfo data) {
        super.onTaskInfoLoaded(data);

        tvCurrentStrength.setText(String.valueOf(data.getAnswerQty() - data.getTodayAnswerQty()));
        // With no strength left, both the start button and the advert button are disabled; an
        // allowance of 3 with 3 used shows 0.
        if (data.getTodayAnswerQty() >= data.getAnswerQty()) {
            showMessage("今日体力已耗尽!!");
            btnGameStatus.setEnabled(false);
            btnGameStatus.setText("体力不足");
            btnWatchAdvert.setEnabled(false);
            btnWatchAdvert.setBackgroundResource(R.drawable.public_shape_radius5_gray);
        }
    }

    @Override
    public void onAnswerResult(boolean success, AnswerResult data) {

        if (success) {
            if (isRacing) {
                int level = SPUtils.getInstance("share_data").getInt("max_level_record", 0);
                // The record is raised only when pendingLevel beats the stored value, so a lower
                // result never overwrites a higher one.
                if (pendingLevel > level) {
                    SPUtils.getInstance("share_data").put("max_level_record", pendingLevel);
                    tvMaxLevelRecord.setText(String.format("最高记录：%d*%d", pendingLevel, pendingLevel));
                }
            }

            showRewardResult(true, 0, 0);
            showRewardDialog(data.getCoinReward(), data.getRedpacketReward());
        } else {
            if (showFailure) {
                showMessage("挑战失败!!");
                onChallengeFailed();
            }
            // Reset after every failure, so only one video-triggered failure stays quiet.
            showFailure = true;
            showRewardResult(false, data.getCoinReward(), data.getRedpacketReward());
            showRedpacketDialog(false, data.getAnswerId(), "幸运红包");
        }
    }

    @Override
    public void loadQuestion(int index) {
        super.loadQuestion(index);

        // A new question loads at the currently selected grid size. With no question, the view
        // keeps the previous puzzle.
        if (currentQuestion != null) {
            puzzleGameView.loadPuzzle(gridSize, gridSize, currentQuestion.getImageUrl());
        }
    }
}
