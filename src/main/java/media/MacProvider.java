/*
 * Returns the Mac typed as Object; an unknown algorithm throws NoSuchAlgorithmException.
 */
package media;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Looks up a javax.crypto.Mac for an algorithm, from the given provider or any installed one. */
public interface MacProvider {
    Object createMac(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
