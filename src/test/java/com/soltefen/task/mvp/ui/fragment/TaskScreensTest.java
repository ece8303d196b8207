package com.soltefen.task.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.task.R;
import com.soltefen.task.mvp.ui.activity.MainActivity;
import com.soltefen.task.mvp.ui.view.PuzzleGame2View;

import me.jessyan.armscomponent.commonres.ui.ShowImagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import taskserver.TaskServer;

/** The task screens from MainActivity, with the task server stand-in where the app's setting points. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {
    private TaskServer server;
    private MainActivity activity;

    @Before
    public void startServerAndApp() throws Exception {
        server = new TaskServer(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.task_server_url)).getPort());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper while the server answers, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static boolean dialogShown(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
    }

    private static void openRedpacket() throws InterruptedException {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "红包 +2".equals(ShadowToast.getTextOfLatestToast()));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void choose(int option) throws InterruptedException {
        RecyclerView options = activity.findViewById(R.id.rv_options);
        waitFor(() -> options.getChildCount() > option);
        options.getChildAt(option).performClick();
    }

    private TaskFragment screen() {
        return (TaskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.task_container);
    }

    private void openTab(String title) {
        ArrayList<View> tabs = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(tabs, title, View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
    }

    @Test
    public void quizRightWrongAndOutOfStrength() throws Exception {
        waitFor(() -> text(R.id.tv_current_strength).equals("3"));
        assertEquals("画蛇添?", text(R.id.tv_word_1) + text(R.id.tv_word_2) + text(R.id.tv_word_3) + text(R.id.tv_word_4));
        choose(0);
        waitFor(() -> dialogShown("答题成功"));
        openRedpacket();
        waitFor(() -> text(R.id.tv_current_strength).equals("2"));
        assertEquals("一年有几个季节？", text(R.id.tv_question));

        choose(0);
        waitFor(() -> screen().getChildFragmentManager().findFragmentByTag("AnswerFailDialog") != null);
        ViewGroup failDialog = (ViewGroup) screen().getChildFragmentManager().findFragmentByTag("AnswerFailDialog").getView();
        assertEquals("回答错误！正确答案：四", ((TextView) failDialog.getChildAt(0)).getText().toString());
        failDialog.getChildAt(1).performClick();
        waitFor(() -> dialogShown("幸运红包") && text(R.id.tv_current_progress).contains("正确率: 50.00%"));

        click(R.id.rl_img_question);
        assertEquals(ShowImagesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        choose(0);
        waitFor(() -> text(R.id.tv_question).equals("今日体力已用完！"));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_options)).getAdapter().getItemCount());
    }

    @Test
    public void advertsCountToTheLimitAndRedpacketOpensOnce() throws Exception {
        waitFor(() -> text(R.id.btn_watch_advert).equals("看广告赚金币 0/2"));
        click(R.id.btn_watch_advert);
        waitFor(() -> text(R.id.btn_watch_advert).equals("看广告赚金币 1/2"));
        assertEquals("金币 +20", ShadowToast.getTextOfLatestToast());
        click(R.id.btn_watch_advert);
        waitFor(() -> text(R.id.btn_watch_advert).equals("今日观看次数已用完"));
        assertFalse(activity.findViewById(R.id.btn_watch_advert).isEnabled());

        choose(0);
        waitFor(() -> dialogShown("答题成功"));
        openRedpacket();
        screen().showRedpacketDialog(true, "cy-1", "答题成功");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "红包已领取过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    private List<Integer> pieces() {
        try {
            Field field = PuzzleGame2View.class.getDeclaredField("pieces");
            field.setAccessible(true);
            return (List<Integer>) field.get(activity.findViewById(R.id.puzzle_game_view));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Touches the puzzle's cells, in a grid x grid puzzle. */
    private void touch(int grid, int... cells) {
        View puzzle = activity.findViewById(R.id.puzzle_game_view);
        for (int cell : cells) {
            float x = (cell % grid + 0.5f) * puzzle.getWidth() / grid;
            float y = (cell / grid + 0.5f) * puzzle.getHeight() / grid;
            puzzle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        }
    }

    private void openPuzzle() throws InterruptedException {
        openTab("拼图");
        waitFor(() -> pieces().size() == 4 && text(R.id.tv_current_strength).equals("3"));
    }

    @Test
    public void puzzleSolvedThenTimedOut() throws Exception {
        openPuzzle();
        List<Integer> shuffled = new ArrayList<>(pieces());
        assertNotEquals("[0, 1, 2, 3]", shuffled.toString());
        touch(2, 0, 1);
        assertEquals(shuffled, pieces());
        click(R.id.btn_game_status);
        assertFalse(activity.findViewById(R.id.rbtn_level_2).isEnabled());
        touch(2, 0, 1);
        Collections.swap(shuffled, 0, 1);
        assertEquals(shuffled, pieces());
        for (int cell = 0; cell < 4; cell++) {
            touch(2, cell, pieces().indexOf(cell));
        }
        waitFor(() -> dialogShown("挑战成功") && text(R.id.tv_current_strength).equals("2"));
        assertEquals("开始游戏", text(R.id.btn_game_status));

        click(R.id.btn_game_status);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        waitFor(() -> dialogShown("幸运红包") && text(R.id.tv_current_strength).equals("1"));
        assertTrue(ShadowToast.showedToast("挑战失败!!"));
    }

    @Test
    public void puzzleCountdownStopsLevelsAndReloadAfterError() throws Exception {
        openPuzzle();
        click(R.id.btn_game_status);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("90s", text(R.id.tv_count_down));
        click(R.id.btn_game_status);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals("90s", text(R.id.tv_count_down));
        assertFalse(ShadowToast.showedToast("挑战失败!!"));
        click(R.id.rbtn_level_2);
        waitFor(() -> pieces().size() == 9);

        server.stop();
        click(R.id.btn_next_image);
        waitFor(() -> activity.findViewById(R.id.view_reset_error_page).getVisibility() == View.VISIBLE);
        server = new TaskServer(Uri.parse(activity.getString(R.string.task_server_url)).getPort());
        click(R.id.view_reset_error_page);
        waitFor(() -> activity.findViewById(R.id.view_reset_error_page).getVisibility() == View.GONE);
    }
}
