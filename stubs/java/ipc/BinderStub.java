// Stand-in for the gms binder stub base: a local binder found under the flags provider's
// interface name.
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements IInterface {

    public BinderStub() {
        attachInterface(this, "com.google.android.gms.flags.IFlagProvider");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
