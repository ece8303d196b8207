/*
 * Host screen with a row of tab buttons above a container that fills the rest of the height. Each
 * tap builds a fresh fragment of the tab's class, passes it the tab's task type under
 * TaskFragment.ARG_TASK_TYPE and swaps it into the container. Activity results are passed on to
 * whichever fragment is shown.
 */
package com.soltefen.task.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltefen.task.R;
import com.soltefen.task.mvp.ui.fragment.GameAAFragment;
import com.soltefen.task.mvp.ui.fragment.GameAnswerFragment;
import com.soltefen.task.mvp.ui.fragment.GamePuzzleFragment2;
import com.soltefen.task.mvp.ui.fragment.TaskFragment;

public class MainActivity extends FragmentActivity {
    /** Each tab: title, task type, screen. */
    private static final Object[][] TABS = {
            {"成语答题", "cy", GameAnswerFragment.class},
            {"拼图", "pz", GamePuzzleFragment2.class},
            {"AA", "aa", GameAAFragment.class},
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabs = new LinearLayout(this);
        root.addView(tabs);
        // Buttons appear in TABS order, left to right, and a click rebuilds that tab's fragment
        // even when it is already shown.
        for (Object[] tab : TABS) {
            Button button = new Button(this);
            button.setText((String) tab[0]);
            button.setOnClickListener(v -> show(tab));
            tabs.addView(button);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.task_container);
        // A height of 0 with weight 1 makes the container take all the height the tab row leaves.
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // On recreation the FragmentManager restores the shown fragment itself, so the first tab
        // is forced only on a fresh start.
        if (savedInstanceState == null) {
            show(TABS[0]);
        }
    }

    private void show(Object[] tab) {
        // The fragment is created by class name, so each listed class needs the public no-argument
        // constructor that FragmentFactory calls.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), ((Class<?>) tab[2]).getName());
        Bundle args = new Bundle();
        args.putString(TaskFragment.ARG_TASK_TYPE, (String) tab[1]);
        fragment.setArguments(args);
        // commitNow applies the swap before returning, so the fragment is in the container right
        // after show.
        getSupportFragmentManager().beginTransaction().replace(R.id.task_container, fragment).commitNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectLevelActivity.start delivers its result to the activity, not to a fragment, so the
        // result is forwarded here. With an empty container it is dropped.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.task_container);
        if (shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }
}
