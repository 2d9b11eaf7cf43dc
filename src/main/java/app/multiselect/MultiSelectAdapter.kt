/*
 * Adds multi-selection to a RecyclerView adapter through a contextual action mode. toggleChecked
 * flips one item in selectedItems and calls updateActionMode. On the first selection,
 * updateActionMode starts the mode, attaches the counter view and registers the back callback. It
 * then updates the counter, or finishes the mode once nothing is selected. However the mode ends,
 * onDestroyActionMode clears the selection, resets the status bar, nulls actionMode and removes
 * the back callback, so each exit leaves the same state. Subclasses supply getItem to map
 * positions to items, and onSelectionAction to act on a copy of the selection.
 */
package app.multiselect

import android.graphics.Color
import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.daltezo.music.R
import com.daltezo.music.views.NumberRollView

abstract class MultiSelectAdapter<V : RecyclerView.ViewHolder, I>(
    open val activity: FragmentActivity, protected var menuRes: Int
) : RecyclerView.Adapter<V>(), ActionMode.Callback {
    /**
     * Added to the dispatcher only when a mode starts. Back finishes the mode and removes the
     * callback, so later back presses reach the activity again.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override
    fun handleOnBackPressed() {
            if (actionMode != null) {
                    actionMode?.finish()
                    remove()
            }
        }
    }

    var actionMode: ActionMode? = null
        private set

    val isInActionMode: Boolean
        get() = actionMode != null

    /**
     * Membership uses the equality of I: contains and remove match the first equal item, so two
     * equal items share one selected state.
     */
    val selectedItems: MutableList<I> = mutableListOf()

    /**
     * A null result marks a position with no selectable item; toggleChecked and select-all both
     * skip it.
     */
    protected abstract fun getItem(index: Int): I?

    fun isSelected(item: I): Boolean = selectedItems.contains(item)

    /**
     * Returns false without touching the selection when getItem gives null. A failed remove means
     * the item was unselected, so it is added. Example: tapping an unselected item at position 3
     * adds it, rebinds row 3 and raises the counter by one.
     */
    fun toggleChecked(position: Int): Boolean {
        val item = getItem(position) ?: return false
        if (!selectedItems.remove(item)) {
            selectedItems.add(item)
        }
        notifyItemChanged(position)
        updateActionMode()
        return true
    }

    override fun onCreateActionMode(
        mode: ActionMode?,
        menu: Menu?
    ): Boolean {
        mode?.menuInflater?.inflate(menuRes, menu)
        return true
    }

    protected abstract fun onSelectionAction(item: MenuItem, selection: List<I>)

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Select-all replaces the selection with every non-null item from 0 to itemCount - 1, and
        // only while a mode is active.
        if (item?.itemId == R.id.action_multi_select_adapter_check_all) {
            if (actionMode != null) {
                selectedItems.clear()
                for (i in 0 until itemCount) {
                    selectedItems.add(getItem(i) ?: continue)
                }
                notifyDataSetChanged()
                updateActionMode()
            }
        } else {
            // The subclass gets an ArrayList copy, so clearing selectedItems right after does not
            // empty the list it received.
            onSelectionAction(item!!, ArrayList(selectedItems))
            actionMode?.finish()
            selectedItems.clear()
            this.notifyDataSetChanged()
        }
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Returning false tells the framework the menu was not changed after onCreateActionMode
        // inflated it.
        return false
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        selectedItems.clear()
        this.notifyDataSetChanged()
        // Transparent on API 23 and above, black below it.
        activity.window.statusBarColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Color.TRANSPARENT else Color.BLACK
        actionMode = null
        backCallback.remove()
    }

     fun updateActionMode() {
        if (actionMode == null) {
            // startActionMode may return null. actionMode then stays null and no back callback is
            // added, so the next call tries again.
            val mode = activity.startActionMode(this)
            if (mode != null) {
                mode.customView = inflateNumberRollView()
                activity.onBackPressedDispatcher.addCallback(backCallback)
            }
            actionMode = mode
        }
        // An empty selection finishes the mode, which runs onDestroyActionMode. Example:
        // deselecting the last item brings the size to 0 and ends the mode.
        val selectionSize = selectedItems.size
        if (selectionSize <= 0) {
            actionMode?.finish()
        } else {
            actionMode?.customView
                ?.findViewById<NumberRollView>(R.id.selection_mode_number)
                ?.setNumber(selectionSize)
        }
    }

    // The counter layout must contain both digit rows, otherwise inflation fails
    private fun inflateNumberRollView(): NumberRollView {
        // Inflated with no parent, because it becomes the action mode's custom view.
        val view = activity.layoutInflater.inflate(R.layout.number_roll_view, null, false)
        // Holds the ID to name in the error. It stays R.id.down if that row is absent, and becomes
        // R.id.up when down exists but up does not.
        var missingId = R.id.down
        if (ViewBindings.findChildViewById<TextView>(view, R.id.down) != null) {
            val numberRollView = view as NumberRollView
            if (ViewBindings.findChildViewById<TextView>(view, R.id.up) != null) {
                return numberRollView
            }
            missingId = R.id.up
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
