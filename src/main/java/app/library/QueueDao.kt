/*
 * Declares reads and writes for queued songs; every parameter and result is nullable.
 */
package app.library

interface QueueDao {
    val queue: List<QueuedSong?>?

    fun getQueueFrom(id: Long): List<QueuedSong?>?

    fun insertQueuedSong(song: QueuedSong?)

    fun updateQueuedSong(song: QueuedSong?)

    fun deleteQueuedSong(song: QueuedSong?)
}
