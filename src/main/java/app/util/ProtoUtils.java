/*
 * Collects static helpers for byte parsing and checking: decoding and validating an audio frame
 * header from a ByteReader, mapping a block-size code to a sample count, escaping a byte string
 * into printable text, choosing one of three AdExecutors modes from two configuration flags, and
 * null checks that throw descriptive errors. matchesFrameHeader reads the header in stream order
 * and calls blockSizeFor partway through, so both advance the same reader position; it then checks
 * a CRC-8 over the bytes it consumed. The static fields are constants and singletons made once at
 * class load, and no method changes them.
 */
package app.util;

import coroutines.SymbolMarker;

import com.google.android.gms.internal.ads.AdExecutors;
import com.google.android.gms.internal.ads.zzgwv;
import com.google.android.gms.internal.measurement.SharedFlags;

import app.misc.FlagRegistry;
import app.misc.FlagCache;
import app.misc.ValueProvider;

import java.util.Objects;

import handles.ConfigReader;

import media.ByteReader;
import media.Codec;
import media.FeatureFlags;
import media.FrameHeaderInfo;
import media.Flag;
import media.LongHolder;
import media.MediaUtil;
import media.Mode;
import media.Releasable;
import media.Shutdownable;
import media.Tracker;

import jobs.BooleanHolder;
import jobs.Cause;
import jobs.Wrapper;

import widgets.FlagCheck;
import widgets.NullCheck;
import widgets.Supplier;

public final class ProtoUtils implements ValueProvider, Releasable, Supplier {
    public static final int[] HEADER_ATTRS = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] TAG_ATTRS = {android.R.attr.name, android.R.attr.tag};
    public static final ProtoUtils INSTANCE = new ProtoUtils();
    public static final Tracker TRACKER = new Tracker(0);
    public static final Codec CODEC = new Codec();
    public static final ProtoUtils INSTANCE_ALT = new ProtoUtils();
    public static final SymbolMarker COMPLETING_ALREADY_STATE = new SymbolMarker("COMPLETING_ALREADY");
    public static final SymbolMarker COMPLETING_WAITING_CHILDREN_STATE = new SymbolMarker("COMPLETING_WAITING_CHILDREN");
    public static final SymbolMarker COMPLETING_RETRY_STATE = new SymbolMarker("COMPLETING_RETRY");
    public static final SymbolMarker TOO_LATE_TO_CANCEL_STATE = new SymbolMarker("TOO_LATE_TO_CANCEL");
    public static final SymbolMarker SEALED_STATE = new SymbolMarker("SEALED");
    public static final BooleanHolder FALSE_VALUE = new BooleanHolder(false);
    public static final BooleanHolder TRUE_VALUE = new BooleanHolder(true);
    public static final ProtoUtils INSTANCE_ALT_2 = new ProtoUtils();
    public static final NullCheck NULL_CHECK = new NullCheck();
    public static final FlagCheck FLAG_CHECK = new FlagCheck();

    /**
     * Returns a Wrapper's cause when it has one; any other value, a Wrapper whose cause is null,
     * and null itself come back unchanged.
     */
    public static final Object unwrapResult(Object value) {
        Wrapper wrapper = value instanceof Wrapper ? (Wrapper) value : null;
        if (wrapper != null) {
            Cause cause = wrapper.cause;
            if (cause != null) {
                return cause;
            }
        }
        return value;
    }

    // Block size encoded by a frame header code; -1 for a reserved code.
    public static int blockSizeFor(ByteReader byteReader, int code) {
        // Codes 2 to 5 double from 576, so code 3 gives 576 << 1 = 1152; codes 8 to 15 double from
        // 256, so code 10 gives 256 << 2 = 1024.
        switch (code) {
            case 1:
                return 192;
            case 2:
            case 3:
            case 4:
            case 5:
                return 576 << (code - 2);
            case 6:
                // Codes 6 and 7 read the size from the bytes that follow, stored minus one, so a
                // byte of 255 gives 256; the read advances the reader, so the caller must reach
                // this point at the right place in the header.
                return byteReader.readUnsignedByte() + 1;
            case 7:
                return byteReader.readUnsignedShort() + 1;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                return 256 << (code - 8);
            default:
                // Code 0 and any value outside 1 to 15 end up here.
                return -1;
        }
    }

    /**
     * Quote, apostrophe and backslash get a backslash prefix, bytes 7 to 13 get letter escapes,
     * other bytes outside 32 to 126 become octal, and the rest are copied as is. The builder is
     * presized to the byte count, and escaping only makes the result longer.
     */
    public static String escapeBytesToString(zzgwv bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i = 0; i < bytes.size(); i++) {
            byte value = bytes.byteAt(i);
            if (value == 34) {
                sb.append("\\\"");
            } else if (value == 39) {
                sb.append("\\'");
            } else if (value != 92) {
                switch (value) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        if (value < 32 || value > 126) {
                            // Non-printable bytes become a three-digit octal escape.
                            sb.append('\\');
                            // Bytes are signed, but the shifts and masks keep only the low eight
                            // bits: byte -1 gives the digits 3, 7, 7, so "\377", and byte 1 gives
                            // "\001"; adding 48 turns each digit into its character.
                            sb.append((char) (((value >>> 6) & 3) + 48));
                            sb.append((char) (((value >>> 3) & 7) + 48));
                            sb.append((char) ((value & 7) + 48));
                            break;
                        } else {
                            sb.append((char) value);
                            break;
                        }
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    /**
     * The primary flag wins: when it is true, PRIMARY is returned without reading the secondary
     * flag; otherwise the secondary flag picks SECONDARY or FALLBACK. A null entry makes the
     * Boolean unboxing throw NullPointerException.
     */
    public static Mode selectAdConfig() {
        Flag primaryFlag = FeatureFlags.FLAG_PRIMARY;
        ConfigReader configReader = ConfigReader.INSTANCE;
        if (!((Boolean) configReader.config.get(primaryFlag)).booleanValue()) {
            return ((Boolean) configReader.config.get(FeatureFlags.FLAG_SECONDARY)).booleanValue() ? AdExecutors.SECONDARY : AdExecutors.FALLBACK;
        }
        return AdExecutors.PRIMARY;
    }

    /**
     * Passes a non-null value through unchanged and throws NullPointerException with the fixed
     * message for null.
     */
    public static Object requireNonNullResult(Object value) {
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }

    /**
     * Throws IllegalStateException naming the class, e.g. "java.lang.String must be set"; a class
     * with no canonical name, such as an anonymous one, gives "null must be set". The builder size
     * is only a capacity hint.
     */
    public static void checkNotNullProvided(Object value, Class<?> cls) {
        if (value == null) {
            String canonicalName = cls.getCanonicalName();
            StringBuilder sb = new StringBuilder(String.valueOf(canonicalName).length() + 20);
            sb.append(canonicalName);
            sb.append(" must be set");
            throw new IllegalStateException(sb.toString());
        }
    }

    // Checks a frame header against the stream info, stores its sample number and verifies its CRC-8.
    public static boolean matchesFrameHeader(ByteReader byteReader, FrameHeaderInfo frameHeaderInfo, int syncCode, LongHolder longHolder) {
        long sampleNumber;
        // The start position is saved before any read because the CRC at the end covers every
        // header byte from here on.
        int start = byteReader.position;
        // The frame header is 32 bits. Bits 16 and up of the read value must equal syncCode. The
        // lowest of those bits selects variable block size, so syncCode decides which mode can match.
        long header = byteReader.readUnsignedInt();
        long marker = header >>> 16;
        if (marker != syncCode) {
            return false;
        }
        boolean variableBlockSize = (marker & 1) == 1;
        // The low 16 bits hold four fields: the block-size code in bits 12 to 15, the sample-rate
        // code in bits 8 to 11, the channel code in bits 4 to 7 and the bits code in bits 1 to 3;
        // bit 0 must be zero.
        int blockSizeCode = (int) ((header >> 12) & 15);
        int sampleRateCode = (int) ((header >> 8) & 15);
        int channelCode = (int) ((header >> 4) & 15);
        int bitsCode = (int) ((header >> 1) & 7);
        // Channel codes 0 to 7 must equal channelAssignment minus one, so code 1 needs
        // channelAssignment 2; codes 8 to 10 pass only when channelAssignment is 2, and 11 to 15
        // always fail. A bits code of 0 accepts any stored value.
        if (!(channelCode <= 7 ? channelCode == frameHeaderInfo.channelAssignment - 1 : channelCode <= 10 && frameHeaderInfo.channelAssignment == 2) || !(bitsCode == 0 || bitsCode == frameHeaderInfo.bitsPerSampleCode) || (1 & header) == 1) {
            return false;
        }
        try {
            // The coded number has variable length, so its byte count decides where the extra
            // block-size and sample-rate bytes start; a malformed encoding throws
            // NumberFormatException and fails the match.
            long codedNumber = byteReader.readUtf8Number();
            if (variableBlockSize) {
                sampleNumber = codedNumber;
            } else {
                // The fixed-size case multiplies by maxBlockSize, so 3 with maxBlockSize 4096
                // gives 12288.
                sampleNumber = codedNumber * frameHeaderInfo.maxBlockSize;
            }
            // longHolder is written before the remaining checks, so it can hold a value even when
            // the method later returns false.
            longHolder.value = sampleNumber;
        } catch (NumberFormatException e) {
            return false;
        }
        // Called only after the coded number is read, because codes 6 and 7 consume the bytes that
        // follow it.
        int blockSize = blockSizeFor(byteReader, blockSizeCode);
        if (blockSize == -1 || blockSize > frameHeaderInfo.maxBlockSize) {
            return false;
        }
        int sampleRate = frameHeaderInfo.sampleRate;
        // Rate code 0 means the stream info rate applies, and nothing is read or compared.
        if (sampleRateCode != 0) {
            if (sampleRateCode <= 11) {
                if (sampleRateCode != frameHeaderInfo.sampleRateCode) {
                    return false;
                }
            } else if (sampleRateCode == 12) {
                // Code 12 gives the rate as a byte times 1000, so a byte of 44 must match 44000.
                if (byteReader.readUnsignedByte() * 1000 != sampleRate) {
                    return false;
                }
            } else if (sampleRateCode > 14 || byteReader.readUnsignedShort() * (sampleRateCode == 14 ? 10 : 1) != sampleRate) {
                return false;
            }
        }
        // The CRC byte is read last, after every optional field, so end = position - 1 points at
        // it and the loop covers exactly the header bytes before it.
        int storedCrc = byteReader.readUnsignedByte();
        int end = byteReader.position - 1;
        byte[] data = byteReader.data;
        int sdkInt = MediaUtil.SDK_INT;
        int crc = 0;
        for (; start < end; start++) {
            // Table-driven CRC-8 starting from 0: each byte, masked to 0 to 255, is mixed into the
            // running value through the lookup table.
            crc = MediaUtil.CRC8_TABLE[crc ^ (data[start] & 0xff)];
        }
        return storedCrc == crc;
    }

    /**
     * Accepts only Shutdownable targets; anything else fails the cast with ClassCastException.
     */
    @Override
    public final void release(Object target) {
        ((Shutdownable) target).shutdown();
    }

    @Override
    public final Object provide() {
        FlagCache flagCache = FlagRegistry.flag;
        return SharedFlags.FLAGS.zza().G();
    }
}
