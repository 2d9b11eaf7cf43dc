// Stand-in for the ads library's copy of a media codec description; a is the codec name.
package v6;

public class di2 {
    public final String a;

    public di2(String a) {
        this.a = a;
    }
}
