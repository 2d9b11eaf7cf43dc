/*
 * Gives StickyHeaderLayout two hooks into its RecyclerView: a per-frame callback carried by an
 * item decoration, and a lookup of the first visible item's adapter position. The adapter field is
 * public and assigned from outside.
 */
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
        // An ItemDecoration's onDraw runs in the RecyclerView's draw before its children, so the
        // task runs every frame. Each call adds one more decoration.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                task.run();
            }
        });
    }

    /**
     * The adapter position of the first item on screen (below the top padding), or -1 when there is none.
     */
    public int getStickyPosition() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            // Children are checked in layout order. A child counts once its bottom passes the top
            // padding: with padding 16, a child whose bottom is at 10 is skipped and one at 20 is
            // chosen.
            if (recyclerView.getChildAt(i).getBottom() > recyclerView.getPaddingTop()) {
                // May itself be -1 (NO_POSITION) for a child no longer bound to an adapter item.
                return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i));
            }
        }
        return -1;
    }
}
