/*
 * Base for list screens: a subclass supplies the adapter, which is created fresh for each view and
 * shown in a vertical list.
 */
package com.daltezo.music.fragments.base

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltezo.music.R

/** A screen listing its items in the RecyclerView R.id.recyclerView of its layout. */
abstract class AbsRecyclerViewFragment<A : RecyclerView.Adapter<*>> : AbsMainActivityFragment(R.layout.fragment_recycler_view) {
    @JvmField
    var adapter: A? = null

    protected abstract fun createAdapter(): A

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new adapter per view carries no state over from an earlier view; adapter is null
        // outside the view's lifetime.
        adapter = createAdapter()
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AbsRecyclerViewFragment.adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the fragment holds no adapter while it has no view.
        adapter = null
    }
}
