package stickyheader;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the RecyclerView of a StickyHeaderLayout and the adapter that names its sections (null: the
 * RecyclerView's adapter, when it is a StickyHeaderAdapter).
 */
public final class StickyHeaderViewHolder {
    public final RecyclerView recyclerView;
    public StickyHeaderAdapter adapter;

    public StickyHeaderViewHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Runs the task each time the RecyclerView draws, before its items.
     */
    public void addOnPreDraw(Runnable task) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                task.run();
            }
        });
    }

    /**
     * The adapter position of the first item on screen, or -1 when there is none.
     */
    public int getStickyPosition() {
        if (recyclerView.getChildCount() == 0) {
            return -1;
        }
        return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
    }
}
