// Stand-in for an ads SDK status: its code.
package media;

public final class StatusInfo {
    public final int code;

    public StatusInfo(int code) {
        this.code = code;
    }
}
