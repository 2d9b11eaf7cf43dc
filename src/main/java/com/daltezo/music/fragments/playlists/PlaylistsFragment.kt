/*
 * Lists the playlists with their songs from the database's LiveData, through the shared
 * LibraryViewModel; FragmentDataCallback receives each new list.
 */
package com.daltezo.music.fragments.playlists

import adapters.PlaylistAdapter
import android.os.Bundle
import android.view.View
import com.daltezo.music.fragments.LibraryViewModel
import com.daltezo.music.fragments.base.AbsRecyclerViewFragment
import ui.FragmentDataCallback

/** The playlists saved in the app's database. */
class PlaylistsFragment : AbsRecyclerViewFragment<PlaylistAdapter>() {
    override fun createAdapter(): PlaylistAdapter = PlaylistAdapter(requireActivity())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered after super.onViewCreated, so the adapter already exists.
        LibraryViewModel.of(requireActivity()).getPlaylists()
            .observe(viewLifecycleOwner, FragmentDataCallback(this))
    }
}
