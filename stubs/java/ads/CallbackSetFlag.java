// Stand-in for an ads library flag; INSTANCE is read by LibHelpers.createCallbackSet. Ads are not
// rebuilt, so no server value arrives and value() gives the flag's value in the ads flag store, by
// default off.
package ads;

import media.Flag;

public final class CallbackSetFlag {
    public static final CallbackSetFlag INSTANCE = new CallbackSetFlag(new Flag("callback_set", Boolean.FALSE));

    public final Flag flag;

    private CallbackSetFlag(Flag flag) {
        this.flag = flag;
    }

    public Object value() {
        return flag.get();
    }
}
