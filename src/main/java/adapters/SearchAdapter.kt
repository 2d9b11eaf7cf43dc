/*
 * Shows search results as song rows with title, artist and a Glide-loaded cover, and plays them
 * through MusicPlayerRemote. setData swaps the list and redraws everything. Outside action mode a
 * tap queues the whole result list from the tapped song. Inside action mode a tap, and any long
 * press, toggles the row's selection in MultiSelectAdapter. The menu's play action queues only the
 * selection.
 */
package adapters

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.glide.AppRequestManager
import app.multiselect.MediaItemViewHolder
import app.multiselect.MultiSelectAdapter
import com.bumptech.glide.Glide
import com.daltezo.music.R
import com.daltezo.music.helper.MusicPlayerRemote
import com.daltezo.music.model.Song
import covers.SongCovers

/** The songs found by a search: a tap plays from that song, a long press selects. */
class SearchAdapter(activity: FragmentActivity) :
    MultiSelectAdapter<SearchAdapter.ViewHolder, Song>(activity, R.menu.menu_song_selection) {
    var dataSet: List<Song> = emptyList()
        private set

    fun setData(data: List<Song>) {
        dataSet = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataSet.size

    override fun getItem(index: Int): Song? = dataSet.getOrNull(index)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_song, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = dataSet[position]
        holder.itemView.isActivated = isSelected(song)
        holder.titleText?.text = song.title
        holder.bodyText?.text = song.artistName
        holder.imageView?.let {
            (Glide.with(it) as AppRequestManager).loadAny(SongCovers.modelFor(song)).songOptions(song).into(it)
        }
    }

    override fun onSelectionAction(item: MenuItem, selection: List<Song>) {
        if (item.itemId == R.id.action_play) MusicPlayerRemote.openQueue(selection, 0, true)
    }

    inner class ViewHolder(view: View) : MediaItemViewHolder(view) {
        override fun onClick(view: View) {
            if (isInActionMode) {
                toggleChecked(bindingAdapterPosition)
            } else {
                // The full dataSet is queued with the tapped position as the start. Tapping the
                // third of five results plays it and keeps the other four queued.
                MusicPlayerRemote.openQueue(dataSet, bindingAdapterPosition, true)
            }
        }

        override fun onLongClick(view: View): Boolean = toggleChecked(bindingAdapterPosition)
    }
}
