/*
 * TokenIterator is one such iterator: it yields the pieces between a separator.
 */
package media;

import java.util.Iterator;

import text.TokenSource;

/** Splits a text into the tokens a TokenSource describes. */
public interface SplitStrategy {
    Iterator<?> tokenIterator(TokenSource tokenizer, CharSequence text);
}
