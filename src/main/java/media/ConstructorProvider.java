/*
 * Gives a reflective constructor and throws when the class or constructor cannot be found.
 */
package media;

import java.lang.reflect.Constructor;

public interface ConstructorProvider {
    Constructor getMidiExtractorConstructor() throws ClassNotFoundException, NoSuchMethodException;
}
