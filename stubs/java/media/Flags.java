// Stand-in for ads SDK flags: the request timeout (ms) and whether ad unit patterns ignore case.
package media;

public final class Flags {
    public static final Flag timeoutFlag = new Flag("request_timeout_ms", 10000L);
    public static final Flag REGEX_FLAG = new Flag("ad_unit_regex_ignore_case", Boolean.FALSE);
}
