/*
 * Returns the Signature typed as Object. Lookup failures surface as GeneralSecurityException,
 * which callers must handle.
 */
package media;

import java.security.GeneralSecurityException;
import java.security.Provider;

/** Looks up a java.security.Signature for an algorithm, from the given provider or any. */
public interface SignatureProvider {
    Object getSignatureInstance(String algorithm, Provider provider) throws GeneralSecurityException;
}
