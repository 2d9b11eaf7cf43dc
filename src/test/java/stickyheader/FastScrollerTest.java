/*
 * Builds a 200 by 400 RecyclerView of 20 px rows in sections of ten, wraps it in a
 * StickyHeaderLayout, and lays out and draws the list. Tests then read the track, thumb and
 * section label views back. The scroller helper and draw run a layout pass and a draw on the main
 * looper clock. The checks cover left-to-right and right-to-left placement, a thumb position
 * derived from the scroll, section choice under top padding, the idle hide and show animation, and
 * a list too short to scroll.
 */
package stickyheader;

import static org.junit.Assert.*;

import android.graphics.*;
import android.view.*;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.*;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FastScrollerTest {
    /** A 200x400 list of the rows with the scroller over it, laid out and drawn once. */
    private static StickyHeaderLayout scroller(int rows, int direction) {
        var activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        var list = new RecyclerView(activity);
        // The direction passed in decides which edge the track and thumb take, as the
        // right-to-left test checks.
        list.setLayoutDirection(direction);
        list.setLayoutManager(new LinearLayoutManager(activity));
        /* Rows 20 px high, ten rows a section. */
        class Sections extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                var row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
                return new RecyclerView.ViewHolder(row) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return rows; }
            /**
             * Row 0 to 9 give "Section 0", row 10 to 19 give "Section 1", and so on, so the label
             * shows which row was taken as the top row.
             */
            @Override public String getHeaderText(int position) { return "Section " + position / 10; }
        }
        list.setAdapter(new Sections());
        var root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(200, 400));
        activity.setContentView(root);
        // The layout is created after the list is in the window, and then the list is laid out and
        // drawn once before any view is measured.
        var scroller = new StickyHeaderLayout(list);
        draw(list);
        return scroller;
    }

    private static void draw(RecyclerView list) {
        // 50 ms of looper time lets the posted layout pass run.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // layout
        // One draw into a bitmap of the list's size, so any work done while the list draws takes
        // place before the assertions.
        list.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void trackThumbAndSectionFollowTheScroll() {
        var scroller = scroller(50, View.LAYOUT_DIRECTION_LTR);
        // The track fills the full 400 px height in an 8 px strip at the right edge, and the thumb
        // is 48 px tall at the top.
        assertEquals(new Rect(192, 0, 200, 400), rect(scroller.stickyView)); // 8 px wide at the right edge
        assertEquals(new Rect(192, 0, 200, 48), rect(scroller.overlayView));
        assertEquals("Section 0", scroller.headerTextView.getText().toString());
        // The label ends 8 px left of the track's left edge at 192.
        assertEquals(184, scroller.headerTextView.getRight()); // left of the thumb, 8 px margin
        scroller.recyclerView.scrollBy(0, 300);
        draw(scroller.recyclerView);
        // A 300 px scroll puts row 15 at the top, so the label changes to section 1.
        assertEquals("Section 1", scroller.headerTextView.getText().toString());
        // 50 rows of 20 px give 1000 px of content, of which 600 can be scrolled. Half of that has
        // been scrolled, so the thumb sits at half of the 352 px it can travel.
        assertEquals(176, scroller.overlayView.getTop()); // (400 - 48) * 300 / (1000 - 400)
        // The label is centred on the thumb's middle, at 176 plus half of 48.
        assertEquals(176 + 24 - scroller.headerTextView.getHeight() / 2, scroller.headerTextView.getTop());
        scroller.recyclerView.setPadding(0, 20, 0, 0); // rows pass under the top padding
        scroller.recyclerView.setClipToPadding(false);
        draw(scroller.recyclerView);
        // After 380 px of scroll, row 19 spans 0 to 20 in the list and is hidden by the 20 px
        // padding, so the label follows row 20, the first row below the padding.
        scroller.recyclerView.scrollBy(0, 80); // row 19 lies wholly inside the padding, row 20 below it
        draw(scroller.recyclerView);
        assertEquals("Section 2", scroller.headerTextView.getText().toString());
    }

    private static Rect rect(View view) {
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    @Test
    public void rightToLeftShortListsAndHidingAndShowing() {
        var rtl = scroller(50, View.LAYOUT_DIRECTION_RTL);
        // In right-to-left layout the thumb takes the left 8 px, and the label starts 8 px past
        // it, at 16.
        assertEquals(new Rect(0, 0, 8, 48), rect(rtl.overlayView));
        assertEquals(0, rtl.stickyView.getLeft());
        assertEquals(16, rtl.headerTextView.getLeft());

        // After 2000 ms with no scrolling the bar is hidden. The track fades to alpha 0, and the
        // thumb moves 8 px, its own width, past the left edge.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS); // left idle, the bar slides away
        assertFalse(rtl.animation.visible);
        assertEquals(0f, rtl.stickyView.getAlpha(), 0f);
        assertEquals(-8f, rtl.overlayView.getTranslationX(), 0f);
        // Any scroll brings the bar back, and 300 ms is enough for the track and thumb to finish
        // showing.
        rtl.recyclerView.scrollBy(0, 40);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(1f, rtl.overlayView.getAlpha(), 0f);
        assertEquals(0f, rtl.stickyView.getTranslationX(), 0f);

        // Five rows take 100 px, less than the 400 px height, so there is nothing to scroll and
        // the track and label stay invisible.
        var shortList = scroller(5, View.LAYOUT_DIRECTION_LTR); // nothing to scroll
        assertEquals(View.INVISIBLE, shortList.stickyView.getVisibility());
        assertEquals(View.INVISIBLE, shortList.headerTextView.getVisibility());
    }
}
