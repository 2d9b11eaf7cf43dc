/*
 * Exercises the cursor and SQLite schema readers, the MP4 and FLAC header sniffers, the AVC and
 * HEVC codec strings, the extractor lists, Tink HMAC key parsing and date formats, all fed from
 * hand-built inputs. The private builders compose those inputs: bytes keeps the low 8 bits of each
 * int, box prefixes a four-character type with a size that counts its own 8-byte header, and ftyp
 * fills a box with a major brand, a minor version and one compatible brand. The file-level
 * suppression lets the tests call members the compiler would otherwise hide. Each test only reads
 * shared state, and the SDK level it alters is put back before it returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import app.misc.*
import app.ui.attrs.ViewAttrsHelper
import com.google.crypto.tink.internal.ProtoKeySerialization
import com.google.crypto.tink.mac.HmacKey
import com.google.crypto.tink.mac.HmacParameters
import com.google.crypto.tink.proto.*
import com.google.crypto.tink.shaded.protobuf.ByteString
import java.security.GeneralSecurityException
import java.util.*
import media.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

/** Cursor and SQLite readers, media sniffing on real bytes, codec strings, key parsing and formats. */
@RunWith(RobolectricTestRunner::class)
class LibDataFilesTest {
    /**
     * Returns the thrown exception's message so callers can compare it. The test fails if nothing
     * is thrown, or if what is thrown is not T or a subclass of it.
     */
    private inline fun <reified T : Throwable> fails(noinline block: () -> Unit) = assertThrows(T::class.java, block).message

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /**
     * The size fits in the last of the four size bytes only while 8 plus the payload stays at most
     * 255. For example, box("moof") with no payload has size 8.
     */
    private fun box(type: String, vararg payload: Int) = bytes(0, 0, 0, 8 + payload.size) + type.toByteArray() + bytes(*payload)

    /**
     * The payload is 4 + 4 + 4 = 12 bytes, so every box built here is 20 bytes long.
     */
    private fun ftyp(major: String, compatible: String = "mp41") = box("ftyp", *(major + "\u0000\u0000\u0002\u0000" + compatible).map { it.code }.toIntArray())

    private fun mp4(data: ByteArray, fragmented: Boolean, known: Boolean = true) = AppUtils.isSupportedMp4(ExtractorInput(data, known), fragmented)

    @Test
    fun cursorsAndSqliteSchemaReaders() {
        // The second column name carries backquotes. A lookup by plain name still finds it at
        // index 1, but getStringColumn below must be given the backquoted form.
        val cursor = MatrixCursor(arrayOf("id", "`name`", "note")).apply { addRow(arrayOf<Any?>(3, "a", null)) }
        // Index -1 marks a missing column. The throwing variant turns that into a message listing
        // every column in cursor order.
        assertEquals(listOf(0, 1, -1), listOf("id", "name", "title").map { FlagUtils.getColumnIndex(cursor, it) })
        assertEquals("column 'title' does not exist. Available columns: id, `name`, note",
            fails<IllegalArgumentException> { FlagUtils.getColumnIndexOrThrow(cursor, "title") })
        // SQLite before API 26 may report "table.column": found by suffix, case-sensitively, after at least one character
        val qualified = MatrixCursor(arrayOf("u.ID", "u.id", "`t.name`", ".x"))
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static field shared by the whole JVM, so the finally block restores it even
        // when the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 25)
        try {
            // "id" matches only "u.id" at index 1, because "u.ID" differs in case. "name" matches
            // "`t.name`". ".x" has nothing before its dot, so x gives -1.
            assertEquals(listOf(1, 2, -1), listOf("id", "name", "x").map { FlagUtils.getColumnIndex(qualified, it) })
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // A cursor starts before its first row, so it must move before any column is read.
        assertTrue(LibHelpers.INSTANCE.moveToNext(cursor))
        assertEquals(listOf(3, "a", null), listOf(LibHelpers.getIntColumn(cursor, "id"), LibHelpers.getStringColumn(cursor, "`name`"), LibHelpers.getNullableStringColumn(cursor, "note")))
        // note holds null, so the non-nullable reader throws with the column name, while the
        // nullable reader above returns null.
        assertEquals("invalid column note", fails<IllegalStateException> { LibHelpers.getStringColumn(cursor, "note") })
        fails<IllegalStateException> { LibHelpers.getLongColumn(cursor, "x") }

        // SQLiteDatabase.create(null) opens an in-memory database, so nothing outlives the test.
        val db = FrameworkSQLiteDatabase(SQLiteDatabase.create(null))
        db.execSQL("CREATE TABLE a(id INTEGER, x TEXT, y INTEGER, PRIMARY KEY(id, x))")
        db.execSQL("CREATE TABLE p(k INTEGER PRIMARY KEY)")
        // b has two foreign keys: key 0 on (i, s) referencing a's composite primary key, and key 1
        // on pk referencing p.
        db.execSQL("CREATE TABLE b(i INTEGER, s TEXT, pk INTEGER REFERENCES p(k), FOREIGN KEY(i, s) REFERENCES a(id, x))")
        db.execSQL("CREATE UNIQUE INDEX by_yx ON a(y DESC, x)")
        // Each row becomes "id sequence from to", so the list order shows how the reader orders
        // the keys.
        fun keys(c: android.database.Cursor) = LibHelpers.readForeignKeys(c).map { "${it.id} ${it.sequence} ${it.from} ${it.to}" }
        val expected = listOf("0 0 i id", "0 1 s x", "1 0 pk k")
        assertEquals(expected, db.query("PRAGMA foreign_key_list(`b`)").use { keys(it) })
        // These rows come in a different order and with the columns rearranged. They must still
        // read the same, so columns are found by name and the result comes out ordered by id, then
        // sequence.
        assertEquals(expected, keys(MatrixCursor(arrayOf("seq", "to", "id", "from")).apply {
            addRow(arrayOf(0, "k", 1, "pk")); addRow(arrayOf(1, "x", 0, "s")); addRow(arrayOf(0, "id", 0, "i"))
        }))
        // The index was created with y DESC, so the reader has to report each column's sort order
        // as well as its name. The !! fails the test if null comes back.
        val index = LibHelpers.readIndexInfo(db, "by_yx", true)!!
        assertEquals(listOf(listOf("y", "x"), listOf("DESC", "ASC")), listOf(index.columns, index.orders))
    }

    @Test
    fun mediaBytesCodecStringsAndExtractors() {
        // an MP4 needs a compatible ftyp that ends inside the input, then agrees on fragmentation
        val plain = ftyp("isom") + box("moov", 0, 0, 0, 8, *"free".map { it.code }.toIntArray())
        // The plain file is accepted even with known = false, and refused when fragmentation is
        // expected.
        assertTrue(mp4(plain, false, known = false) && !mp4(plain, true))
        val fragmented = ftyp("isom") + box("moov") + box("moof")
        // A moof box after moov marks the file as fragmented, so both answers flip.
        assertTrue(mp4(fragmented, true) && !mp4(fragmented, false))
        // Major brand 3gp5 is enough even with an unfamiliar compatible brand. Two unfamiliar
        // brands are refused.
        assertTrue(mp4(ftyp("3gp5", "abcd") + box("free"), false) && !mp4(ftyp("abcd", "efgh") + box("free"), false))
        // An ftyp with nothing after it is refused, and so is a header whose size field is zero.
        assertFalse(mp4(ftyp("3gp5"), false) || mp4(bytes(0, 0, 0, 0) + "ftyp".toByteArray(), false, known = false))
        // Size 1 means a 64-bit size follows. Here that size is 28: 4 + 4 header bytes, 8 size
        // bytes, and the 12-byte M4A payload copied from a built ftyp.
        assertTrue(mp4(bytes(0, 0, 0, 1) + "ftyp".toByteArray() + bytes(0, 0, 0, 0, 0, 0, 0, 28) + ftyp("M4A ").copyOfRange(8, 20) + box("free"), false))
        // A size of 4 is smaller than the 8-byte header itself.
        assertFalse(mp4(bytes(0, 0, 0, 4) + "ftyp".toByteArray(), false))

        // FLAC frame headers: fixed blocks (frame 10 of 4096), variable ones with sizes read after the number
        val stream = FrameHeaderInfo().apply { channelAssignment = 2; bitsPerSampleCode = 4; maxBlockSize = 4096; sampleRate = 44000; sampleRateCode = 9 }
        // Copies the header into a ByteReader. Returns the number stored in the LongHolder on a
        // match, else null.
        fun frame(header: ByteArray, sync: Int, info: FrameHeaderInfo = stream) =
            LongHolder().takeIf { ProtoUtils.matchesFrameHeader(ByteReader(header.size).apply { header.copyInto(data) }, info, sync, it) }?.value
        val fixed = bytes(0xFF, 0xF8, 0xC9, 0x18, 0x0A, 0xF4)
        // 40960 is 10 × 4096: with fixed blocks the frame number is scaled by the stream's block
        // size.
        assertEquals(40960L, frame(fixed, 0xFFF8))
        // Under sync 0xFFF9 the header is of the variable kind, and the expected value is 300.
        assertEquals(300L, frame(bytes(0xFF, 0xF9, 0x6C, 0x18, 0xC4, 0xAC, 0xFF, 44, 0x8D), 0xFFF9))
        // Each of these gives null: the fixed header under the other sync, the same header with
        // its last byte zeroed, and one with a changed third byte.
        assertNull(frame(fixed, 0xFFF9) ?: frame(fixed.copyOf().also { it[5] = 0 }, 0xFFF8) ?: frame(bytes(0xFF, 0xF8, 0x09, 0x18, 0x0A, 0xF4), 0xFFF8))
        // a channel count or a block size the stream info does not allow
        assertNull(frame(fixed, 0xFFF8, FrameHeaderInfo().apply { channelAssignment = 1; bitsPerSampleCode = 4; maxBlockSize = 4096; sampleRateCode = 9 })
            ?: frame(fixed, 0xFFF8, FrameHeaderInfo().apply { channelAssignment = 2; bitsPerSampleCode = 4; maxBlockSize = 1024; sampleRateCode = 9 }))
        // Code 7 reads a 16-bit value and adds one, so 0xFFFF gives 65536.
        assertEquals(65536, ProtoUtils.blockSizeFor(ByteReader(2).apply { data.fill(-1) }, 7))

        // Profile 66, constraints 0xC0 and level 30 become the upper-case hex bytes 42, C0 and 1E.
        assertEquals("avc1.42C01E", ViewAttrsHelper.buildAvcCodecString(66, 0xC0, 30))
        // Profile space 0 adds no letter and tier false gives L. Trailing zero constraint bytes
        // are dropped, leaving only B0.
        assertEquals("hvc1.1.60.L93.B0", ViewAttrsHelper.buildHevcCodecString(0, false, 1, 0x60, intArrayOf(0xB0, 0, 0, 0, 0, 0), 93))
        // Profile space 1 adds the letter A and tier true gives H. Constraint bytes are kept up to
        // the last non-zero one, so 90.00.01 stays.
        assertEquals("hvc1.A2.4.H120.90.00.01", ViewAttrsHelper.buildHevcCodecString(1, true, 2, 4, intArrayOf(0x90, 0, 1, 0, 0, 0), 120))

        val extractors = AppHelpers.defaultInstance.extractorsFor(Uri.EMPTY, emptyMap<Any, Any>())
        assertEquals(listOf(PrimaryExtractor::class, SecondaryExtractor::class, TertiaryExtractor::class), extractors.map { it::class })
        assertEquals(listOf(FrameReader::class, StreamReader::class), app.view.UiUtils.INSTANCE.createReaders(Uri.EMPTY, null).map { it::class })
        // The lookup throws ClassNotFoundException because the class it loads is absent from the
        // test classpath.
        fails<ClassNotFoundException> { app.playlist.PlaylistUtils.INSTANCE.getMidiExtractorConstructor() }
    }

    @Test
    fun keysAndFormats() {
        val url = "type.googleapis.com/google.crypto.tink.HmacKey"
        // Builds a serialized HmacKey with a 32-byte key value and a 16-byte tag. Each argument
        // changes one field or the wrapper, and the parsed key is cast to HmacKey.
        fun parse(version: Int = 0, hash: HashType = HashType.SHA256, typeUrl: String = url, value: ByteString? = null,
                  prefix: OutputPrefixType = OutputPrefixType.TINK, id: Int? = 123) =
            app.ui.util.ViewUtils.sharedInstance.parseHmacParameters(ProtoKeySerialization.create(typeUrl, value
                ?: com.google.crypto.tink.proto.HmacKey.newBuilder().setVersion(version).setParams(HmacParams.newBuilder().setHash(hash).setTagSize(16))
                    .setKeyValue(ByteString.copyFrom(ByteArray(32))).build().toByteString(),
                KeyData.KeyMaterialType.SYMMETRIC, prefix, id)) as HmacKey
        val key = parse()
        // The key size is taken from the 32-byte key value, and the TINK prefix becomes the TINK
        // variant.
        assertEquals(HmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(16)
            .setHashType(HmacParameters.HashType.SHA256).setVariant(HmacParameters.Variant.TINK).build(), key.parameters)
        assertEquals(123, key.idRequirementOrNull)
        // A RAW prefix maps to NO_PREFIX and carries no id requirement, so null is passed.
        val raw = parse(hash = HashType.SHA512, prefix = OutputPrefixType.RAW, id = null).parameters
        assertTrue(raw.variant == HmacParameters.Variant.NO_PREFIX && raw.hashType == HmacParameters.HashType.SHA512)
        assertEquals(HmacParameters.Variant.LEGACY, parse(hash = HashType.SHA1, prefix = OutputPrefixType.LEGACY).parameters.variant)
        fails<IllegalArgumentException> { parse(typeUrl = "type.googleapis.com/x") }
        // Each failure has its own message: a version other than 0, an unknown hash, and bytes
        // that do not parse as an HmacKey.
        assertEquals(listOf("Only version 0 keys are accepted", "Unable to parse HashType: 0", "Parsing HmacKey failed"),
            listOf({ parse(1) }, { parse(hash = HashType.UNKNOWN_HASH) }, { parse(value = ByteString.copyFrom(bytes(0xFF, 0xFF))) })
                .map { fails<GeneralSecurityException> { it() } })
        // The helper's codes sit 2 above HpkeKem's ordinals, so ordinal 0 is looked up as code 2.
        // Code 0 gives UNRECOGNIZED.
        for (kem in HpkeKem.values()) assertEquals(kem.name, AppHelpers.hpkeKemName(kem.ordinal + 2))
        assertEquals("UNRECOGNIZED", AppHelpers.hpkeKemName(0))

        // Formats the epoch in UTC so the result does not depend on the machine's zone. The two
        // arguments are DateFormat style codes.
        fun format(date: Int, time: Int) = AppHelpers.createDateFormat(date, time).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(0))
        // Style 0 is FULL. Styles 2 and 3 give a MEDIUM date and a SHORT time.
        assertEquals(listOf("Thursday, January 1, 1970 12:00:00 AM UTC", "Jan 1, 1970 12:00 AM"), listOf(format(0, 0), format(2, 3)))
        // A style outside 0..3 throws, on either argument.
        fails<IllegalArgumentException> { format(4, 0) }
        fails<IllegalArgumentException> { format(0, -1) }
    }
}
