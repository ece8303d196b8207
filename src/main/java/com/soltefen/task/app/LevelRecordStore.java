/*
 * Persists the level record in the SharedPreferences file "level_record" as two ints,
 * current_level and unlock_level, and rebuilds a LevelRecord from them. One shared instance serves
 * all callers, and each method looks up the SPUtils store by that name.
 */
package com.soltefen.task.app;

import com.blankj.utilcode.util.SPUtils;
import com.soltefen.task.mvp.model.entity.LevelRecord;

public class LevelRecordStore {
    private static final LevelRecordStore INSTANCE = new LevelRecordStore();

    public static LevelRecordStore getInstance() {
        return INSTANCE;
    }

    /** Null until a record is saved. */
    public LevelRecord getLevelRecord() {
        SPUtils store = SPUtils.getInstance("level_record");
        // Only current_level is checked, because saveLevelRecord always writes both keys together.
        if (!store.contains("current_level")) {
            return null;
        }
        LevelRecord record = new LevelRecord();
        record.setCurrentLevel(store.getInt("current_level"));
        record.setUnlockLevel(store.getInt("unlock_level"));
        return record;
    }

    public void saveLevelRecord(LevelRecord record) {
        SPUtils store = SPUtils.getInstance("level_record");
        store.put("current_level", record.getCurrentLevel());
        store.put("unlock_level", record.getUnlockLevel());
    }
}
