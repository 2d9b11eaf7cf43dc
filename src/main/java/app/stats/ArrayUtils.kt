/*
 * Supplies static array helpers: capacity rounding for byte- and int-backed arrays, binary
 * searches over the sorted prefix of int and long arrays, a null-tolerant equality test, and
 * shared empty arrays. An instance only answers provide(), by reading a value from SharedFlags.
 * The searches return either a found index or an inverted insertion point, and callers tell the
 * two apart by sign.
 */
package app.stats

import app.misc.FlagRegistry
import app.misc.ValueProvider
import com.google.android.gms.internal.measurement.SharedFlags
import media.MediaListener
import widgets.Supplier

class ArrayUtils() : ValueProvider, MediaListener, Supplier {

    /**
     * The Int argument is ignored, so the result is the same as the no-argument constructor.
     */
    constructor(@Suppress("UNUSED_PARAMETER") i: Int) : this()

    override fun provide(): Any {
        val config = FlagRegistry.flag
        return SharedFlags.FLAGS.zza().h()
    }

    companion object {
        /**
         * Rounds need * 8 up to the next 2^k - 12 for k 4..31, then divides by 8. Example: need = 3
         * gives 24, first fitting 64 - 12 = 52, result 6.
         */
        fun idealByteArraySize(need: Int): Int {
            val bytes = need * 8
            var shift = 4
            while (true) {
                if (shift >= 32) {
                    break
                }
                if (bytes <= (1 shl shift) - 12) {
                    return ((1 shl shift) - 12) / 8
                }
                shift++
            }
            return bytes / 8
        }

        /**
         * Searches the first size entries, which must be sorted ascending. Returns a matching index,
         * or the inverted insertion point: for [1, 3, 5], 4 gives -3.
         */
        fun binarySearchInt(array: IntArray, size: Int, value: Int): Int {
            var hi = size - 1
            var lo = 0
            while (lo <= hi) {
                // ushr treats the sum as unsigned, so the midpoint stays correct even when lo + hi
                // overflows Int.
                val mid = (lo + hi) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    lo = mid + 1
                } else {
                    // At this point midValue >= value, so this test passing means the two are
                    // equal.
                    if (midValue <= value) {
                        return mid
                    }
                    hi = mid - 1
                }
            }
            // lo is where value would be inserted, and inv() gives -(lo + 1), which is always
            // negative. Example: with size 0 the loop is skipped and the result is -1.
            return lo.inv()
        }

        /**
         * Same search and return convention as binarySearchInt, over longs.
         */
        fun binarySearchLong(array: LongArray, size: Int, value: Long): Int {
            var hi = size - 1
            var lo = 0
            while (lo <= hi) {
                val mid = (lo + hi) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    lo = mid + 1
                } else {
                    if (midValue <= value) {
                        return mid
                    }
                    hi = mid - 1
                }
            }
            return lo.inv()
        }

        /**
         * Same rounding with factor 4. Example: need = 5 gives 20, which fits 32 - 12 = 20 exactly,
         * so the result is 5.
         */
        fun idealIntArraySize(need: Int): Int {
            val bytes = need * 4
            var shift = 4
            while (true) {
                if (shift >= 32) {
                    break
                }
                if (bytes <= (1 shl shift) - 12) {
                    return ((1 shl shift) - 12) / 4
                }
                shift++
            }
            return bytes / 4
        }

        /**
         * The reference check makes two nulls equal. A null first argument with a non-null second
         * gives false without calling equals.
         */
        fun equalsObjects(first: Any?, second: Any?): Boolean {
            return first === second || (first != null && first.equals(second))
        }

        val INSTANCE = ArrayUtils()
        val INSTANCE_ALT = ArrayUtils()
        /**
         * These zero-length arrays can hold no elements, so one shared instance per type is
         * enough.
         */
        val EMPTY_INTS: IntArray = IntArray(0)
        val EMPTY_LONGS: LongArray = LongArray(0)
        val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any>(0)
    }
}
