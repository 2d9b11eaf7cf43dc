/*
 * Loads the device's songs off the main thread into LiveData that one activity's screens share,
 * draws eight random suggestions from the same load, and passes through the playlist database's
 * live query. A load runs when the model is created and again on each reload call, and onCleared
 * cancels any load still running.
 */
package com.daltezo.music.fragments

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.daltezo.music.db.PlaylistDatabase
import com.daltezo.music.db.PlaylistWithSongs
import com.daltezo.music.model.Song
import com.daltezo.music.util.MusicUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The library the screens show: the device's songs, eight suggested ones, the playlists. */
class LibraryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later reloads still run;
     * Main lets results be set through value.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val songs = MutableLiveData<List<Song>>()
    private val suggestions = MutableLiveData<List<Song>>()

    init {
        reload()
    }

    /** Reads the songs again and picks new suggestions from them. */
    fun reload() {
        scope.launch {
            // The read runs on the IO pool, then the coroutine resumes on Main before the LiveData
            // writes.
            val list = withContext(Dispatchers.IO) { MusicUtil.getSongs(getApplication()) }
            songs.value = list
            // The home card has eight slots: with fewer songs there are no suggestions.
            suggestions.value = if (list.size < 8) emptyList() else list.shuffled().take(8)
        }
    }

    fun getSongs(): LiveData<List<Song>> = songs

    fun getSuggestions(): LiveData<List<Song>> = suggestions

    fun getPlaylists(): LiveData<List<PlaylistWithSongs>> =
        PlaylistDatabase.getInstance(getApplication()).playlistsWithSongsLiveData()

    override fun onCleared() {
        scope.cancel()
    }

    companion object {
        /** The activity's library (its screens share one). */
        fun of(activity: FragmentActivity): LibraryViewModel = ViewModelProvider(
            activity, ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
        ).get(LibraryViewModel::class.java)
    }
}
