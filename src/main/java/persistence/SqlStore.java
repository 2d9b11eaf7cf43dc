/*
 * Declares only the nested Function type, which maps Object to Object.
 */
package persistence;

/** An event store kept in SQLite. */
public interface SqlStore {
    /** A step run against the store, such as reading a cursor. */
    interface Function {
        Object apply(Object input);
    }
}
