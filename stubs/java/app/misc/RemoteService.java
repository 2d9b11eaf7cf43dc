// Stand-in for the measurement service binder interface.
package app.misc;

public interface RemoteService {
}
