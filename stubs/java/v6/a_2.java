// Stand-in for an ads SDK extra value type.
package v6;

public final class a_2 {
}
