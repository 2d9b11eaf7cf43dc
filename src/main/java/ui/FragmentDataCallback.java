package ui;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import adapters.PlaylistAdapter;

import com.daltezo.music.fragments.base.AbsRecyclerViewFragment;
import com.daltezo.music.fragments.playlists.PlaylistsFragment;

import extensions.ToastUtils;

import java.util.List;

import kotlin.collections.EmptyList;

import tasks.FailureListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class serves two owners. As an observer the owner must be a PlaylistsFragment; as a failure
 * listener it must be a FragmentActivity. Any other owner throws ClassCastException.
 */
public final class FragmentDataCallback implements FailureListener, Observer {

    public final Object owner;

    public FragmentDataCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object value) {
        AbsRecyclerViewFragment fragment = (PlaylistsFragment) this.owner;
        List playlists = (List) value;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(playlists, "it");
        // An empty list is swapped for the shared EmptyList instance. Both branches refresh the
        // whole adapter.
        if (playlists.isEmpty()) {
            PlaylistAdapter adapter = (PlaylistAdapter) fragment.adapter;
            // With no adapter yet, this update is dropped, not deferred.
            if (adapter != null) {
                EmptyList dataSet = EmptyList.INSTANCE;
                Intrinsics.checkNotNullParameter(dataSet, "dataSet");
                adapter.dataSet = dataSet;
                adapter.notifyDataSetChanged();
            }
        } else {
            PlaylistAdapter adapter = (PlaylistAdapter) fragment.adapter;
            if (adapter != null) {
                adapter.dataSet = playlists;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(Exception e) {
        // The owner is cast to FragmentActivity and used as the toast's context.
        FragmentActivity activity = (FragmentActivity) this.owner;
        Intrinsics.checkNotNullParameter(activity, "$this_installLanguageAndRecreate");
        ToastUtils.showToast(activity, "Language download failed.", Toast.LENGTH_SHORT);
    }
}
