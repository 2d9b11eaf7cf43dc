package id

typealias Playback = app.player.Playback
