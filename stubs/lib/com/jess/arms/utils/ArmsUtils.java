package com.jess.arms.utils;

import androidx.recyclerview.widget.RecyclerView;

/** Replacement for MVPArms: its RecyclerView helper. */
public class ArmsUtils {

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }
}
