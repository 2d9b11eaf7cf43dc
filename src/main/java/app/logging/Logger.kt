/*
 * Passes messages at or above the mutable threshold level to the subclass's display.
 */
package app.logging

import org.koin.core.logger.Level

abstract class Logger(
    var level: Level,
) {
    fun debug(msg: String) = log(Level.DEBUG, msg)
    fun info(msg: String) = log(Level.INFO, msg)

    abstract fun display(level: Level, msg: String)

    fun isAt(lvl: Level): Boolean = level <= lvl

    fun log(level: Level, msg: String) {
        if (this.level <= level)
            display(level, msg)
    }

    /**
     * The lambda runs only if the level passes, so skipped messages are never built.
     */
    fun log(lvl: Level, msg: () -> String) {
        if (isAt(lvl))
            log(lvl, msg())
    }
}
