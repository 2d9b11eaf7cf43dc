/*
 * Checks cover-art loading through the app's own Glide request types under Robolectric. Each test
 * first calls setUp from AppTestDevice, then builds requests through AppRequestManager, reached by
 * Glide.with or ContinuationHelper.with, and asserts on the resulting options, cache signatures
 * and bitmaps. Blocking loads go through offMain, which runs them on a background thread. waitFor
 * polls until asynchronous loads have put a drawable into their views. Glide's singleton outlives
 * a test, so tearDown resets it after each one.
 */
package app.glide;

import static app.AppTestDevice.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.*;
import android.net.Uri;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import app.stats.*;
import app.util.AppHelpers;
import com.bumptech.glide.*;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.*;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.signature.*;
import com.daltezo.music.R;
import com.daltezo.music.fragments.home.HomeFragment;
import com.daltezo.music.model.*;
import covers.SongCovers;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import result.ContinuationHelper;

/** Cover art through the app's typed Glide request API. */
@RunWith(RobolectricTestRunner.class)
public class GlideCoverArtTest {
    @After
    public void tearDown() {
        // Glide.tearDown drops the Glide singleton, so the next test builds a fresh one and no
        // request manager or running load leaks across tests.
        Glide.tearDown();
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, while each getDrawable call
     * returns a new Drawable object. That shared state is what lets the tests compare art by
     * reference with != and assertSame.
     */
    private static Drawable.ConstantState art(int res) {
        return ContextCompat.getDrawable(app(), res).getConstantState();
    }

    /**
     * Yields null until a load has put a BitmapDrawable into the view, so waitFor can poll on it.
     * A placeholder of another drawable type also reads as null.
     */
    private static Bitmap bitmapOf(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void everyOwnerGetsTheAppRequestManager() throws Exception {
        setUp();
        var activity = start();
        HomeFragment home = screen(activity);
        // Covers an activity, a fragment, a view, the application and ContinuationHelper.with.
        // Every one must hand back the app's subclass so its typed request methods can be reached
        // from any call site.
        for (RequestManager manager : new RequestManager[]{Glide.with(activity), Glide.with(home),
                Glide.with(home.requireView()), Glide.with(app()), ContinuationHelper.with(activity)}) {
            assertTrue(manager instanceof AppRequestManager);
        }
        // Default options set on the manager must be stored as AppRequestOptions, and typed
        // requests must inherit them. The override of 7 by 9 shows up as an override height of 9
        // on an as(File.class) request.
        var manager = (AppRequestManager) Glide.with(home);
        manager.setDefaultRequestOptions(new RequestOptions().override(7, 9));
        // getDefaultRequestOptions is not public on RequestManager, so reflection reads it.
        var defaults = RequestManager.class.getDeclaredMethod("getDefaultRequestOptions");
        defaults.setAccessible(true);
        assertTrue(defaults.invoke(manager) instanceof AppRequestOptions);
        assertEquals(9, manager.as(File.class).getOverrideHeight());
    }

    @Test
    public void suggestedSongsShowTheirCoverOrTheErrorArt() throws Exception {
        setUp(songs(8)); // albums 0 and 1
        // Only album 1 gets art, so only the suggestions from that album can load a real cover.
        giveArt(1);
        var views = ((HomeFragment) screen(start()))._binding.suggestionsView;
        List<ImageView> images = List.of(views.image1, views.image2, views.image3, views.image4,
                views.image5, views.image6, views.image7, views.image8);
        // Waiting for the request to stop running as well as for a drawable keeps a placeholder
        // shown mid-load from being counted. DrawableImageViewTarget reads the request Glide
        // tagged on the view.
        waitFor(() -> images.stream().allMatch(v -> v.getDrawable() != null && !new DrawableImageViewTarget(v).getRequest().isRunning()));
        int covers = 0;
        for (ImageView image : images) {
            // Any drawable other than the plain default art counts as a cover. This relies on
            // art() returning the shared constant state.
            if (image.getDrawable().getConstantState() != art(R.drawable.default_album_art)) covers++;
        }
        assertEquals(4, covers); // the other four show the error art
    }

    @Test
    public void songOptionsFollowTheColouredArtSettingAndTheSongsDate() throws Exception {
        setUp();
        Song song = song(3, 42, 0, "Band");
        // The second argument of song, 42, ends up as the last path segment of the MediaStore
        // album-art URI that modelFor returns.
        var model = SongCovers.INSTANCE.modelFor(song);
        assertEquals(Uri.parse("content://media/external/audio/albumart/42"), model);
        var manager = ContinuationHelper.with(app());
        for (boolean colored : new boolean[]{false, true}) {
            // Each pass flips colored_art, so the same songOptions path is checked with both
            // placeholder resources. The placeholder and the error art must both follow the
            // setting.
            AppSettings.preferences.edit().putBoolean("colored_art", colored).commit();
            var request = manager.loadAny(model).songOptions(song);
            var art = art(colored ? R.drawable.default_album_art_colored : R.drawable.default_album_art);
            assertSame(art, request.getPlaceholderDrawable().getConstantState());
            assertSame(art, request.getErrorPlaceholder().getConstantState());
            // The song's date goes into the date-modified slot of MediaStoreSignature, with an
            // empty mime type and orientation 0. Disk caching NONE means only the memory cache can
            // reuse a loaded cover.
            assertEquals(new MediaStoreSignature("", 503, 0), request.getSignature());
            assertEquals(DiskCacheStrategy.NONE, request.getDiskCacheStrategy());
        }
    }

    @Test
    public void artistFileAndAccountArtKeyOnWhatChangesAndLoad() throws Exception {
        setUp();
        var manager = ContinuationHelper.with(app());
        var artist = new Artist(1, "Band");
        // With nothing recorded for an artist name, the key is the string 0. recordSignature
        // stores a timestamp under the name in the artist_signatures preferences, and the key then
        // becomes that number, so art recorded afresh misses older cache entries.
        assertEquals(new ObjectKey("0"), manager.asDrawable().loadArtistArt(artist).getSignature());
        new ArtistSignatureStore(app()).recordSignature("Band");
        long stamp = app().getSharedPreferences("artist_signatures", 0).getLong("Band", 0);
        assertEquals(new ObjectKey(String.valueOf(stamp)), manager.asDrawable().loadArtistArt(artist).getSignature());

        File file = new File(app().getCacheDir(), "cover.png");
        Files.copy(app().getResources().openRawResource(R.drawable.np_card), file.toPath());
        // The file's last-modified time becomes the date-modified slot of the signature, so
        // rewriting the file changes its cache key. Account icons reuse that signature and also
        // get a placeholder.
        file.setLastModified(1_000_000_000_000L);
        var modified = new MediaStoreSignature("", 1_000_000_000_000L, 0);
        assertEquals(modified, manager.asDrawable().loadFileSignature(file).getSignature());
        var account = manager.asDrawable().loadAccountIcon(file, app());
        assertEquals(modified, account.getSignature());
        assertNotNull(account.getPlaceholderDrawable());

        var fileView = new ImageView(app());
        var resourceView = new ImageView(app());
        // override(100) asks for a 100 by 100 box, and each image is scaled until its longer side
        // reaches 100. So 48x80 scaled by 1.25 gives 60x100, and 64x64 grows to 100x100.
        manager.loadFile(file).override(100).into(fileView);
        manager.loadResource(R.drawable.default_artist_art).override(100).into(resourceView);
        waitFor(() -> bitmapOf(fileView) != null && bitmapOf(resourceView) != null);
        assertEquals(List.of(60, 100, 100, 100), List.of(bitmapOf(fileView).getWidth(), bitmapOf(fileView).getHeight(),
                bitmapOf(resourceView).getWidth(), bitmapOf(resourceView).getHeight())); // 48x80 and 64x64 fitted
        // submit without a size asks for the original size, so the bitmap keeps the file's
        // 80-pixel height. get() blocks, which is why this runs on a background thread; the result
        // also carries the extracted colors.
        var cover = offMain(() -> manager.asCustomTarget().load(file).submit().get());
        assertEquals(80, cover.bitmap.getHeight());
        assertNotNull(cover.colors);
    }

    @Test
    public void optionsKeepTheirTypeApplyWhatTheyNameAndLockOnly() {
        Drawable drawable = new ColorDrawable(0xFFFF0000);
        // Every setter runs through AppRequestOptions and the chain is then cloned. The result
        // must equal the same chain on plain RequestOptions, so each override must apply what it
        // names while still returning the app type.
        AppRequestOptions options = new AppRequestOptions().transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.DATA).downsample(DownsampleStrategy.CENTER_INSIDE)
                .placeholder(drawable).error(drawable).override(5, 6).priority(Priority.HIGH)
                .signature(new ObjectKey("k")).set(GifOptions.DISABLE_ANIMATION, true).clone();
        assertEquals(new RequestOptions().transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.DATA).downsample(DownsampleStrategy.CENTER_INSIDE)
                .placeholder(drawable).error(drawable).override(5, 6).priority(Priority.HIGH)
                .signature(new ObjectKey("k")).set(GifOptions.DISABLE_ANIMATION, true), options);
        // The centerInside shortcut must expand to the same options as on the base class.
        assertEquals(new RequestOptions().centerInside(), new AppRequestOptions().centerInside());
        AppRequestOptions locked = new AppRequestOptions();
        // lock returns the same object, and any later change then throws IllegalStateException.
        assertSame(locked, locked.lock());
        assertThrows(IllegalStateException.class, () -> locked.override(1, 1));
    }

    @Test
    public void albumArtLoadsBlockingAndMakesTheMosaic() throws Exception {
        setUp();
        giveArt(1);
        giveArt(2);
        // loadAlbumArt blocks, so it runs on a background thread. Album 1 has art and comes back
        // at 200 by 200; album 9 has none and gives null.
        var cover = offMain(() -> AppHelpers.loadAlbumArt(app(), 1));
        assertEquals(List.of(200, 200), List.of(cover.getWidth(), cover.getHeight()));
        assertNull(offMain(() -> AppHelpers.loadAlbumArt(app(), 9)));
        // Two covers or more make the turned 3x3 collage, which Robolectric's legacy graphics cannot turn.
        List<Song> songs = List.of(song(1, 1, 0, "A"), song(2, 2, 0, "A"));
        // The thread check applies only when covers must be loaded. Two songs on the main thread
        // throw before loading anything. One song on a background thread gives a single 200-wide
        // cover. An empty list returns a 64-wide image even on the main thread.
        assertEquals("You must call this method on a background thread",
                assertThrows(IllegalArgumentException.class, () -> AppHelpers.createMosaicArt(app(), songs)).getMessage());
        assertEquals(200, offMain(() -> AppHelpers.createMosaicArt(app(), songs.subList(0, 1))).getWidth());
        assertEquals(64, AppHelpers.createMosaicArt(app(), Collections.emptyList()).getWidth());
    }
}
