// Stand-in for an ads library flag; a is read by q0_2.createCallbackSet. Ads are not rebuilt, so
// no server value arrives and e() gives the flag's value in the ads flag store, by default off.
package v6;

import media.Flag;

public final class up {
    public static final up a = new up(new Flag("callback_set", Boolean.FALSE));

    public final Flag flag;

    private up(Flag flag) {
        this.flag = flag;
    }

    public Object e() {
        return flag.get();
    }
}
