/*
 * Lists playlists with their names and song counts, and plays them through MusicPlayerRemote.
 * MultiSelectAdapter keeps the selection. Outside action mode a tap plays the tapped playlist, and
 * inside it a tap toggles the row; a long press always toggles. A tap and the selection menu's
 * play action both go through play.
 */
package adapters

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.multiselect.MediaItemViewHolder
import app.multiselect.MultiSelectAdapter
import com.daltezo.music.R
import com.daltezo.music.db.PlaylistWithSongs
import com.daltezo.music.helper.MusicPlayerRemote

/** The playlists: a tap plays one, a long press selects. */
class PlaylistAdapter(activity: FragmentActivity) :
    MultiSelectAdapter<PlaylistAdapter.ViewHolder, PlaylistWithSongs>(activity, R.menu.menu_playlist_selection) {
    @JvmField
    var dataSet: List<PlaylistWithSongs> = emptyList()

    override fun getItemCount(): Int = dataSet.size

    override fun getItem(index: Int): PlaylistWithSongs? = dataSet.getOrNull(index)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_playlist, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val playlist = dataSet[position]
        // Activated marks selected rows, so a recycled view shows the current selection instead of
        // the state of the row it last showed.
        holder.itemView.isActivated = isSelected(playlist)
        holder.titleText?.text = playlist.playlist.name
        holder.bodyText?.text = holder.itemView.resources.getQuantityString(
            R.plurals.song_count, playlist.songs.size, playlist.songs.size
        )
    }

    override fun onSelectionAction(item: MenuItem, selection: List<PlaylistWithSongs>) {
        if (item.itemId == R.id.action_play) play(selection)
    }

    private fun play(playlists: List<PlaylistWithSongs>) {
        // The songs are flattened in playlist order: [A: s1, s2] and [B: s3] give the queue s1,
        // s2, s3 started at s1. Empty playlists add nothing, and if every playlist is empty no
        // queue is opened.
        val songs = playlists.flatMap { it.songs }.map { it.toSong() }
        if (songs.isNotEmpty()) MusicPlayerRemote.openQueue(songs, 0, true)
    }

    inner class ViewHolder(view: View) : MediaItemViewHolder(view) {
        override fun onClick(view: View) {
            if (isInActionMode) {
                toggleChecked(bindingAdapterPosition)
            } else {
                // getOrNull returns null for a position outside the list, such as NO_POSITION (-1)
                // while the row is being removed, and then nothing plays.
                getItem(bindingAdapterPosition)?.let { play(listOf(it)) }
            }
        }

        override fun onLongClick(view: View): Boolean = toggleChecked(bindingAdapterPosition)
    }
}
