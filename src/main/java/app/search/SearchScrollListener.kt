package app.search

import androidx.recyclerview.widget.RecyclerView
import com.daltezo.music.fragments.search.SearchFragment

class SearchScrollListener(val fragment: SearchFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Scrolling down calls shrink, up calls extend; a dy of zero leaves the button unchanged.
        if (dy > 0) {
            fragment._binding!!.floatingButton.shrink()
        } else if (dy < 0) {
            fragment._binding!!.floatingButton.extend()
        }
    }
}
