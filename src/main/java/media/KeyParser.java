/*
 * Turns a Tink Serialization into a Key and throws GeneralSecurityException when it cannot be
 * parsed.
 */
package media;

import com.google.crypto.tink.Key;
import com.google.crypto.tink.internal.Serialization;

import java.security.GeneralSecurityException;

/** Parses a serialized Tink HMAC key. */
public interface KeyParser {
    Key parseHmacParameters(Serialization serialization) throws GeneralSecurityException;
}
