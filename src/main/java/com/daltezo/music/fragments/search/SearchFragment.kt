/*
 * Filters the shared song list in memory as the user types, matching the trimmed query against
 * title, artist and album while ignoring case. The search runs again on each text change and
 * whenever the library reloads, so the results follow both. The fragment also tracks the keyboard
 * height in keyboardInset, attaches empty-state and scroll helpers, and posts a task that shows
 * the keyboard on the search field.
 */
package com.daltezo.music.fragments.search

import adapters.SearchAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.SearchEmptyObserver
import app.search.SearchScrollListener
import app.ui.callbacks.FragmentCallback
import com.daltezo.music.R
import com.daltezo.music.fragments.LibraryViewModel
import com.daltezo.music.fragments.base.AbsMainActivityFragment
import com.daltezo.music.helper.MusicPlayerRemote
import com.daltezo.music.model.Song
import crash.ActionClickListener
import databinding.SearchBinding
import ui.ShowKeyboardTask

/** Searches the device's songs by title, artist or album as the query changes. */
class SearchFragment : AbsMainActivityFragment(R.layout.fragment_search), TextWatcher {
    @JvmField
    var _binding: SearchBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    val binding: SearchBinding
        get() = _binding!!

    lateinit var searchAdapter: SearchAdapter

    /** The height the keyboard takes at the bottom of the screen. */
    val keyboardInset = MutableLiveData<Int>()

    private var songs: List<Song> = emptyList()
    private var emptyObserver: SearchEmptyObserver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SearchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        searchAdapter = SearchAdapter(requireActivity())
        // The observer is kept so onDestroyView can unregister it from the adapter.
        emptyObserver = SearchEmptyObserver(this).also { searchAdapter.registerAdapterDataObserver(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = searchAdapter
        binding.recyclerView.addOnScrollListener(SearchScrollListener(this))
        binding.clearText.setOnClickListener(ActionClickListener(this, 6))
        binding.floatingButton.setOnClickListener {
            // Queues the current results from the first one; with no results, the button does
            // nothing.
            if (searchAdapter.dataSet.isNotEmpty()) MusicPlayerRemote.openQueue(searchAdapter.dataSet, 0, true)
        }
        binding.searchView.addTextChangedListener(this)
        // The insets are returned unchanged so child views still get them; the ime bottom is 0
        // while the keyboard is hidden.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            keyboardInset.value = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            insets
        }
        keyboardInset.observe(viewLifecycleOwner, FragmentCallback(this))
        LibraryViewModel.of(requireActivity()).getSongs()
            .observe(viewLifecycleOwner) {
                songs = it
                // Applies the current query to the new list instead of clearing the results.
                search(binding.searchView.text.toString())
            }
        binding.searchView.requestFocus()
        binding.searchView.post(ShowKeyboardTask(binding.searchView))
    }

    /**
     * Example: the query "  love " becomes "love" and matches the title "Lovesong" or the artist
     * "Love Band"; a blank query shows nothing, not every song.
     */
    private fun search(query: String) {
        val q = query.trim()
        searchAdapter.setData(
            if (q.isEmpty()) emptyList() else songs.filter {
                it.title.contains(q, true) || it.artistName.contains(q, true) || it.albumName.contains(q, true)
            }
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Null text searches as an empty query, which clears the results.
        search(s?.toString() ?: "")
    }

    override fun onDestroyView() {
        // The fragment keeps the adapter across views, so the observer is removed before the
        // binding goes.
        emptyObserver?.let { searchAdapter.unregisterAdapterDataObserver(it) }
        emptyObserver = null
        super.onDestroyView()
        _binding = null
    }
}
