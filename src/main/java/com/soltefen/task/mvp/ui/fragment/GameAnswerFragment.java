/*
 * Shows a quiz question with tappable options and sends the picked option to the presenter. A
 * title that is four characters long and contains a half- or full-width question mark is laid out
 * as four word boxes, with the unknown box highlighted. Any other title is shown as plain text,
 * and an image appears when the question has one. Task info refreshes strength, guess statistics
 * and the advert button, and clears the options once strength runs out. A correct answer leads to
 * reward and red packet dialogs, while a wrong one shows a failure dialog first.
 */
package com.soltefen.task.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.soltefen.task.R;
import com.soltefen.task.R2;
import com.soltefen.task.mvp.model.entity.AnswerResult;
import com.soltefen.task.mvp.model.entity.TaskInfo;
import com.soltefen.task.mvp.ui.adapter.QuestionOptionAdapter;
import com.soltefen.task.mvp.ui.dialog.AnswerFailDialog;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonres.b.c;
import me.jessyan.armscomponent.commonres.ui.ShowImagesActivity;
import me.jessyan.armscomponent.commonres.view.recyclerview.SpaceItemDecoration;

@Route(path = "/task/CyTaskFragment")
public class GameAnswerFragment extends TaskFragment {

    @BindView(R2.id.rl_img_question)
    RelativeLayout rlImgQuestion;
    @BindView(R2.id.iv_question)
    ImageView ivQuestion;
    @BindView(R2.id.rv_options)
    RecyclerView rvOptions;
    @BindView(R2.id.tv_question)
    TextView tvQuestion;
    @BindView(R2.id.tv_word_1)
    TextView tvWord1;
    @BindView(R2.id.tv_word_2)
    TextView tvWord2;
    @BindView(R2.id.tv_word_3)
    TextView tvWord3;
    @BindView(R2.id.tv_word_4)
    TextView tvWord4;
    @BindView(R2.id.ll_question_cy)
    LinearLayout llQuestionCy;
    @BindView(R2.id.tv_current_strength)
    TextView tvCurrentStrength;
    @BindView(R2.id.tv_current_progress)
    TextView tvCurrentProgress;
    @BindView(R2.id.tv_redpacket_progress)
    TextView tvRedpacketProgress;

    /**
     * Holds the four word boxes in display order. loadQuestion indexes it by character position 0
     * to 3, so it must be filled before any question loads.
     */
    private List<TextView> wordViews = new ArrayList<>();
    private QuestionOptionAdapter optionAdapter;

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_cy, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        wordViews.add(tvWord1);
        wordViews.add(tvWord2);
        wordViews.add(tvWord3);
        wordViews.add(tvWord4);

        initOptions();
    }

    private void initOptions() {
        int spaceWidth = getResources().getDimensionPixelSize(R.dimen.public_dp_2);
        rvOptions.addItemDecoration(new SpaceItemDecoration(spaceWidth, 2));
        ArmsUtils.configRecyclerView(rvOptions, new LinearLayoutManager(mContext));

        // Starts with no data; loadQuestion fills it with the current question's options.
        optionAdapter = new QuestionOptionAdapter(R.layout.item_question_option_cy, null);
        rvOptions.setAdapter(optionAdapter);

        optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                onUserTap();

                // Each item is the option string itself, so the submitted answer is the option
                // text rather than its position.
                String answer = (String) adapter.getItem(position);
                mPresenter.submitAnswer(currentQuestion.getId(), answer);
            }
        });
    }

    @OnClick({R2.id.rl_img_question})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_img_question) {
            ShowImagesActivity.a(mContext, "", currentQuestion.getImageUrl());
        }
    }

    @Override
    public void onTaskInfoLoaded(TaskInfo data) {
        super.onTaskInfoLoaded(data);

        // Strength is the allowance minus today's answers, so an allowance of 20 with 5 used shows
        // 15.
        tvCurrentStrength.setText(String.valueOf(data.getAnswerQty() - data.getTodayAnswerQty()));
        // setFontSize and setBold apply to the span appended just before them. Only the numbers
        // appear large and bold; the labels stay plain. Accuracy prints with two decimals and a
        // percent sign, so 66.666 becomes 66.67%.
        SpanUtils.with(tvCurrentProgress)
                .append("已猜: ")
                .append(String.valueOf(data.getGuessedQty()))
                .setFontSize(18, true).setBold()
                .append("，猜对: ")
                .append(String.valueOf(data.getGuessRightQty()))
                .setFontSize(18, true).setBold()
                .appendLine()
                .append("正确率: ")
                .append(String.format("%.2f%%", data.getGuessAccuracy()))
                .setFontSize(18, true).setBold()
                .append("，连对: ")
                .append(String.valueOf(data.getKeepGuessRightQty()))
                .setFontSize(18, true).setBold()
                .create();
        // Once strength is used up, the title becomes a notice and the options are cleared, so no
        // further answers can be tapped.
        if (data.getTodayAnswerQty() >= data.getAnswerQty()) {
            tvQuestion.setText("今日体力已用完！");
            optionAdapter.setNewData(null);
        }

        // btnWatchAdvert comes from the base class. When today's advert count reaches the limit,
        // the button is disabled and gray. Otherwise it shows used/limit, such as 2/5, in red.
        if (data.getTodayAdvertQty() >= data.getAdvertQty()) {
            btnWatchAdvert.setEnabled(false);
            btnWatchAdvert.setText("今日观看次数已用完");
            btnWatchAdvert.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_gray));
        } else {
            btnWatchAdvert.setEnabled(true);
            btnWatchAdvert.setText(String.format("看广告赚金币 %d/%d", data.getTodayAdvertQty(), data.getAdvertQty()));
            btnWatchAdvert.setTextColor(ContextCompat.getColor(mContext, R.color.public_text_red));
        }
    }

    @Override
    public void onAnswerResult(boolean success, AnswerResult data) {
        if (success) {
            // Shows the coin reward with no red packet amount, then the red packet dialog for this
            // answer id.
            showRewardResult(true, data.getCoinReward(), 0);
            showRedpacketDialog(true, data.getAnswerId(), "答题成功");
        } else {
            // The failure dialog comes first. The reward result and red packet dialog appear only
            // after the user confirms, and the dialog is dismissed before they show.
            new AnswerFailDialog(currentQuestion)
                    .setOnConfirmListener(new AnswerFailDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(View view, DialogFragment fragment) {
                            fragment.dismiss();

                            showRewardResult(false, data.getCoinReward(), 0);
                            showRedpacketDialog(false, data.getAnswerId(), "幸运红包");
                        }
                    })
                    .show(getChildFragmentManager(), "AnswerFailDialog");
        }
    }

    @Override
    public void loadQuestion(int index) {
        super.loadQuestion(index);

        // When the base call leaves no current question, the screen keeps its previous content.
        if (currentQuestion == null) {
            return;
        }

        String question = currentQuestion.getTitle();
        // Only a title of exactly four characters that contains ? or ？ is treated as a word
        // puzzle. Longer titles, or titles without a mark, fall through to plain text.
        if (question.length() == 4 && (question.contains("?") || question.contains("？"))) {
            //词语题
            llQuestionCy.setVisibility(View.VISIBLE);
            tvQuestion.setVisibility(View.GONE);

            // split("") breaks the trimmed title into single characters, one per box, so "画？点睛"
            // fills four boxes. A box holding a question mark gets the focused background.
            String[] words = question.trim().split("");

            for (int i = 0; i < words.length; i++) {
                String word = words[i];
                wordViews.get(i).setText(word);
                if (word.equals("?") || word.equals("？")) {
                    wordViews.get(i).setBackgroundResource(R.mipmap.task_word_focused);
                } else {
                    wordViews.get(i).setBackgroundResource(R.mipmap.task_word_normal);
                }
            }
        } else {
            llQuestionCy.setVisibility(View.GONE);
            tvQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText(question);
        }
        // The image area is shown and loaded only when the question has an image URL.
        rlImgQuestion.setVisibility(TextUtils.isEmpty(currentQuestion.getImageUrl()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(currentQuestion.getImageUrl())) {
            c.a(mContext, currentQuestion.getImageUrl(), false, ivQuestion);
        }

        // Replaces the previous question's options in the list.
        optionAdapter.setNewData(currentQuestion.getOptions());
    }
}
