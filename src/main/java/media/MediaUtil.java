/*
 * Keeps the device SDK level and a CRC-8 table that is built once at class load.
 */
package media;

import android.os.Build;

/** Shared values for the media readers. */
public final class MediaUtil {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    /** CRC-8 table, polynomial x^8 + x^2 + x + 1 (0x07), most significant bit first. */
    public static final int[] CRC8_TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                // For i = 1 the bit reaches 0x80 after seven shifts, and the eighth shift XORs in
                // 0x07, so CRC8_TABLE[1] = 0x07.
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
            }
            CRC8_TABLE[i] = crc;
        }
    }

    private MediaUtil() {
    }
}
