/*
 * Tests map views backed by the standard library's MapBuilder, a reflection TypeToken, a
 * flatbuffer vtable lookup, and the array, index, text, header, range and collection helpers. All
 * views are created over one builder, so a change made through any view shows in the map and in
 * the other views. Once the builder is built, every change made through a view is refused. The
 * file-level suppression lets the test reach the standard library's internal builder classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.collections

import android.net.Uri
import app.misc.*
import app.reflect.TypeToken
import app.stats.ArrayUtils
import app.util.AppHelpers
import app.util.MiscUtils
import app.view.ViewUtilsBase
import java.io.File
import java.nio.*
import java.util.AbstractMap.SimpleEntry
import kotlin.collections.builders.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config

/** Map views, types and buffers, and the number, text and collection helpers. */
@RunWith(RobolectricTestRunner::class)
class LibCollectionsTest {
    /**
     * Returns the thrown exception's message for comparison. The test fails if nothing is thrown,
     * or if the exception is not of type T.
     */
    private inline fun <reified T : Throwable> fails(noinline block: () -> Unit) = assertThrows(T::class.java, block).message

    @Test
    fun mapViewsReadAndWriteThroughTheBuilder() {
        val map = MapBuilder<String, Int>().apply { put("a", 1); put("b", 2); put("c", 1) }
        // All three views write through to map, as the removals below show.
        val (keys, values, entries) = Triple(KeySetView(map), ValuesView(map), EntrySetView(map))
        // Removing an absent key returns false and leaves the size at 2.
        assertTrue(keys.remove("c") && !keys.remove("z") && map.size == 2)
        // Putting c back makes two keys share the value 1.
        map["c"] = 1
        // one of two equal values goes; an entry matches on key and value
        assertTrue(values.remove(1))
        // The test does not fix which of a or c survived, so the survivor is looked up rather than
        // named.
        val left = keys.first { it != "b" }
        // An entry with the right key but the wrong value is not removed.
        assertTrue(entries.contains(SimpleEntry(left, 1)) && !entries.remove(SimpleEntry("b", 9)) && entries.remove(SimpleEntry("b", 2)))
        assertEquals(mapOf(left to 1), map.toMap())
        fails<UnsupportedOperationException> { keys.add("x") }
        fails<UnsupportedOperationException> { values.add(5) }
        fails<UnsupportedOperationException> { entries.add(SimpleEntry("x", 5)) }
        // Removing through the entry iterator takes the last entry, and every view sees the map
        // empty.
        entries.iterator().apply { next(); remove() }
        assertTrue(map.isEmpty() && keys.isEmpty() && values.isEmpty())
        // a built map refuses every change, even an empty one or of an absent entry
        val readOnly = MapBuilder<String, Int>().apply { put("a", 1); build() }
        // Even a removal that would change nothing throws, so the read-only check comes first.
        fails<UnsupportedOperationException> { KeySetView(readOnly).removeAll(emptyList()) }
        fails<UnsupportedOperationException> { ValuesView(readOnly).retainAll(emptyList()) }
        fails<UnsupportedOperationException> { EntrySetView(readOnly).remove(SimpleEntry("z", 0)) }
    }

    @Test
    fun typesAndBuffers() {
        val token = object : TypeToken<MutableList<String>>() {}
        // MutableList<String> reaches reflection as java.util.List<String>, the same type Gson
        // builds here, so the tokens are equal and hash alike.
        val same = TypeToken<Any>(com.google.gson.reflect.TypeToken.getParameterized(List::class.java, String::class.java).type)
        assertTrue(token == same && token.hashCode() == same.hashCode() && token != TypeToken<Any>(List::class.java))
        // Built directly, with no subclass, the token has no type argument to capture, so it
        // throws.
        assertEquals("Missing type parameter.", fails<RuntimeException> { TypeToken<String>() })

        // a flatbuffer: vtable of 8 bytes at 0 (field 0 at +4, field 1 absent), table at 8
        val buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
        // The vtable holds its own size 8, the table size 8, field 0 at offset 4 and field 1 as 0.
        // The table at 8 starts with 8, its distance back to the vtable, and holds 42 at offset 4.
        buffer.putShort(0, 8).putShort(2, 8).putShort(4, 4).putShort(6, 0).putInt(8, 8).putInt(12, 42)
        val t = table.Table().apply { init(8, buffer) }
        // Slot 4 is field 0's entry, giving 4, so the value is read at 8 + 4 = 12.
        assertEquals(42, buffer.getInt(t.offset + t.getVtableEntry(4)))
        // Slot 6 holds 0 for the absent field, and slot 8 lies past the 8-byte vtable, so it also
        // reads 0.
        assertEquals(0, t.getVtableEntry(6) + t.getVtableEntry(8))
    }

    @Test
    @Config(qualifiers = "hdpi")
    fun numbersTextAndCollections() {
        // The binary searches look only at the first n items. Searching 4 among 1, 3, 5 misses
        // with insertion point 2, which gives -3. Searching 8 among -7, 0, 8 finds it at index 2.
        assertEquals(listOf(6, 13, -3, 2), listOf(ArrayUtils.idealByteArraySize(3), ArrayUtils.idealIntArraySize(6),
            ArrayUtils.binarySearchInt(intArrayOf(1, 3, 5, 4), 3, 4), ArrayUtils.binarySearchLong(longArrayOf(-7, 0, 8), 3, 8)))
        assertTrue(ArrayUtils.equalsObjects(null, null) && !ArrayUtils.equalsObjects(null, "a"))

        // A position may equal the size, so 3 in a range of 3 is valid. An element index must be
        // below the size, and a negative size is an argument error.
        assertEquals(3, FlagUtils.checkPositionIndex(3, 3))
        fails<IndexOutOfBoundsException> { FlagUtils.checkElementIndex(3, 3) }
        fails<IllegalArgumentException> { FlagUtils.checkElementIndex(1, -1) }
        // The empty range 2..2 passes. A start after the end fails, and an end past the size fails
        // with a message naming both numbers.
        FlagUtils.checkFromToIndex(2, 2, 5)
        fails<IndexOutOfBoundsException> { FlagUtils.checkFromToIndex(3, 2, 5) }
        assertEquals("end index (6) must not be greater than size (5)", fails<IndexOutOfBoundsException> { FlagUtils.checkFromToIndex(1, 6, 5) })
        // From 0 toward 10 by 3 the last value reached is 9, and from -5 by 3 it is 4. Negative
        // steps count down: 10 to 0 gives 1, and 5 to -5 gives -4. A start already past the end
        // returns the end, 2.
        assertEquals(listOf(9, 4, 1, -4, 2), listOf(FlagUtils.alignToStep(0, 10, 3), FlagUtils.alignToStep(-5, 5, 3),
            FlagUtils.alignToStep(10, 0, -3), FlagUtils.alignToStep(5, -5, -3), FlagUtils.alignToStep(4, 2, 3)))
        fails<IllegalArgumentException> { FlagUtils.alignToStep(0, 1, 0) }
        // The characters alternate, starting with the first string. A first string one longer than
        // the second works; one shorter throws.
        assertEquals("abcde", FlagUtils.interleave("ace", "bd"))
        fails<IllegalArgumentException> { FlagUtils.interleave("a", "bc") }
        assertTrue(FlagUtils.charsMatch('a', 'A', true) && !FlagUtils.charsMatch('a', 'A', false))
        assertTrue(FlagUtils.isWhitespaceOrSpace('\u00a0') && !FlagUtils.isWhitespaceOrSpace('x'))
        // 37 is above the 2..36 radix range that Character accepts.
        fails<IllegalArgumentException> { FlagUtils.checkRadix(37) }
        // base-master gives an empty name and a base density split gives config.<density>. A
        // feature split adds the feature name in front, and a feature master is the feature name
        // alone. A file that does not end in .apk throws.
        assertEquals(listOf("", "config.xxhdpi", "feature.config.xxhdpi", "feature"),
            listOf("base-master_2", "base-xxhdpi", "feature-xxhdpi", "feature-master").map { FlagUtils.getSplitConfigName(File("$it.apk")) })
        fails<IllegalArgumentException> { FlagUtils.getSplitConfigName(File("base.zip")) }
        // The capacity is the expected size divided by 0.75, plus one: 2 gives 3 and 12 gives 17.
        // 1 shl 30 would overflow, so it is capped at Int.MAX_VALUE.
        assertEquals(listOf(3, 17, Int.MAX_VALUE), listOf(2, 12, 1 shl 30).map { AppUtils.expandCapacity(it) })

        assertEquals(2.0, MiscUtils.clampRate(3.0), 0.0)
        assertEquals(1.0f, MiscUtils.coerceIn(5f, 0f, 1f), 0f)
        fails<IllegalArgumentException> { MiscUtils.coerceIn(0f, 2f, 1f) }
        assertEquals(listOf(10, 7, 4, 1), MiscUtils.withStep(10 downTo 1, 3).toList())
        fails<IllegalArgumentException> { MiscUtils.withStep(1..10, 0) }
        // The end is exclusive, so (2, 5) is 2..4. An end of Int.MIN_VALUE gives an empty range
        // instead of wrapping.
        assertTrue(MiscUtils.createIntRange(2, 5) == 2..4 && MiscUtils.createIntRange(0, Int.MIN_VALUE).isEmpty())
        // null adds nothing, and 7 hashes to itself.
        assertEquals("a".hashCode() + 7, MiscUtils.sumHashCodes(setOf("a", null, 7)))
        // hdpi scales by 1.5, so 10.3 dp is 15.45 px, which comes out as 15.
        assertEquals(15, MiscUtils.dpToPx(RuntimeEnvironment.getApplication(), 10.3f))

        // Adding the exception to itself is ignored, so only the RuntimeException is kept.
        val error = IllegalStateException().also { LibHelpers.addSuppressed(it, it); LibHelpers.addSuppressed(it, RuntimeException()) }
        assertEquals(1, error.suppressed.size)
        // Only ASCII letters are raised; é stays as it is.
        assertEquals("ABé-Z", LibHelpers.toUpperAscii("abé-z"))
        // Tab, space and tilde are allowed in a value.
        LibHelpers.checkHeaderValue("a\tb ~", "X-Id")
        assertEquals("Unexpected char 0x20 at 1 in header name: X Id", fails<IllegalArgumentException> { LibHelpers.checkHeaderName("X Id") })
        fails<IllegalArgumentException> { LibHelpers.checkHeaderName("") }
        assertEquals("Unexpected char 0x7f at 1 in X-Id value: a\u007f", fails<IllegalArgumentException> { LibHelpers.checkHeaderValue("a\u007f", "X-Id") })
        // Messages give the character as two-digit hex with its index. The value is shown, except
        // for Authorization, where it is left out.
        assertEquals("Unexpected char 0x01 at 0 in Authorization value", fails<IllegalArgumentException> { LibHelpers.checkHeaderValue("\u0001", "Authorization") })
        // Only the media authority counts, and a null Uri gives false.
        assertEquals(listOf(true, false, false), listOf("content://media/external/audio/media/1", "content://other/1", null)
            .map { LibHelpers.isMediaContentUri(it?.let(Uri::parse)) })

        // An empty list comes back as the shared empty list itself.
        assertSame(emptyList<Any>(), AppHelpers.singleOrEmpty(ArrayList<Any>()))
        assertEquals(listOf(3), AppHelpers.singleOrEmpty(arrayListOf(3)))
        val built = ListBuilder<Int>().apply { add(4) }
        // Making the list read-only finishes the builder, so adding to it afterwards throws.
        assertEquals(listOf(4), AppHelpers.toReadOnlyList(built))
        fails<UnsupportedOperationException> { built.add(5) }

        // a collection whose size() is wrong either way gives what its iterator yields
        fun sized(size: Int, vararg items: Int) = object : AbstractCollection<Int>() {
            override val size = size
            override fun iterator() = items.iterator()
        }
        // The array follows what the iterator yields, not size(): reported 2 with three items
        // gives three elements, and reported 3 with one item gives one.
        assertArrayEquals(arrayOf<Any?>(1, 2, 3), ViewUtilsBase.toArray(sized(2, 1, 2, 3)))
        assertArrayEquals(arrayOf<Any?>(1), ViewUtilsBase.toArray(sized(3, 1)))
        val into = arrayOf<Any?>("x", "x", "x", "x")
        // When the items fit, the given array is filled and returned. The slot just after the
        // items is set to null, and later slots stay as they were.
        assertSame(into, ViewUtilsBase.toTypedArray(listOf(1, 2), into))
        assertArrayEquals(arrayOf<Any?>(1, 2, null, "x"), into)
        // An array too small is replaced by a new one of the same component type, here Integer[].
        val grown = ViewUtilsBase.toTypedArray(listOf(1, 2), arrayOfNulls<Int>(1) as Array<Any?>)
        assertTrue(grown.toList() == listOf(1, 2) && grown.javaClass == Array<Int?>::class.java)

        // A null key matches the null at index 1, so "x" comes back. A key whose index lies past
        // the end of the values array gives null.
        assertEquals("x", app.util.ViewUtils.lookupByKey(null, arrayOf("a", null), arrayOf("1", "x")))
        assertNull(app.util.ViewUtils.lookupByKey("b", arrayOf("a", "b"), arrayOf("1")))
    }
}
