/*
 * RecyclerView row holder base that supplies the defaults subclasses override: no separate swipe
 * foreground, returned as null, and an onClick that ignores every click.
 */
package app.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list rows. Subclasses that register as click listener override onClick.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view that moves when the row is swiped; null means the whole row.
     */
    public View getForegroundView() {
        return null;
    }

    public void onClick(View view) {
    }
}
