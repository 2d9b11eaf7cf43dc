/*
 * Returns the generator typed as Object; an unknown algorithm throws NoSuchAlgorithmException.
 */
package media;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/** Makes a key-pair generator for an algorithm, from the given provider when there is one. */
public interface ViewCallback {
    Object getKeyPairGenerator(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}
