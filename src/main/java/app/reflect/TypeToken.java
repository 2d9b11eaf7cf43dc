package app.reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Represents a generic type {@code T}. Java doesn't yet provide a way to
 * represent generic types, so this class does. Forces clients to create a
 * subclass of this class which enables retrieval the type information even at
 * runtime.
 *
 * <p>For example, to create a type literal for {@code List<String>}, you can
 * create an empty anonymous inner class:
 *
 * <pre>
 * TypeToken&lt;List&lt;String&gt;&gt; list = new TypeToken&lt;List&lt;String&gt;&gt;() {};
 * </pre>
 *
 * <p>Assumes type token is used as follows: <pre>{@code
 * TypeToken<Map<A, B>> typeToken = new TypeToken<Map<A, B>>(){};
 * }</pre>
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class TypeToken<T> {
  // type is stored after passing through $Gson$Types.canonicalize; equals, hashCode and toString
  // all use this stored form.
  public final Type type;
  public final Class<? super T> rawType;
  public final int typeHash;

  /**
   * Constructs a new type literal. Derives represented class from type
   * parameter.
   *
   * <p>Clients create an empty anonymous subclass. Doing so embeds the type
   * parameter in the anonymous class's type hierarchy so we can reconstitute it
   * at runtime despite erasure.
   */
  @SuppressWarnings("unchecked")
  public TypeToken() {
  	final Type superclass = getClass().getGenericSuperclass();
    // A subclass made without a type argument has a plain Class as its generic superclass, so
    // there is no type argument to read.
    if (superclass instanceof Class<?>) {
      throw new RuntimeException("Missing type parameter.");
    }
    this.type = $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    // The erased class, for example List for List<String>.
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
    // Cached once because type is final and never changes.
    this.typeHash = this.type.hashCode();
    
}


  /**
   * Unsafe. Constructs a type literal manually.
   */
  public TypeToken(Type type) {
  	// A null type fails here, before any other work.
  	Objects.requireNonNull(type);
  	this.type = $Gson$Types.canonicalize(type);
    this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    this.typeHash = this.type.hashCode();
  }



  @Override
  public final boolean equals(Object o) {
    // Only the type is compared, so two different anonymous subclasses for the same type are
    // equal.
    return o instanceof TypeToken
        && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
  }

  @Override
  public final int hashCode() {
    return this.typeHash;
  }

  @Override
  public final String toString() {
    return $Gson$Types.typeToString(type);
  }
}
