/*
 * An artist identified by a numeric id, with its name.
 */
package com.daltezo.music.model

data class Artist(val id: Long, val name: String)
