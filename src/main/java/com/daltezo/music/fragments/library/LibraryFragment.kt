/*
 * Lists all device songs from the shared LibraryViewModel in a SearchAdapter and wires the search
 * button; the list updates whenever the songs are reloaded.
 */
package com.daltezo.music.fragments.library

import adapters.SearchAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltezo.music.R
import com.daltezo.music.fragments.LibraryViewModel
import com.daltezo.music.fragments.base.AbsMainActivityFragment
import crash.ActionClickListener

/** The device's songs; the search action opens search. */
class LibraryFragment : AbsMainActivityFragment(R.layout.fragment_library) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.searchButton).setOnClickListener(ActionClickListener(this, 3))
        val songAdapter = SearchAdapter(requireActivity())
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = songAdapter
        }
        // Each new song list replaces the adapter's data; observation stops when the view is
        // destroyed.
        LibraryViewModel.of(requireActivity()).getSongs()
            .observe(viewLifecycleOwner) { songAdapter.setData(it) }
    }
}
