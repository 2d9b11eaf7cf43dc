/*
 * A classifier that can test any value, including null, for a match.
 */
package app.types

import kotlin.reflect.KClassifier

interface Matcher<T> : KClassifier {
    fun test(t: Any?): Boolean
}
