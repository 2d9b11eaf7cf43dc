/*
 * Computes, once per set of conditions, the CAM16 constants that every Cam16 conversion reads, so
 * the conversions need no per-call setup. make derives them in dependency order: first the white's
 * cone responses, then the surround factors, then the degree of adaptation and rgbD. After those
 * come the luminance factor fl and the background factors, and last the white's achromatic
 * response aw, which depends on all the values before it.
 */
package color;

import app.misc.AppUtils;

/**
 * The CAM16 viewing conditions a colour is seen in. DEFAULT is the sRGB case: D65 white, an
 * adapting luminance of 200/pi times the Y of L* 50, a mid-grey background and average surround.
 */
public final class ViewingConditions {

    public static final ViewingConditions DEFAULT = make(AppUtils.D65_WHITE_POINT,
            (float) (200.0 / Math.PI * AppUtils.getDefaultLightness() / 100.0), 50.0F, 2.0F, false);

    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    private ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc, float[] rgbD, float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    static ViewingConditions make(float[] white, float adaptingLuminance, float backgroundLstar, float surround, boolean discounting) {
        // The white point in the CAM16 cone space.
        float rW = white[0] * 0.401288F + white[1] * 0.650173F + white[2] * -0.051461F;
        float gW = white[0] * -0.250268F + white[1] * 1.204414F + white[2] * 0.045854F;
        float bW = white[0] * -0.002079F + white[1] * 0.048952F + white[2] * 0.953127F;
        // Surround 0, 1 and 2 give f 0.8, 0.9 and 1.0; with 2, c = lerp(0.59, 0.69, 1) = 0.69.
        float f = 0.8F + surround / 10.0F;
        float c = f >= 0.9F ? lerp(0.59F, 0.69F, (f - 0.9F) * 10.0F) : lerp(0.525F, 0.59F, (f - 0.8F) * 10.0F);
        float d = discounting ? 1.0F
                : f * (1.0F - (1.0F / 3.6F) * (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F));
        // Clamped to 0-1; discounting forces full adaptation, d 1.
        d = Math.max(0.0F, Math.min(1.0F, d));
        // With d 1, each cone is scaled to the white's 100 / rW; with d 0, the factor stays at 1.
        float[] rgbD = {d * (100.0F / rW) + 1.0F - d, d * (100.0F / gW) + 1.0F - d, d * (100.0F / bW) + 1.0F - d};
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float fl = k4 * adaptingLuminance + 0.1F * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        // The background's Y over the white's Y; L* 50 gives about 0.184.
        float n = yFromLstar(backgroundLstar) / white[1];
        // With n about 0.184, z ≈ 1.48 + 0.429 ≈ 1.91 and nbb ≈ 0.725 / 0.713 ≈ 1.02.
        float z = 1.48F + (float) Math.sqrt(n);
        float nbb = 0.725F / (float) Math.pow(n, 0.2);
        float[] rgbAFactors = {
                (float) Math.pow(fl * rgbD[0] * rW / 100.0, 0.42),
                (float) Math.pow(fl * rgbD[1] * gW / 100.0, 0.42),
                (float) Math.pow(fl * rgbD[2] * bW / 100.0, 0.42)};
        float[] rgbA = {
                400.0F * rgbAFactors[0] / (rgbAFactors[0] + 27.13F),
                400.0F * rgbAFactors[1] / (rgbAFactors[1] + 27.13F),
                400.0F * rgbAFactors[2] / (rgbAFactors[2] + 27.13F)};
        // The white's responses go through the same compression as Cam16's adapted, so a colour
        // whose cone responses equal the white's gets J 100 in fromInt.
        float aw = (2.0F * rgbA[0] + rgbA[1] + 0.05F * rgbA[2]) * nbb;
        // ncb reuses nbb and nc is f; flRoot is precomputed for fromJch.
        return new ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }

    /** The Y (0-100) of an L*. */
    static float yFromLstar(float lstar) {
        float fy = (lstar + 16.0F) / 116.0F;
        float cube = fy * fy * fy;
        // Both branches meet at L* 8: 8 / 903.2963 and (24 / 116)^3 are each about 0.008857, so Y
        // ≈ 0.886.
        return 100.0F * (lstar > 8.0F ? cube : lstar / 903.2963F);
    }

    private static float lerp(float start, float stop, float amount) {
        // An amount outside 0-1 extrapolates, which happens when a surround above 2 is passed.
        return start + (stop - start) * amount;
    }
}
