/*
 * Lays out the three views of a sticky header over a RecyclerView: a tall strip on the list's end
 * side, an overlay near the top of that strip, and a text label. When the layout is not visible,
 * all three are hidden but keep their space. Otherwise the list's layout direction is copied, and
 * the strip and overlay are placed against the content rect. The adapter is then asked for the
 * header text at the sticky position. The label is measured only when its text changes, then
 * placed beside the overlay, lined up with an anchor inside it and clamped to the content area.
 */
package stickyheader;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.math.MathUtils;

import java.util.Objects;

public final class StickyHeaderUpdater implements Runnable {
    public final StickyHeaderLayout layout;

    public StickyHeaderUpdater(StickyHeaderLayout stickyHeaderLayout) {
        this.layout = stickyHeaderLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String headerText;
        StickyHeaderLayout stickyHeaderLayout = this.layout;
        // prepare() is called before any of the layout's fields are read below.
        stickyHeaderLayout.prepare();
        // Invisible views keep their layout space.
        int visibility = View.INVISIBLE;
        stickyHeaderLayout.stickyView.setVisibility(stickyHeaderLayout.visible ? View.VISIBLE : View.INVISIBLE);
        stickyHeaderLayout.overlayView.setVisibility(stickyHeaderLayout.visible ? View.VISIBLE : View.INVISIBLE);
        // The label is hidden only on this path. When the header is visible, the label's
        // visibility depends on whether header text exists.
        if (!stickyHeaderLayout.visible) {
            stickyHeaderLayout.headerTextView.setVisibility(View.INVISIBLE);
            return;
        }
        int layoutDirection = stickyHeaderLayout.recyclerView.getLayoutDirection();
        stickyHeaderLayout.stickyView.setLayoutDirection(layoutDirection);
        stickyHeaderLayout.overlayView.setLayoutDirection(layoutDirection);
        stickyHeaderLayout.headerTextView.setLayoutDirection(layoutDirection);
        boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        int width = stickyHeaderLayout.recyclerView.getWidth();
        int height = stickyHeaderLayout.recyclerView.getHeight();
        Rect contentRect = stickyHeaderLayout.getContentRect();
        // In left-to-right layouts the strip sits flush with the right content edge. For example,
        // width 1080, contentRect.right 0 and stickyWidth 48 give a left of 1032. In right-to-left
        // layouts it starts at contentRect.left.
        int stickyLeft = isRtl ? contentRect.left : width - contentRect.right - stickyHeaderLayout.stickyWidth;
        View view = stickyHeaderLayout.stickyView;
        int top = contentRect.top;
        // The bottom is never less than the top, so the strip's height cannot go negative when the
        // insets exceed the list height.
        stickyHeaderLayout.layoutChild(view, stickyLeft, top, stickyLeft + stickyHeaderLayout.stickyWidth, Math.max(height - contentRect.bottom, top));
        int overlayLeft = isRtl ? contentRect.left : width - contentRect.right - stickyHeaderLayout.overlayWidth;
        int overlayTop = contentRect.top + stickyHeaderLayout.overlayTopOffset;
        stickyHeaderLayout.layoutChild(stickyHeaderLayout.overlayView, overlayLeft, overlayTop, overlayLeft + stickyHeaderLayout.overlayWidth, overlayTop + stickyHeaderLayout.overlayHeight);
        StickyHeaderViewHolder stickyHeaderViewHolder = stickyHeaderLayout.holder;
        StickyHeaderAdapter stickyHeaderAdapter = stickyHeaderViewHolder.adapter;
        // The holder's own adapter is used first. Otherwise the RecyclerView's adapter is used,
        // but only if it implements StickyHeaderAdapter.
        if (stickyHeaderAdapter == null) {
            RecyclerView.Adapter adapter = stickyHeaderViewHolder.recyclerView.getAdapter();
            stickyHeaderAdapter = adapter instanceof StickyHeaderAdapter ? (StickyHeaderAdapter) adapter : null;
        }
        if (stickyHeaderAdapter == null) {
            headerText = null;
        } else {
            int stickyPosition = stickyHeaderViewHolder.getStickyPosition();
            // A sticky position of -1 means there is no header item, so no text is looked up.
            if (stickyPosition == -1) {
                headerText = null;
            } else {
                headerText = stickyHeaderAdapter.getHeaderText(stickyPosition);
            }
        }
        // Null text and empty text both hide the label.
        boolean hasText = !TextUtils.isEmpty(headerText);
        TextView textView = stickyHeaderLayout.headerTextView;
        if (hasText) {
            visibility = View.VISIBLE;
        }
        textView.setVisibility(visibility);
        if (hasText) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) stickyHeaderLayout.headerTextView.getLayoutParams();
            // When the text is unchanged, the measured size from the last measure is reused.
            if (!Objects.equals(stickyHeaderLayout.headerTextView.getText(), headerText)) {
                stickyHeaderLayout.headerTextView.setText(headerText);
                // The width padding reserves the content
                // insets, the overlay width and the margins, so the label fits beside the overlay.
                stickyHeaderLayout.headerTextView.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), contentRect.left + contentRect.right + stickyHeaderLayout.overlayWidth + frameParams.leftMargin + frameParams.rightMargin, frameParams.width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), contentRect.top + contentRect.bottom + frameParams.topMargin + frameParams.bottomMargin, frameParams.height));
            }
            int measuredWidth = stickyHeaderLayout.headerTextView.getMeasuredWidth();
            int measuredHeight = stickyHeaderLayout.headerTextView.getMeasuredHeight();
            // In left-to-right layouts the label ends just left of the overlay and its right
            // margin. For example, width 1080, right inset 0, overlay 80, margin 8 and label width
            // 200 give a left of 792. In right-to-left layouts the label starts just right of the
            // overlay.
            int textLeft = isRtl ? contentRect.left + stickyHeaderLayout.overlayWidth + frameParams.leftMargin : width - contentRect.right - stickyHeaderLayout.overlayWidth - frameParams.rightMargin - measuredWidth;
            int gravity = frameParams.gravity;
            // Offset of the text's anchor point, taken from its horizontal gravity
            int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            // CENTER_HORIZONTAL gives half the measured height, and RIGHT gives the full height. Any
            // other value gives 0.
            int anchorOffset = horizontalGravity != Gravity.CENTER_HORIZONTAL ? horizontalGravity != Gravity.RIGHT ? 0 : measuredHeight : measuredHeight / 2;
            // Anchor position inside the overlay, taken from the vertical gravity
            int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            // CENTER_VERTICAL gives the middle of the padded area, BOTTOM the overlay height minus
            // the bottom padding. Any other value gives the top padding. For example,
            // height 100 with padding 10 and 20 gives 10 + 70/2 = 45.
            int overlayAnchor = verticalGravity != Gravity.CENTER_VERTICAL ? verticalGravity != Gravity.BOTTOM ? stickyHeaderLayout.overlayView.getPaddingTop() : stickyHeaderLayout.overlayHeight - stickyHeaderLayout.overlayView.getPaddingBottom() : stickyHeaderLayout.overlayView.getPaddingTop() + (stickyHeaderLayout.overlayHeight - stickyHeaderLayout.overlayView.getPaddingTop() - stickyHeaderLayout.overlayView.getPaddingBottom()) / 2;
            int anchorY = overlayTop + overlayAnchor;
            // The clamp keeps the label inside the content area, inset by its margins. For
            // example, an anchorY of 4 with offset 0, top inset 0 and top margin 8 is raised to 8.
            int textTop = MathUtils.clamp(anchorY - anchorOffset, contentRect.top + frameParams.topMargin, height - contentRect.bottom - frameParams.bottomMargin - measuredHeight);
            // The label is laid out at its measured size, so text longer than the reserved width
            // is handled by that measurement rather than here.
            stickyHeaderLayout.layoutChild(stickyHeaderLayout.headerTextView, textLeft, textTop, textLeft + measuredWidth, textTop + measuredHeight);
        }
    }
}
