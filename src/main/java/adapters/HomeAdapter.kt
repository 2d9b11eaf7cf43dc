/*
 * Shows one home section summarising the loaded songs. swapSongs replaces the whole list and
 * redraws every row. Binding fills the section's title and its pluralised song count. The more
 * view gets an ActionClickListener built from this adapter and 1.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.daltezo.music.R
import com.daltezo.music.model.Song
import crash.ActionClickListener

/** The home screen's sections: the device's songs, whose "more" opens their detail list. */
class HomeAdapter(@JvmField val host: Fragment) : RecyclerView.Adapter<HomeAdapter.ViewHolder>() {
    private var songs: List<Song> = emptyList()

    fun swapSongs(songs: List<Song>) {
        this.songs = songs
        notifyDataSetChanged()
    }

    /**
     * The adapter shows at most one row: an empty list gives 0 rows, so no empty section appears,
     * and any non-empty list gives exactly 1.
     */
    override fun getItemCount(): Int = if (songs.isEmpty()) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_section, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.setText(R.string.songs)
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // so 3 songs selects the form for 3 and prints 3.
        holder.text.text = holder.itemView.resources.getQuantityString(R.plurals.song_count, songs.size, songs.size)
        holder.more.setOnClickListener(ActionClickListener(this, 1))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val text: TextView = view.findViewById(R.id.text)
        val more: View = view.findViewById(R.id.more)
    }
}
