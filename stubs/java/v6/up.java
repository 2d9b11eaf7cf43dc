// Stand-in for an ads library flag; a is read by q0_2.createCallbackSet. Ads are not rebuilt, so
// no server value arrives and e() gives the flag's default, off.
package v6;

public final class up {
    public static final up a = new up(Boolean.FALSE);

    private final Object defaultValue;

    private up(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object e() {
        return defaultValue;
    }
}
