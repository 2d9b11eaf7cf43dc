/*
 * Converts sRGB colours into CAM16 lightness, chroma and hue and back again, using constants from
 * ViewingConditions. fromInt runs the forward model in ViewingConditions.DEFAULT and passes J, C
 * and hue to fromJch, which adds the CAM16-UCS coordinates. toInt runs the same steps in reverse
 * for any given conditions and hands the resulting XYZ to AppUtils.xyzToArgb. The private adapted
 * and unadapted are the response compression and its inverse, and both directions share them.
 */
package color;

import app.misc.AppUtils;

/**
 * A colour in the CAM16 appearance model: lightness J, chroma C and hue h, with the CAM16-UCS
 * coordinates J*, a* and b* used to measure distances between colours.
 */
public final class Cam16 {

    public final float hueValue;
    public final float chromaValue;
    public final float jValue;
    public final float jstarValue;
    public final float astarValue;
    public final float bstarValue;

    private Cam16(float hue, float chroma, float j, float jstar, float astar, float bstar) {
        this.hueValue = hue;
        this.chromaValue = chroma;
        this.jValue = j;
        this.jstarValue = jstar;
        this.astarValue = astar;
        this.bstarValue = bstar;
    }

    /** The colour with lightness j, chroma c and hue h (degrees) in the default conditions. */
    public static Cam16 fromJch(float j, float c, float h) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        // Colourfulness M is chroma times the FL^0.25 of DEFAULT, so J*, a* and b* always refer to
        // the default conditions, whatever conditions toInt later uses.
        float m = c * vc.flRoot;
        float hueRadians = (float) Math.toRadians(h);
        // J* equals J at 0 and at 100 and bows upward between them: J 50 gives 85 / 1.35, about
        // 62.96.
        float jstar = (1.0F + 100.0F * 0.007F) * j / (1.0F + 0.007F * j);
        float mstar = (float) (1.0 / 0.0228 * Math.log1p(0.0228 * m));
        // M* is laid along the hue angle: hue 0 puts all of it in a*, and hue 90 puts all of it in
        // b*.
        return new Cam16(h, c, j, jstar, mstar * (float) Math.cos(hueRadians), mstar * (float) Math.sin(hueRadians));
    }

    /** The CAM16 appearance of an sRGB colour in the default conditions; alpha is ignored. */
    public static Cam16 fromInt(int argb) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        // The shifts read bits 16-23, 8-15 and 0-7, so the alpha byte is never used; each channel
        // is linearized and scaled to 0-100.
        float red = AppUtils.srgbToLinear(((argb >> 16) & 0xff) / 255.0F) * 100.0F;
        float green = AppUtils.srgbToLinear(((argb >> 8) & 0xff) / 255.0F) * 100.0F;
        float blue = AppUtils.srgbToLinear((argb & 0xff) / 255.0F) * 100.0F;
        float x = 0.41233895F * red + 0.35762064F * green + 0.18051042F * blue;
        float y = 0.2126F * red + 0.7152F * green + 0.0722F * blue;
        float z = 0.01932141F * red + 0.11916382F * green + 0.95034478F * blue;
        // XYZ to cone responses, then chromatic adaptation and the compressed responses.
        float rC = 0.401288F * x + 0.650173F * y - 0.051461F * z;
        float gC = -0.250268F * x + 1.204414F * y + 0.045854F * z;
        float bC = -0.002079F * x + 0.048952F * y + 0.953127F * z;
        // rgbD applies chromatic adaptation to the cone responses before adapted compresses them;
        // toInt undoes these two steps in the reverse order.
        float rA = adapted(vc.rgbD[0] * rC, vc.fl);
        float gA = adapted(vc.rgbD[1] * gC, vc.fl);
        float bA = adapted(vc.rgbD[2] * bC, vc.fl);
        // Opponent dimensions: red-green a and yellow-blue b.
        float a = (11.0F * rA - 12.0F * gA + bA) / 11.0F;
        float b = (rA + gA - 2.0F * bA) / 9.0F;
        float u = (20.0F * rA + 20.0F * gA + 21.0F * bA) / 20.0F;
        float p2 = (40.0F * rA + 20.0F * gA + bA) / 20.0F;
        float hue = (float) Math.toDegrees(Math.atan2(b, a));
        // atan2 lies between -180 and 180 degrees, so negative hues are lifted: -30 becomes 330.
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float ac = p2 * vc.nbb;
        // An ac equal to the white's aw gives J 100, and an ac of 0 gives J 0.
        float j = 100.0F * (float) Math.pow(ac / vc.aw, vc.c * vc.z);
        float huePrime = hue < 20.14F ? hue + 360.0F : hue;
        float eHue = 0.25F * (float) (Math.cos(Math.toRadians(huePrime) + 2.0) + 3.8);
        float p1 = 50000.0F / 13.0F * eHue * vc.nc * vc.ncb;
        float t = p1 * (float) Math.hypot(a, b) / (u + 0.305F);
        float alpha = (float) (Math.pow(t, 0.9) * Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73));
        // Chroma scales alpha by the square root of J / 100, so J 25 halves it.
        float c = alpha * (float) Math.sqrt(j / 100.0);
        return fromJch(j, c, hue);
    }

    /** The sRGB colour of this appearance seen in the given conditions, clipped to the gamut. */
    public int toInt(ViewingConditions vc) {
        // Zero chroma or zero J sets alpha straight to 0, which avoids dividing by sqrt(0) when J
        // is 0.
        float alpha = chromaValue == 0.0F || jValue == 0.0F ? 0.0F : chromaValue / (float) Math.sqrt(jValue / 100.0);
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73), 1.0 / 0.9);
        float hRad = (float) Math.toRadians(hueValue);
        float eHue = 0.25F * (float) (Math.cos(hRad + 2.0) + 3.8);
        float ac = vc.aw * (float) Math.pow(jValue / 100.0, 1.0 / vc.c / vc.z);
        float p1 = eHue * (50000.0F / 13.0F) * vc.nc * vc.ncb;
        float p2 = ac / vc.nbb;
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        float gamma = 23.0F * (p2 + 0.305F) * t / (23.0F * p1 + 11.0F * t * hCos + 108.0F * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        // Inverts the sums that fromInt forms from the compressed responses, recovering rA, gA and
        // bA from p2, a and b.
        float rA = (460.0F * p2 + 451.0F * a + 288.0F * b) / 1403.0F;
        float gA = (460.0F * p2 - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (460.0F * p2 - 220.0F * a - 6300.0F * b) / 1403.0F;
        float rF = unadapted(rA, vc.fl) / vc.rgbD[0];
        float gF = unadapted(gA, vc.fl) / vc.rgbD[1];
        float bF = unadapted(bA, vc.fl) / vc.rgbD[2];
        float x = 1.86206786F * rF - 1.01125463F * gF + 0.14918677F * bF;
        float y = 0.38752654F * rF + 0.62144744F * gF - 0.00897398F * bF;
        float z = -0.01584150F * rF - 0.03412294F * gF + 1.04996444F * bF;
        return AppUtils.xyzToArgb(x, y, z);
    }

    /**
     * The output keeps the input's sign and stays below 400 in magnitude; with fl 1, a component
     * of 100 gives factor 1 and then 400 / 28.13, about 14.22.
     */
    private static float adapted(float component, float fl) {
        float factor = (float) Math.pow(fl * Math.abs(component) / 100.0, 0.42);
        return Math.signum(component) * 400.0F * factor / (factor + 27.13F);
    }

    private static float unadapted(float component, float fl) {
        // Inverse of adapted: 14.22 with fl 1 gives 27.13 × 14.22 / 385.78 ≈ 1, hence 100. A
        // magnitude past 400 makes the ratio negative, and max turns it to 0.
        float base = (float) Math.max(0.0, 27.13 * Math.abs(component) / (400.0 - Math.abs(component)));
        return Math.signum(component) * (100.0F / fl) * (float) Math.pow(base, 1.0 / 0.42);
    }
}
