/*
 * Checks that ColorSchemeAdapter rows take their colours from the loaded album cover. The test
 * draws a 32x32 image in two flat colours, registers it as a PNG under album 7's art URI, and
 * binds a one-song list in a RecyclerView attached to MainActivity. The cover is loaded by Glide
 * off the main thread, so the test alternates idling the looper and sleeping until the row shows a
 * drawable. It then builds a ColorScheme from that bitmap and expects its accent and background on
 * the mask, title, container and card.
 */
package app.ui.colors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.palette.ColorScheme;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.daltezo.music.model.Song;
import com.daltezo.music.util.MusicUtil;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Song rows tinted with the colours of their cover once Glide has loaded it. */
@RunWith(RobolectricTestRunner.class)
public class ColorSchemeRowsTest {

    @Test
    public void rowIsTintedWithItsCoversColoursOnceLoaded() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TYPE_INT_RGB has no alpha channel, so every pixel set below is stored opaque.
        BufferedImage cover = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                // Left half one colour, right half another; the accent assertion expects the left
                // half's colour with full alpha.
                cover.setRGB(x, y, x < 16 ? 0xff2040 : 0x202020);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cover, "png", png);
        // Served for album id 7, the same 7 the song below carries, so loading its cover reads
        // these bytes.
        shadowOf(activity.getContentResolver()).registerInputStream(MusicUtil.getAlbumArtUri(7),
                new ByteArrayInputStream(png.toByteArray()));
        Song song = new Song(1, "Tinted", 1, 2000, 1000, "/m/t.mp3", 0, 0, 7, "Album", 1, "Artist");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The menu callback returns null; only binding and tinting are checked here.
        list.setAdapter(new ColorSchemeAdapter(activity, Arrays.asList(song), R.menu.menu_song_selection, (item, selection) -> null));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(list,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Null until the list has been laid out and has bound position 0.
        ColorSchemeAdapter.ColorSchemeItemHolder row = null;
        // Up to 100 rounds of 50 ms of looper time plus 20 ms of real sleep, giving the background
        // load time to post back; the loop stops once a drawable is set.
        for (int i = 0; i < 100 && (row == null || row.imageView.getDrawable() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            row = (ColorSchemeAdapter.ColorSchemeItemHolder) list.findViewHolderForAdapterPosition(0);
        }
        // Fails here if the cover never arrived within those rounds.
        assertNotNull(row.imageView.getDrawable());
        assertEquals("Tinted", row.titleText.getText().toString());
        // The scheme is rebuilt from the bitmap actually shown, so the test does not depend on how
        // Glide scaled it.
        ColorScheme colors = ColorScheme.from(((BitmapDrawable) row.imageView.getDrawable()).getBitmap());
        // The accent is the left half's colour with full alpha added.
        assertEquals(0xffff2040, colors.getAccentColor());
        // The mask carries the accent as a background tint and the title as its text colour.
        assertEquals(colors.getAccentColor(), row.maskView.getBackgroundTintList().getDefaultColor());
        assertEquals(colors.getAccentColor(), row.titleText.getCurrentTextColor());
        // The background colour goes to the container's drawable and to the card.
        assertEquals(colors.getBackgroundColor(), ((ColorDrawable) row.paletteContainer.getBackground()).getColor());
        assertEquals(colors.getBackgroundColor(), row.imageCard.getCardBackgroundColor().getDefaultColor());
    }
}
