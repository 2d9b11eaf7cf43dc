/*
 * Converts an IBinder into a FlagProvider, and gives null for a null binder.
 */
package flags;

import android.os.IBinder;
import android.os.IInterface;

import ipc.BinderStub;

public abstract class FlagProviderStub extends BinderStub implements FlagProvider {

    public static FlagProvider asInterface(IBinder binder) {
        if (binder == null) return null;
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        // A same-process implementation registered under the descriptor is used directly;
        // otherwise calls go through a proxy.
        if (iface instanceof FlagProvider) return (FlagProvider) iface;
        return new FlagProviderProxy(binder);
    }
}
