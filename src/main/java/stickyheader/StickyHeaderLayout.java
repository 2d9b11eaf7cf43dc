/*
 * Creates three views in the RecyclerView's overlay: a translucent grey track, an accent-coloured
 * thumb and an accent label with white text. All three are sized from the display density. The
 * constructor adds a pre-draw task through StickyHeaderViewHolder, passing it this layout. It also
 * adds a scroll listener that shows track and thumb through ViewPairAnimator and reschedules the
 * hide. prepare fills the public visible and overlayTopOffset fields. layoutChild places children
 * in screen terms. Hiding is one delayed Runnable that each scroll cancels and posts again.
 */
package stickyheader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.MaterialColors;
import com.daltezo.music.R;

/**
 * A fast-scroll bar over a RecyclerView: a track, a thumb placed by the scroll position and a label
 * with the section of the first item on screen. StickyHeaderUpdater lays them out before each draw;
 * they show while the list scrolls and hide after it has been idle a while.
 */
public class StickyHeaderLayout {
    public interface PairAnimation {
        void show(View view, View otherView);
    }

    /**
     * Idle time after the last scroll before hide runs.
     */
    private static final long HIDE_DELAY_MILLIS = 1500;

    public final RecyclerView recyclerView;
    public final StickyHeaderViewHolder holder;
    public final View stickyView;
    public final View overlayView;
    public final TextView headerTextView;
    /**
     * Its visible flag is shared with hide, which clears it and returns early when it is already
     * clear.
     */
    public final ViewPairAnimator animation;
    public final int stickyWidth;
    public final int overlayWidth;
    public final int overlayHeight;
    /**
     * The thumb's distance in px from the top of the padded area, set by prepare; 0 when there is
     * nothing to scroll.
     */
    public int overlayTopOffset;
    /** True while the content is taller than the view, so there is something to scroll. */
    public boolean visible;
    /**
     * getContentRect reuses this object on every call, so a caller holding it sees it overwritten
     * by the next call.
     */
    private final Rect contentRect = new Rect();
    /**
     * One Runnable instance, so removeCallbacks in postHide finds and cancels the pending hide.
     */
    private final Runnable hideTask = this::hide;

    public StickyHeaderLayout(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        Context context = recyclerView.getContext();
        // Sizes are dp times density, truncated to int: at density 2.75, 8 dp gives 22 px and 48
        // dp gives 132 px.
        float density = context.getResources().getDisplayMetrics().density;
        // Falls back to grey when the theme does not resolve the accent attribute.
        int accent = MaterialColors.getColor(recyclerView, R.attr.colorAccent, Color.GRAY);
        stickyWidth = (int) (8 * density);
        overlayWidth = (int) (8 * density);
        overlayHeight = (int) (48 * density);
        stickyView = new View(context);
        // Alpha 0x40 is 64 of 255, so the track is a mid grey at about a quarter opacity.
        stickyView.setBackgroundColor(Color.argb(0x40, 0x80, 0x80, 0x80));
        overlayView = new View(context);
        overlayView.setBackgroundColor(accent);
        headerTextView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.leftMargin = params.rightMargin = (int) (8 * density);
        headerTextView.setLayoutParams(params);
        headerTextView.setBackgroundColor(accent);
        headerTextView.setTextColor(Color.WHITE);
        int padding = (int) (8 * density);
        headerTextView.setPadding(padding, padding, padding, padding);
        // Views in a ViewOverlay draw over the content but take no part in the parent's layout or
        // touch handling, so they have to be laid out by hand.
        recyclerView.getOverlay().add(stickyView);
        recyclerView.getOverlay().add(overlayView);
        recyclerView.getOverlay().add(headerTextView);
        animation = new ViewPairAnimator(recyclerView);
        holder = new StickyHeaderViewHolder(recyclerView);
        // Registered after every final field is set, since the task is given this layout.
        holder.addOnPreDraw(new StickyHeaderUpdater(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Every scroll callback, even one of 0 px, shows track and thumb and pushes the
                // hide 1500 ms further out.
                animation.show(stickyView, overlayView);
                postHide();
            }
        });
        // Starts the idle countdown at creation, so hide runs once after 1500 ms even if the list
        // never scrolls.
        postHide();
    }

    /**
     * Works out whether there is anything to scroll and where the thumb sits on the track.
     */
    public void prepare() {
        int height = recyclerView.getHeight();
        int scrollOffsetRange = recyclerView.computeVerticalScrollRange() - height;
        // True only when the content is taller than the view; an empty or short list leaves the
        // bar hidden.
        visible = scrollOffsetRange > 0;
        Rect padding = getContentRect();
        // The thumb travels the padded height minus its own height, so it never runs past the
        // bottom padding.
        int thumbOffsetRange = height - padding.top - padding.bottom - overlayHeight;
        // Worked example: height 1000, range 3000, no padding and a 132 px thumb give 868 × offset
        // / 2000, so offset 1000 puts the thumb at 434. The long cast keeps that product from
        // overflowing int. The visible check keeps the divisor above zero.
        overlayTopOffset = visible ? (int) ((long) thumbOffsetRange * recyclerView.computeVerticalScrollOffset() / scrollOffsetRange) : 0;
    }

    /**
     * The RecyclerView's padding, inside which the bar is laid out.
     */
    public Rect getContentRect() {
        // The Rect holds the four padding widths, not coordinates: right and bottom are sizes, not
        // edges.
        contentRect.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
        return contentRect;
    }

    /**
     * Lays a child out at a place given relative to the RecyclerView's visible area.
     */
    public void layoutChild(View view, int left, int top, int right, int bottom) {
        int scrollX = recyclerView.getScrollX();
        int scrollY = recyclerView.getScrollY();
        // Adding the view's own scroll keeps the given place fixed on screen; with scrollY 30, a
        // top of 10 is laid out at 40.
        view.layout(scrollX + left, scrollY + top, scrollX + right, scrollY + bottom);
    }

    private void postHide() {
        // Removing the pending hide first keeps only one queued; otherwise hide would fire 1500 ms
        // after the first scroll, not the last.
        recyclerView.removeCallbacks(hideTask);
        recyclerView.postDelayed(hideTask, HIDE_DELAY_MILLIS);
    }

    /**
     * The hiding half of the animation: track and thumb fade out and slide off the edge over
     * 200 ms, and the next show brings them back.
     */
    private void hide() {
        // Skips a second fade when track and thumb are already hidden.
        if (!animation.visible) {
            return;
        }
        animation.visible = false;
        boolean isRtl = recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int offset = Math.max(stickyWidth, overlayWidth);
        // Slides toward the outer edge: right by the wider of the two widths in left-to-right
        // layouts, left in right-to-left ones.
        float translationX = isRtl ? -offset : offset;
        // Only track and thumb are animated here; the label's alpha and position are left as they
        // are.
        stickyView.animate().alpha(0F).translationX(translationX).setDuration(200L).setInterpolator(ViewPairAnimator.alternateInterpolator).start();
        overlayView.animate().alpha(0F).translationX(translationX).setDuration(200L).setInterpolator(ViewPairAnimator.alternateInterpolator).start();
    }
}
