/*
 * Robolectric tests of Particle and of DrawableBitmapKt.toBitmap. They cover random resets within
 * a ParticleConfig's ranges and drawing as a circle or a bitmap. They also cover when an inactive
 * particle still counts as visible, and which drawable types toBitmap renders. Seed 7 makes the
 * 300-reset loop the same on every run.
 */
package app.effects;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.graphics.drawable.*;
import com.daltezo.music.R;
import com.google.android.gms.internal.ads.Randomizer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SnowParticleTest {
    // width 300, height 800, alpha 100..199, angle under 30 degrees, size 2..10, speed 1..5
    private static Particle.ParticleConfig config(Bitmap bitmap, boolean rotate) {
        return new Particle.ParticleConfig(300, 800, bitmap, 100, 200, 30, 2, 10, 1, 5, true, rotate);
    }

    @Test
    public void particlesResetToRandomPlacesAndDraw() {
        var flake = new Particle(new Randomizer(new Random(7)), config(null, false));
        var sizes = new HashSet<Integer>();
        var leftward = new HashSet<Boolean>();
        for (int i = 0; i < 300; i++) {
            flake.reset(null);
            int r = flake.getRadius();
            sizes.add(r);
            assertTrue(flake.getAlpha() >= 100 && flake.getAlpha() < 200);
            assertTrue(flake.getX() >= 0 && flake.getX() < 300);
            assertTrue(flake.getY() >= -800 - r && flake.getY() < -r); // starts above the top
            // Speed rises linearly from 1 at radius 2 to 5 at radius 10; radius 6 gives 1 + 4 / 8
            // × 4 = 3.
            double speed = 1 + (r - 2) / 8.0 * 4;
            // The velocity vector's length equals that speed, to within 1e-4.
            assertEquals(speed, Math.hypot(flake.getVelocityX(), flake.getVelocityY()), 1e-4);
            // The fall stays within 30 degrees of straight down: at speed 3, the downward part
            // must exceed about 2.598.
            assertTrue(flake.getVelocityY() > speed * Math.cos(Math.toRadians(30)) - 1e-6);
            leftward.add(flake.getVelocityX() < 0);
        }
        assertEquals(9, sizes.size()); // 2..10
        // Both leftward and rightward drift turned up across the resets.
        assertEquals(2, leftward.size());

        var canvas = new Canvas(Bitmap.createBitmap(300, 800, Bitmap.Config.ARGB_8888));
        flake.draw(canvas);
        var circle = shadowOf(canvas).getDrawnCircle(0);
        // The circle is drawn at the particle's position and radius, with its alpha as the paint
        // alpha.
        assertEquals(List.of((float) flake.getX(), (float) flake.getY(), (float) flake.getRadius(), (float) flake.getAlpha()),
                List.of(circle.centerX, circle.centerY, circle.radius, (float) circle.paint.getAlpha()));

        var image = new Particle(new Randomizer(), config(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), true));
        // With a bitmap, the particle's bitmap width equals its radius.
        assertEquals(image.getRadius(), image.getBitmap().getWidth());
        // A newly built particle starts within the screen height, not above the top as after
        // reset.
        assertTrue(image.getY() >= 0 && image.getY() < 800);
        canvas = new Canvas(Bitmap.createBitmap(300, 800, Bitmap.Config.ARGB_8888));
        image.draw(canvas);
        assertFalse(shadowOf(canvas).hasDrawnCircle());
        // Something other than a circle was drawn, which is the bitmap.
        assertFalse(shadowOf(canvas).getDescription().isEmpty());
    }

    @Test
    public void resetAtAPlaceAndVisibility() {
        var flake = new Particle(new Randomizer(), config(null, false));
        flake.reset(120.0);
        // Given a value, reset puts the particle at exactly that y.
        assertEquals(120.0, flake.getY(), 0);
        flake.setActive(false);
        assertTrue(flake.isVisible()); // still on screen
        for (double y : new double[]{0, 800}) {
            flake.setY(y);
            // The inactive particle is no longer visible at y = 0 or at y = 800.
            assertFalse(flake.isVisible());
        }
    }

    @Test
    public void toBitmapRendersBitmapAndVectorDrawablesOnly() {
        var bitmap = Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888);
        // A BitmapDrawable returns its own bitmap instance.
        assertSame(bitmap, DrawableBitmapKt.toBitmap(new BitmapDrawable(null, bitmap)));
        var vector = RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_nav_item);
        var rendered = DrawableBitmapKt.toBitmap(vector);
        assertEquals(vector.getIntrinsicHeight(), rendered.getHeight());
        // A vector is rendered at its intrinsic size, and its bounds are set to cover the whole
        // new bitmap.
        assertEquals(new Rect(0, 0, rendered.getWidth(), rendered.getHeight()), vector.getBounds());
        // A ColorDrawable is neither kind, so it is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> DrawableBitmapKt.toBitmap(new ColorDrawable(0)));
    }
}
