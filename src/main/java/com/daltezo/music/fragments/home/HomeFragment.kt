/*
 * Builds the home screen from a view binding, wiring a banner ad, the search and user-image
 * buttons, and a list fed by the shared LibraryViewModel's songs and suggestions. The binding
 * exists only between onCreateView and onDestroyView, and onViewCreated relies on it being set.
 * The banner is set up on the container's global layout by HomeAdLayoutListener, which is handed
 * this fragment.
 */
package com.daltezo.music.fragments.home

import ads.AdView
import adapters.HomeAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.fragment.HomeAdLayoutListener
import app.fragment.HomeViews
import app.fragment.PlaybackClickListener
import app.fragment.SuggestionsObserver
import app.listener.ActionClickListener
import com.daltezo.music.R
import com.daltezo.music.fragments.LibraryViewModel
import com.daltezo.music.fragments.base.AbsMainActivityFragment
import com.google.android.material.transition.MaterialSharedAxis

/** The start screen: user image, search, suggested songs, the song list and a banner ad. */
class HomeFragment : AbsMainActivityFragment(R.layout.fragment_home) {
    @JvmField
    var _binding: HomeViews? = null

    /**
     * Created again in each onViewCreated, so it belongs to the current view only.
     */
    lateinit var adView: AdView

    /** Set once the first layout has set up the banner. */
    @JvmField
    var initialLayoutDone = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = HomeViews.inflate(inflater, container, false)
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding!!
        // Reset for each view, so a recreated view sets the banner up again.
        initialLayoutDone = false
        adView = AdView(requireContext())
        binding.bannerAdContainer.addView(adView)
        binding.bannerAdContainer.viewTreeObserver.addOnGlobalLayoutListener(HomeAdLayoutListener(this))
        binding.searchButton.setOnClickListener(PlaybackClickListener(this, 0))
        binding.userImage.setOnClickListener(ActionClickListener(this, 1))
        val homeAdapter = HomeAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = homeAdapter
        val libraryViewModel = LibraryViewModel.of(requireActivity())
        libraryViewModel.getSuggestions().observe(viewLifecycleOwner, SuggestionsObserver(this))
        // Both observers follow the view lifecycle; suggestions go to SuggestionsObserver, and
        // songs replace the adapter's list.
        libraryViewModel.getSongs().observe(viewLifecycleOwner) { homeAdapter.swapSongs(it) }
    }

    /** Sets the transitions for leaving home to a detail list and coming back. */
    fun beforeNavigate() {
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true)
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
