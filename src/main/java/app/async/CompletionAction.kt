/*
 * As a fun interface it can be written as a Kotlin lambda that takes the Boolean result.
 */
package app.async

/** Told once whether the work succeeded. */
fun interface CompletionAction {
    fun complete(result: Boolean)
}
