package callback;

import androidx.core.util.Consumer;

/** A consumer of values, usable wherever androidx's Consumer is taken. */
public interface ValueCallback<T> extends Consumer<T> {
}
