/*
 * Inflates the search screen's layout and resolves each of its views once in the constructor. The
 * fragment then reads these final fields instead of searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltezo.music.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** The views of the search screen (layout fragment_search). */
public final class SearchBinding {
    public final View root;
    public final EditText searchView;
    public final View clearText;
    public final RecyclerView recyclerView;
    public final View empty;
    public final ExtendedFloatingActionButton floatingButton;
    public final View keyboardPopup;

    private SearchBinding(View root) {
        this.root = root;
        // Each lookup gives null when the inflated tree has no view with that id.
        searchView = root.findViewById(R.id.searchView);
        clearText = root.findViewById(R.id.clearText);
        recyclerView = root.findViewById(R.id.recyclerView);
        empty = root.findViewById(R.id.empty);
        floatingButton = root.findViewById(R.id.floatingButton);
        keyboardPopup = root.findViewById(R.id.keyboardPopup);
    }

    public static SearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, LayoutInflater returns the parent rather than the inflated
        // layout. The root field is then the parent, and every lookup searches the parent's whole
        // tree.
        return new SearchBinding(inflater.inflate(R.layout.fragment_search, parent, attachToParent));
    }
}
