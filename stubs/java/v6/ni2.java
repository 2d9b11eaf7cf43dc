// Stand-in for the ads library's copy of a media codec score provider (d_5 gives a codec's score).
package v6;

public interface ni2 {
    int d_5(Object codecInfo);
}
