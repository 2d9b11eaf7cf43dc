// Not an ads class: the name stands for a plain randomizer (used by app.effects.Particle). It
// draws real random values from java.util.Random.
package com.google.android.gms.internal.ads;

import java.util.Random;

public final class c_2 {

    public final Random v;

    public c_2() {
        this(new Random());
    }

    public c_2(Random random) {
        v = random;
    }

    /** A random double in [0, bound). */
    public double c(int bound) {
        return v.nextDouble() * bound;
    }

    /** A random int from min to max; max itself only when inclusive. */
    public int g(int min, int max, boolean inclusive) {
        int span = max - min + (inclusive ? 1 : 0);
        return span <= 0 ? min : min + v.nextInt(span);
    }
}
