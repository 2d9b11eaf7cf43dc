/*
 * Passes each tapped navigation bar item, together with the stored controller, to NavigationUI,
 * which navigates to the destination whose id matches the item.
 */
package app.navigation

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.navigation.NavigationBarView

/** Opens the destination whose id is the tapped item's id. */
class NavItemSelectedListener(private val navController: NavController) :
    NavigationBarView.OnItemSelectedListener {
    /**
     * The result is whatever NavigationUI reports, so a false result leaves the tapped item
     * unselected when no destination matches its id.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        NavigationUI.onNavDestinationSelected(item, navController)
}
