/*
 * Walks a text from a start index, cutting at the next separator and jumping past it. The
 * separator is read once at construction, and iteration ends once start passes the text's end.
 */
package media;

import java.util.Iterator;
import java.util.NoSuchElementException;

import text.TokenSource;

/**
 * The pieces of a text between the source's separator, in order. Empty pieces are kept, so "a,,b"
 * split on "," gives a, "" and b; an empty separator gives the whole text as one piece.
 */
public final class TokenIterator implements Iterator<String> {
    private final String separator;
    private final String text;
    private int start;

    public TokenIterator(TokenSource source, CharSequence text) {
        this.separator = source.separator;
        this.text = text.toString();
    }

    @Override
    public boolean hasNext() {
        // Using <= keeps a trailing piece: "a," gives a and "", and an empty text gives one empty
        // piece.
        return start <= text.length();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int end = separator.isEmpty() ? -1 : text.indexOf(separator, start);
        if (end < 0) {
            end = text.length();
        }
        String token = text.substring(start, end);
        // Moving at least one character ends iteration after an empty separator's single piece.
        start = end + Math.max(separator.length(), 1);
        return token;
    }
}
