/*
 * Binds a list of songs to rows that show title and artist and load each song's cover through
 * Glide as a CustomResource. The cover goes into a ColorSchemeViewHolder target, which receives
 * this adapter and the row holder. Selection state lives in MultiSelectAdapter: binding marks a
 * row activated when its song is selected, and menu actions on the selection go straight to the
 * constructor's lambda.
 */
package app.ui.colors

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.multiselect.MediaItemViewHolder
import app.multiselect.MultiSelectAdapter
import com.bumptech.glide.Glide
import com.daltezo.music.helper.MusicPlayerRemote
import com.daltezo.music.model.Song
import covers.SongCovers
import transcode.CustomResource

/**
 * Song rows tinted with the colours of their cover. A tap plays the list from that row; a long
 * press selects a row, while rows are selected a tap toggles them, and the menu's actions go to
 * selectionAction.
 */
class ColorSchemeAdapter(
    activity: FragmentActivity,
    var dataSet: List<Song>,
    menuRes: Int,
    private val selectionAction: (MenuItem, List<Song>) -> Unit
) : MultiSelectAdapter<ColorSchemeAdapter.ColorSchemeItemHolder, Song>(activity, menuRes) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorSchemeItemHolder =
        ColorSchemeItemHolder(
            LayoutInflater.from(parent.context).inflate(com.daltezo.music.R.layout.item_color_scheme, parent, false)
        )

    override fun onBindViewHolder(holder: ColorSchemeItemHolder, position: Int) {
        val song = dataSet[position]
        // Activation is set on every bind, so a recycled row never keeps the previous song's
        // selected look.
        holder.itemView.isActivated = isSelected(song)
        holder.titleText?.text = song.title
        holder.bodyText?.text = song.artistName
        // Rows without an image view stop here after their text is set, and no cover load starts.
        val image = holder.imageView ?: return
        Glide.with(activity)
            .`as`(CustomResource::class.java)
            .load(SongCovers.modelFor(song))
            .into(ColorSchemeViewHolder(this, holder, image))
    }

    override fun getItemCount(): Int = dataSet.size

    /**
     * getOrNull gives null for an index outside the list instead of throwing.
     */
    override fun getItem(index: Int): Song? = dataSet.getOrNull(index)

    override fun onSelectionAction(item: MenuItem, selection: List<Song>) {
        selectionAction(item, selection)
    }

    inner class ColorSchemeItemHolder(itemView: View) : MediaItemViewHolder(itemView) {
        override fun onClick(view: View) {
            if (isInActionMode) {
                toggleChecked(layoutPosition)
            } else {
                // Hands the whole dataSet and the tapped index to MusicPlayerRemote, so the queue
                // starts at that song.
                MusicPlayerRemote.openQueue(dataSet, layoutPosition, true)
            }
        }

        override fun onLongClick(view: View): Boolean = toggleChecked(layoutPosition)
    }
}
