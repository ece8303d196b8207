package com.jess.arms.utils;

import androidx.recyclerview.widget.RecyclerView;

/** Replacement for MVPArms. */
public class ArmsUtils {

    /**
     * This only sets the layout manager; MVPArms also sets a fixed size and a default item
     * animator.
     */
    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }
}
