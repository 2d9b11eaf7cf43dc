// Stand-in for the gms flags provider binder interface.
package flags;

import android.os.IInterface;

public interface FlagProvider extends IInterface {
}
