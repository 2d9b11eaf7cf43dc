/*
 * Shows a section's songs in a selectable list whose play action queues the selection from its
 * first song. Only type 1 fills the list, from the shared LibraryViewModel; any other type leaves
 * the list empty and keeps the layout's title.
 */
package com.daltezo.music.fragments.detail

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragment.PlaybackClickListener
import app.ui.colors.ColorSchemeAdapter
import com.daltezo.music.R
import com.daltezo.music.fragments.LibraryViewModel
import com.daltezo.music.fragments.base.AbsMainActivityFragment
import com.daltezo.music.helper.MusicPlayerRemote

/** All songs of a home section; argument "type" 1 is the device's songs. */
class DetailListFragment : AbsMainActivityFragment(R.layout.fragment_detail_list) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(PlaybackClickListener(toolbar, 2))
        // The list starts empty and its dataSet is replaced whenever songs arrive; menu actions
        // other than play are ignored.
        val songAdapter = ColorSchemeAdapter(requireActivity(), emptyList(), R.menu.menu_song_selection) { item, selection ->
            if (item.itemId == R.id.action_play) MusicPlayerRemote.openQueue(selection, 0, true)
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = songAdapter
        }
        if (requireArguments().getInt("type") == 1) {
            toolbar.setTitle(R.string.songs)
            // Observing with viewLifecycleOwner stops updates once the view is destroyed, and a
            // song list that is already loaded is delivered straight away.
            LibraryViewModel.of(requireActivity()).getSongs()
                .observe(viewLifecycleOwner) {
                    songAdapter.dataSet = it
                    songAdapter.notifyDataSetChanged()
                }
        }
    }
}
