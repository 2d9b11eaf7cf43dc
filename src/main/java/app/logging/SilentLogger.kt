/*
 * Logger whose threshold is NONE and whose display discards everything.
 */
package app.logging

import org.koin.core.logger.Level

internal class SilentLogger : Logger(Level.NONE) {

    override fun display(level: Level, msg: String) {
    }
}
