/*
 * Runs the app's task screens end to end under Robolectric against a local TaskServer, which is
 * started and stopped around each test. Helpers act as a user would, through clicks, cell touches,
 * tab switches and dialog buttons. They wait in two ways: waitFor idles the main looper with short
 * real sleeps until a condition holds, for work such as server replies, while elapse moves the
 * looper's fake clock so timers such as countdowns run at once. Private view state is read by
 * reflection through field.
 */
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltefen.task.R;
import com.soltefen.task.mvp.ui.activity.MainActivity;
import com.soltefen.task.mvp.ui.activity.SelectLevelActivity;

import me.jessyan.armscomponent.commonres.ui.ShowImagesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import taskserver.TaskServer;

@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {
    /**
     * The port comes from the app's task_server_url string, so the test server listens where the
     * app sends requests; the URL needs an explicit port, as Uri.getPort gives -1 without one.
     */
    private final int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.task_server_url)).getPort();
    private TaskServer server;
    private MainActivity activity;

    @Before
    public void startServerAndApp() throws Exception {
        // The server starts before the activity is built, so any request made while MainActivity
        // is set up finds it listening.
        server = new TaskServer(port);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 500 rounds of idling plus 10 ms of real sleep, about five seconds, so work
        // on other threads can finish; the condition is checked before each round and fails the
        // test if it is still false at the end.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void elapse(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the dialog with that title, and presses its button. */
    private static void pressDialog(String title) throws InterruptedException {
        // Only the most recent dialog is checked, so an older dialog with the same title does not
        // count.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets ButterKnife's debouncing re-enable clicks. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(String tab) throws InterruptedException {
        ArrayList<View> tabs = new ArrayList<>();
        // Collects every view in the window whose text contains tab and clicks the first; a name
        // with no match fails with an index error.
        activity.getWindow().getDecorView().findViewsWithText(tabs, tab, View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        waitFor(() -> !text(R.id.tv_current_strength).isEmpty());
    }

    private void choose(int option) throws InterruptedException {
        RecyclerView options = activity.findViewById(R.id.rv_options);
        // getChildAt only counts attached rows, so this waits until at least option + 1 rows are
        // laid out.
        waitFor(() -> options.getChildCount() > option);
        options.getChildAt(option).performClick();
    }

    private Object field(int viewId, String name) {
        try {
            // getDeclaredField sees only fields declared on the view's own runtime class, not
            // inherited ones; any reflection failure becomes an AssertionError, so callers need no
            // throws clause.
            Field field = activity.findViewById(viewId).getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(activity.findViewById(viewId));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void quizRightWrongAndOutOfStrength() throws Exception {
        waitFor(() -> text(R.id.tv_current_strength).equals("3"));
        assertEquals("画蛇添?", text(R.id.tv_word_1) + text(R.id.tv_word_2) + text(R.id.tv_word_3) + text(R.id.tv_word_4));
        choose(0);
        pressDialog("答题成功");
        waitFor(() -> "红包 +2".equals(ShadowToast.getTextOfLatestToast()));
        ((TaskFragment) activity.getSupportFragmentManager().findFragmentById(R.id.task_container)).showRedpacketDialog(true, "cy-1", "答题成功");
        // Pressing the re-shown cy-1 dialog must not pay out twice: the toast must say it was
        // already claimed, and the next question must appear.
        pressDialog("答题成功");
        waitFor(() -> "红包已领取过了".equals(ShadowToast.getTextOfLatestToast()) && text(R.id.tv_question).equals("一年有几个季节？"));

        choose(0);
        // After this answer TaskFragment must hold exactly one child fragment; the second view in
        // that fragment's root is then clicked, and this must bring up the 幸运红包 dialog.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.task_container).getChildFragmentManager().getFragments().size() == 1);
        ((ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.task_container).getChildFragmentManager().getFragments().get(0).getView()).getChildAt(1).performClick();
        pressDialog("幸运红包");
        click(R.id.rl_img_question);
        assertEquals(ShowImagesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        choose(0);
        // The test started at strength 3, and after a third answer the question must read 今日体力已用完！
        // with an empty options adapter.
        waitFor(() -> text(R.id.tv_question).equals("今日体力已用完！"));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_options)).getAdapter().getItemCount());
    }

    @Test
    public void advertsCountUpToTheLimit() throws Exception {
        // The button shows 0/2, then 1/2 with a 金币 +20 toast, then the limit text, and it ends
        // disabled.
        waitFor(() -> text(R.id.btn_watch_advert).equals("看广告赚金币 0/2"));
        click(R.id.btn_watch_advert);
        waitFor(() -> text(R.id.btn_watch_advert).equals("看广告赚金币 1/2") && "金币 +20".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.btn_watch_advert);
        waitFor(() -> text(R.id.btn_watch_advert).equals("今日观看次数已用完"));
        assertFalse(activity.findViewById(R.id.btn_watch_advert).isEnabled());
    }

    private void touch(int grid, int... cells) {
        View puzzle = activity.findViewById(R.id.puzzle_game_view);
        for (int cell : cells) {
            // Sends one ACTION_DOWN at the centre of each cell, numbered row by row; with grid 2,
            // cell 3 lands at 0.75 of the width and height, and cell 1 at 0.75 and 0.25. No
            // ACTION_UP follows.
            puzzle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                    (cell % grid + 0.5f) * puzzle.getWidth() / grid, (cell / grid + 0.5f) * puzzle.getHeight() / grid, 0));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void puzzleSolvedThenTimedOutAndCountdownStops() throws Exception {
        open("拼图");
        waitFor(() -> ((List<?>) field(R.id.puzzle_game_view, "pieces")).size() == 4);
        // The list object held by the view is kept and read again after touches, so the view must
        // reorder it in place for the checks below to see any move.
        List<Integer> pieces = (List<Integer>) field(R.id.puzzle_game_view, "pieces");
        String shuffled = pieces.toString();
        assertNotEquals("[0, 1, 2, 3]", shuffled);
        // Touches made before btn_game_status starts the game must leave the order unchanged; once
        // started, tapping cells 0 and 1 must swap their pieces.
        touch(2, 0, 1);
        assertEquals(shuffled, pieces.toString());
        click(R.id.btn_game_status);
        touch(2, 0, 1);
        assertEquals(shuffled, "[" + pieces.get(1) + ", " + pieces.get(0) + ", " + pieces.get(2) + ", " + pieces.get(3) + "]");
        for (int cell = 0; cell < 4; cell++) {
            // indexOf runs before either tap, so each pass brings piece cell into cell. From [2,
            // 0, 1, 3], cell 0 swaps with 1, giving [0, 2, 1, 3], then cell 1 swaps with 2, giving
            // [0, 1, 2, 3].
            touch(2, cell, pieces.indexOf(cell));
        }
        pressDialog("挑战成功");
        // 100 s of fake time after the win must bring no failure toast, and strength must fall
        // from 3 to 2.
        elapse(100_000);
        assertFalse(ShadowToast.showedToast("挑战失败!!"));
        waitFor(() -> text(R.id.tv_current_strength).equals("2"));

        click(R.id.btn_game_status);
        elapse(10_000);
        assertEquals("90s", text(R.id.tv_count_down));
        elapse(90_000);
        pressDialog("幸运红包");
        assertTrue(ShadowToast.showedToast("挑战失败!!"));

        // The view is held before the tab switch, so it stays the puzzle's countdown whatever
        // findViewById finds afterwards.
        TextView countDown = activity.findViewById(R.id.tv_count_down);
        click(R.id.btn_game_status);
        open("AA");
        elapse(100_000);
        // Opening AA after a start must halt the countdown, which still reads 100s after 100 s of
        // fake time.
        assertEquals("100s", countDown.getText().toString());
    }

    private void shoot(int times, long everyMillis) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(R.id.game_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            elapse(everyMillis);
        }
    }

    @Test
    public void aaWonWithPauseLostLevelPickedAndRecordKept() throws Exception {
        open("AA");
        assertEquals("LEVEL 1 最高\n1", text(R.id.tv_current_level) + " " + text(R.id.btn_max_level_record));
        shoot(1, 500);
        click(R.id.btn_pause);
        elapse(2000);
        click(R.id.btn_game_status);
        shoot(1, 500);
        // Three lives must remain, and the pins entry at index 2 must be 60, give or take 2.
        assertEquals(3, field(R.id.game_view, "lives"));
        assertEquals(60, (Float) ((List<?>) field(R.id.game_view, "pins")).get(2), 2);
        shoot(3, 500);
        pressDialog("挑战成功");
        waitFor(() -> text(R.id.tv_current_level).equals("LEVEL 2") && text(R.id.btn_max_level_record).equals("最高\n2"));
        // Two shots with no fake time between them must lose level 2.
        shoot(2, 0);
        pressDialog("幸运红包");
        assertTrue(ShadowToast.showedToast("挑战失败!!"));

        // The record button starts SelectLevelActivity for a result; the test builds it from the
        // recorded intent, expects two levels, picks the first and feeds the result back by hand.
        click(R.id.btn_max_level_record);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        SelectLevelActivity select = Robolectric.buildActivity(SelectLevelActivity.class, request.intent).setup().get();
        ListView levels = (ListView) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, levels.getCount());
        levels.performItemClick(null, 0, 0);
        shadowOf(activity).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("LEVEL 1", text(R.id.tv_current_level));

        // A fresh MainActivity must still show a best of 2, so the record outlives the activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        open("AA");
        assertEquals("LEVEL 1 最高\n2", text(R.id.tv_current_level) + " " + text(R.id.btn_max_level_record));
    }
}
