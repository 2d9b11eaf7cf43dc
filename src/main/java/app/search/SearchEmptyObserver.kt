/*
 * Shows the fragment's empty view when its search adapter has no items and hides it otherwise, on
 * full data change notifications; the fragment's binding must still be set.
 */
package app.search

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltezo.music.fragments.search.SearchFragment

class SearchEmptyObserver(val fragment: SearchFragment) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        val emptyView = fragment._binding!!.empty
        val adapter = fragment.searchAdapter
        emptyView.setVisibility(if (adapter.itemCount >= 1) View.GONE else View.VISIBLE)
    }
}
