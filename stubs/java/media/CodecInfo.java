// Stand-in for the ads library's copy of a media codec description: the codec's name.
package media;

public class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
