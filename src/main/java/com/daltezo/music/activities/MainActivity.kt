package com.daltezo.music.activities

import activity.BaseActivity
import analytics.EventLog
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.navigation.setupWithNavController
import com.bumptech.glide.e_2
import com.daltezo.music.R
import com.daltezo.music.helper.MusicPlayerRemote
import com.google.android.material.navigation.NavigationBarView
import navigation.SharedElementNavigator

/** The launcher: the app's screens in a NavHostFragment, with a bottom navigation bar. */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val navHost = supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val navController = navHost.navController
        navController.navigatorProvider.addNavigator(
            SharedElementNavigator(this, navHost.childFragmentManager, R.id.fragment_container)
        )
        navController.setGraph(R.navigation.main_graph)
        findViewById<NavigationBarView>(R.id.bottom_navigation).setupWithNavController(e_2.i(this))
        MusicPlayerRemote.bindToService(this)
    }

    fun logEvent(name: String) {
        EventLog.logEvent(name)
    }
}
