/*
 * All fields are public, mutable ints that stay 0 until they are set.
 */
package media;

/** The stream values a FLAC frame header is checked against. */
public final class FrameHeaderInfo {
    /** Number of channels. */
    public int channelAssignment;
    /** The stream's bits-per-sample code as a frame header writes it. */
    public int bitsPerSampleCode;
    /**
     * The largest block size the stream allows.
     */
    public int maxBlockSize;
    public int sampleRate;
    /** The stream's sample rate code as a frame header writes it. */
    public int sampleRateCode;
}
