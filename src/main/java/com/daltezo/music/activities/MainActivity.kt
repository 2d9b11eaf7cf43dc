/*
 * Hosts the navigation graph and the bottom bar, and binds the player service on creation. While
 * started, it listens for MusicService broadcasts and routes each one either to the library view
 * model or to the playback controls fragment. Registration in onStart and removal in onStop must
 * stay paired, so broadcasts sent while the activity is stopped are missed.
 */
package com.daltezo.music.activities

import activity.BaseActivity
import analytics.EventLog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.navigation.setupWithNavController
import app.view.UiUtils
import com.daltezo.music.R
import com.daltezo.music.fragments.LibraryViewModel
import com.daltezo.music.fragments.player.card.CardPlaybackControlsFragment
import com.daltezo.music.helper.MusicPlayerRemote
import com.daltezo.music.service.MusicService
import com.google.android.material.navigation.NavigationBarView
import navigation.SharedElementNavigator

/** The launcher: the app's screens in a NavHostFragment, with a bottom navigation bar. */
class MainActivity : BaseActivity() {
    /** MusicService's notices: a play state change retitles the playback bar, a media store change reloads the library. */
    private val changeReceiver = object : BroadcastReceiver() {
        // With the filter set up in onStart, the only other action is PLAY_STATE_CHANGED; the cast
        // requires the playback_controls container to hold a CardPlaybackControlsFragment.
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == MusicService.MEDIA_STORE_CHANGED) {
                LibraryViewModel.of(this@MainActivity).reload()
            } else {
                (supportFragmentManager.findFragmentById(R.id.playback_controls) as CardPlaybackControlsFragment).updateTitle()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navHost = supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val navController = navHost.navController
        // The shared-element navigator is added before setGraph, because setGraph navigates to the
        // start destination and needs every navigator the graph names.
        navController.navigatorProvider.addNavigator(
            SharedElementNavigator(this, navHost.childFragmentManager, R.id.fragment_container)
        )
        navController.setGraph(R.navigation.main_graph)
        findViewById<NavigationBarView>(R.id.bottom_navigation).setupWithNavController(UiUtils.navController(this))
        MusicPlayerRemote.bindToService(this)
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter(MusicService.PLAY_STATE_CHANGED)
        filter.addAction(MusicService.MEDIA_STORE_CHANGED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Not exported, so only broadcasts from this app reach the receiver; the flag exists
            // from API 33, and older versions use the two-argument call.
            registerReceiver(changeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(changeReceiver, filter)
        }
    }

    override fun onStop() {
        unregisterReceiver(changeReceiver)
        super.onStop()
    }

    fun logEvent(name: String) {
        EventLog.logEvent(name)
    }
}
