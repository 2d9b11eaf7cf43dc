// Stand-in for the ads library's copy of a media codec score provider (score gives a codec's
// score).
package media;

public interface CodecScorer {
    int score(Object codecInfo);
}
