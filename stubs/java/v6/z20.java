// Stand-in for an ads SDK value type.
package v6;

public final class z20 {
}
