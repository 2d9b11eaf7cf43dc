// Stands in for the store billing client that sells the Pro version (no store is reached here).
// It answers unpaid, so Pro features stay locked and the app is not ad-free; only a test's own
// call to setPurchased may change that.
package billing;

public final class ProBilling {
    private static volatile boolean purchased;

    private ProBilling() {
    }

    public static boolean isPurchased() {
        return purchased;
    }

    public static void setPurchased(boolean value) {
        purchased = value;
    }
}
