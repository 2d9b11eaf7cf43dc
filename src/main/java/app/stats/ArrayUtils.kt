package app.stats

import app.misc.Configs
import app.misc.ValueProvider
import com.google.android.gms.internal.measurement.SharedFlags
import media.MediaListener
import widgets.Supplier

class ArrayUtils() : ValueProvider, MediaListener, Supplier {

    constructor(@Suppress("UNUSED_PARAMETER") i: Int) : this()

    override fun provide(): Any {
        val config = Configs.current
        return SharedFlags.FLAGS.zza().h()
    }

    companion object {
        /**
         * Rounds i * 8 up to the next 2^k - 12 for k 4..31, then divides by 8. Example: i = 3
         * gives 24, first fitting 64 - 12 = 52, result 6.
         */
        fun idealByteArraySize(i: Int): Int {
            val i1 = i * 8
            var i2 = 4
            while (true) {
                if (i2 >= 32) {
                    break
                }
                if (i1 <= (1 shl i2) - 12) {
                    return ((1 shl i2) - 12) / 8
                }
                i2++
            }
            // Reached only when no 2^k - 12 is large enough.
            return i1 / 8
        }

        /**
         * Searches the first i entries, which must be sorted ascending. Returns a matching index,
         * or the inverted insertion point: for [1, 3, 5], 4 gives -3.
         */
        fun binarySearchInt(iArr: IntArray, i: Int, i2: Int): Int {
            var i3 = i - 1
            var i4 = 0
            while (i4 <= i3) {
                // ushr keeps the midpoint correct even if the sum overflows Int.
                val i5 = (i4 + i3) ushr 1
                val i6 = iArr[i5]
                if (i6 < i2) {
                    i4 = i5 + 1
                } else {
                    if (i6 <= i2) {
                        return i5
                    }
                    i3 = i5 - 1
                }
            }
            return i4.inv()
        }

        /**
         * Same as binarySearchInt for longs. With duplicates, any matching index may be returned.
         */
        fun binarySearchLong(jArr: LongArray, i: Int, j: Long): Int {
            var i3 = i - 1
            var i4 = 0
            while (i4 <= i3) {
                val i5 = (i4 + i3) ushr 1
                val j2 = jArr[i5]
                if (j2 < j) {
                    i4 = i5 + 1
                } else {
                    if (j2 <= j) {
                        return i5
                    }
                    i3 = i5 - 1
                }
            }
            return i4.inv()
        }

        /**
         * Same rounding with factor 4. Example: i = 5 gives 20, which fits 32 - 12 = 20 exactly,
         * so the result is 5.
         */
        fun idealIntArraySize(i: Int): Int {
            val i1 = i * 4
            var i2 = 4
            while (true) {
                if (i2 >= 32) {
                    break
                }
                if (i1 <= (1 shl i2) - 12) {
                    return ((1 shl i2) - 12) / 4
                }
                i2++
            }
            return i1 / 4
        }

        /**
         * Null-safe: two nulls are equal, and null never equals a non-null value.
         */
        fun equalsObjects(obj: Any?, obj2: Any?): Boolean {
            return obj === obj2 || (obj != null && obj.equals(obj2))
        }

        val INSTANCE = ArrayUtils()
        val INSTANCE_ALT = ArrayUtils()
        val EMPTY_INTS: IntArray = IntArray(0)
        val EMPTY_LONGS: LongArray = LongArray(0)
        val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls<Any>(0)
    }
}
