/*
 * Connects a navigation bar to a NavController in both directions: taps go through
 * NavItemSelectedListener to NavigationUI, and each destination change checks the menu item whose
 * id matches the destination or one of its parent graphs. The destination listener reaches the bar
 * only through a weak reference and unregisters itself the first time it finds the bar collected.
 * hasDestination walks the private hierarchy sequence, which yields the destination and then each
 * parent until one is null.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.navigation.NavigationBarView
import java.lang.ref.WeakReference

/**
 * Connects this NavigationBarView to the NavController and keeps the checked
 * menu item in sync with the current destination.
 *
 * @param navController The NavController.
 */
fun NavigationBarView.setupWithNavController(navController: NavController) {
    // The listener is set first, so taps navigate even before the first destination change
    // arrives.
    setOnItemSelectedListener(NavItemSelectedListener(navController))

    // Holding the view weakly keeps the controller's listener from keeping a destroyed view alive.
    val weakReference = WeakReference(this)
    navController.addOnDestinationChangedListener(object: NavController.OnDestinationChangedListener {
        override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
            val view = weakReference.get()
            // Stop listening once the view is gone
            if (view == null) {
                // Inside the anonymous object, this is the listener instance that was added, so
                // exactly that registration is removed.
                navController.removeOnDestinationChangedListener(this)
                return
            }

            val menuItems = view.menu
            val size = menuItems.size()
            // When no item matches the new destination, no item is touched and the earlier check
            // stays as it was.
            for (index in 0 until size) {
                val item = menuItems.getItem(index)
                // Matching against the whole hierarchy checks an item when a destination nested
                // inside its graph is shown.
                if (destination.hasDestination(item.itemId)) {
                    item.isChecked = true
                }
            }
        }
    })
}

/**
 * True if this destination or any enclosing graph has the id.
 */
fun NavDestination.hasDestination(destinationId: Int): Boolean =
    hierarchy.any { it.id == destinationId }

/** This destination, then each graph that encloses it (navigation 2.3.5 has no hierarchy). */
private val NavDestination.hierarchy: Sequence<NavDestination>
    get() = generateSequence(this) { it.parent }
