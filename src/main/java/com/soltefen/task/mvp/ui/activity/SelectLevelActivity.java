/*
 * Lists LEVEL 1 up to the saved unlock level and returns the tapped level to the activity that
 * started it.
 */
package com.soltefen.task.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltefen.task.app.LevelRecordStore;

public class SelectLevelActivity extends Activity {

    public static void start(Activity activity) {
        // Request code 1281 comes back in the caller's onActivityResult.
        activity.startActivityForResult(new Intent(activity, SelectLevelActivity.class), 1281);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayAdapter<String> levels = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Needs a LevelRecord to have been saved already. An unlock level of 0 gives an empty
        // list.
        for (int level = 1; level <= LevelRecordStore.getInstance().getLevelRecord().getUnlockLevel(); level++) {
            levels.add("LEVEL " + level);
        }
        ListView list = new ListView(this);
        list.setAdapter(levels);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Rows are zero-based, so the third row, position 2, returns level 3 under the extra
            // "level". Leaving with back yields RESULT_CANCELED and no extra.
            setResult(RESULT_OK, new Intent().putExtra("level", position + 1));
            finish();
        });
        setContentView(list);
    }
}
