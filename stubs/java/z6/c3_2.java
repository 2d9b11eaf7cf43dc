// Stand-in for a measurement library marker role that androidx.lifecycle.q0_2 takes on.
package z6;

public interface c3_2 {
}
