/*
 * Gives every item space on the left, right and bottom, and on top only at adapter positions below
 * spanCount, which is the first row of a grid; with spanCount 2, position 1 gets a top gap and
 * position 2 does not.
 */
package me.jessyan.armscomponent.commonres.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, parent.getChildAdapterPosition(view) < spanCount ? space : 0, space, space);
    }
}
