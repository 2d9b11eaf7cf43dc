// Not an ads class: a plain randomizer (used by app.effects.Particle). It draws real random values
// from java.util.Random.
package com.google.android.gms.internal.ads;

import java.util.Random;

public final class Randomizer {

    public final Random random;

    public Randomizer() {
        this(new Random());
    }

    public Randomizer(Random random) {
        this.random = random;
    }

    /** A random double in [0, bound). */
    public double nextDouble(int bound) {
        return random.nextDouble() * bound;
    }

    /** A random int from min to max; max itself only when inclusive. */
    public int nextInt(int min, int max, boolean inclusive) {
        int span = max - min + (inclusive ? 1 : 0);
        return span <= 0 ? min : min + random.nextInt(span);
    }
}
