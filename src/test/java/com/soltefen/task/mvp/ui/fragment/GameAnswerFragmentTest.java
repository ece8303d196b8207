package com.soltefen.task.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.task.R;

import me.jessyan.armscomponent.commonres.ui.ShowImagesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameAnswerFragmentTest extends TaskServerTest {

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void choose(int option) throws InterruptedException {
        RecyclerView options = activity.findViewById(R.id.rv_options);
        waitFor(() -> options.getChildCount() > option);
        options.getChildAt(option).performClick();
    }

    @Test
    public void quizRightWrongAndOutOfStrength() throws Exception {
        waitFor(() -> text(R.id.tv_current_strength).equals("3"));
        assertEquals("画蛇添?", text(R.id.tv_word_1) + text(R.id.tv_word_2) + text(R.id.tv_word_3) + text(R.id.tv_word_4));

        choose(0);
        waitFor(() -> dialogShown("答题成功"));
        pressDialogButton();
        waitFor(() -> "红包 +2".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> text(R.id.tv_current_strength).equals("2"));
        assertEquals("一年有几个季节？", text(R.id.tv_question));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_question_cy).getVisibility());

        choose(0);
        TaskFragment quiz = (TaskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.task_container);
        waitFor(() -> quiz.getChildFragmentManager().findFragmentByTag("AnswerFailDialog") != null);
        ViewGroup failDialog = (ViewGroup) quiz.getChildFragmentManager().findFragmentByTag("AnswerFailDialog").getView();
        assertEquals("回答错误！正确答案：四", ((TextView) failDialog.getChildAt(0)).getText().toString());
        failDialog.getChildAt(1).performClick();
        waitFor(() -> dialogShown("幸运红包"));
        waitFor(() -> text(R.id.tv_current_progress).contains("正确率: 50.00%"));

        waitFor(() -> activity.findViewById(R.id.rl_img_question).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.rl_img_question).performClick();
        assertEquals(ShowImagesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        choose(0);
        waitFor(() -> text(R.id.tv_question).equals("今日体力已用完！"));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_options)).getAdapter().getItemCount());
    }

    @Test
    public void advertsCountToTheLimitAndRedpacketOpensOnce() throws Exception {
        TextView advert = activity.findViewById(R.id.btn_watch_advert);
        waitFor(() -> advert.getText().toString().equals("看广告赚金币 0/2"));
        advert.performClick();
        waitFor(() -> advert.getText().toString().equals("看广告赚金币 1/2"));
        assertEquals("金币 +20", ShadowToast.getTextOfLatestToast());
        advert.performClick();
        waitFor(() -> advert.getText().toString().equals("今日观看次数已用完"));
        assertFalse(advert.isEnabled());

        choose(0);
        waitFor(() -> dialogShown("答题成功"));
        pressDialogButton();
        waitFor(() -> "红包 +2".equals(ShadowToast.getTextOfLatestToast()));
        TaskFragment quiz = (TaskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.task_container);
        quiz.showRedpacketDialog(true, "cy-1", "答题成功");
        pressDialogButton();
        waitFor(() -> "红包已领取过了".equals(ShadowToast.getTextOfLatestToast()));
    }
}
