/*
 * Stateless helpers for a music app. They cover the small single-method interfaces (extractor
 * lists, maps, logging, float conversion, release), coroutine scope creation and cancellation,
 * list builders, date patterns, dependency key strings, URL launching and album-art loading. The
 * largest path starts in createMosaicArt. It collects the distinct album ids of the songs, loads
 * up to nine covers through loadAlbumArt, fills nine tiles with listOf, then draws, rotates and
 * crops a grid. createScope and cancelScope both find a scope's Job under Job.Key, so a scope
 * built without one can only be cancelled if createScope added one.
 */
package app.util;

import kotlinx.coroutines.internal.ContextScope;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;

import arrays.ArrayCollection;

import callbacks.Callback;

import app.classname.ClassNameCache;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.util.Util;
import com.google.android.gms.internal.measurement.SharedFlags;
import com.daltezo.music.R;
import com.daltezo.music.model.Song;
import com.daltezo.music.util.MusicUtil;

import converters.Converter;

import factories.MapFactory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.CoroutineContext;

import listeners.Resettable;

import media.Closeable;
import media.Extractor;
import media.ExtractorsFactory;
import media.MediaHelper;
import media.PrimaryExtractor;
import media.Releasable;
import media.SecondaryExtractor;
import media.TertiaryExtractor;

import app.misc.FlagRegistry;
import app.misc.FlagCache;
import app.misc.RotatePageTransformer;
import app.misc.ValueProvider;

import org.koin.core.qualifier.Qualifier;

import result.ContinuationHelper;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

import timing.TimeSource;

import kotlin.reflect.KClass;

import widgets.Producer;
import widgets.Supplier;

/**
 * Implements many one-method interfaces so a single object can be passed wherever any of them is
 * expected. The class has no instance fields, so every instance behaves the same.
 */
public class AppHelpers implements ValueProvider, Resettable, Callback,
        Producer, ExtractorsFactory, Releasable, MapFactory, Converter, Supplier {
    /**
     * Separate instances of the same stateless class; none of them holds its own data.
     */
    public static final AppHelpers defaultInstance = new AppHelpers();
    public static final AppHelpers logInstance = new AppHelpers();
    public static final AppHelpers cacheInstance = new AppHelpers();
    public static final AppHelpers dateInstance = new AppHelpers();
    public static final AppHelpers urlInstance = new AppHelpers();
    public static final MediaHelper mediaHelper = new MediaHelper();
    public static final AppHelpers stringInstance = new AppHelpers();
    public static final AppHelpers listInstance = new AppHelpers();
    public static final AppHelpers mapInstance = new AppHelpers();

    @Override
    public Object provide() {
        FlagCache flagCache = FlagRegistry.flag;
        return SharedFlags.FLAGS.zza().j();
    }

    @Override
    public Extractor[] extractorsFor(Uri uri, Map map) {
        return defaultExtractors();
    }

    @Override
    public void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public Object createMap() {
        return new ConcurrentHashMap();
    }

    @Override
    public Object toFloat(Object timeSource) {
        return Float.valueOf(((TimeSource) timeSource).floatValue());
    }

    @Override
    public void release(Object instance) {
        ((Closeable) instance).close();
    }

    @Override
    public void reset() {
    }

    public Extractor[] defaultExtractors() {
        return new Extractor[]{
                new PrimaryExtractor(),
                new SecondaryExtractor(),
                new TertiaryExtractor()
        };
    }

    /**
     * Maps the ids 2 to 6 to the names in the switch; every other value, including 0, 1 and
     * negatives, gives "UNRECOGNIZED".
     */
    public static String hpkeKemName(int kemId) {
        String kemStr;
        switch (kemId) {
            case 2:
                kemStr = "KEM_UNKNOWN";
                break;
            case 3:
                kemStr = "DHKEM_X25519_HKDF_SHA256";
                break;
            case 4:
                kemStr = "DHKEM_P256_HKDF_SHA256";
                break;
            case 5:
                kemStr = "DHKEM_P384_HKDF_SHA384";
                break;
            case 6:
                kemStr = "DHKEM_P521_HKDF_SHA512";
                break;
            default:
                kemStr = "UNRECOGNIZED";
        }
        return kemStr;
    }

    // Adds a fresh job to the context when it has none.
    public static final CoroutineScope createScope(CoroutineContext context) {
        CoroutineContext scopeContext;
        // When a Job is already present the context is used as is, so that Job keeps control of
        // cancellation.
        if (context.get(Job.Key) == null) {
            scopeContext = context.plus(RotatePageTransformer.newDefaultState());
        } else {
            scopeContext = context;
        }
        return new ContextScope(scopeContext);
    }

    /**
     * No arguments give a new empty ArrayList; otherwise the elements go in through
     * ArrayCollection in argument order.
     */
    public static final ArrayList newArrayList(Object... elements) {
        return elements.length == 0 ? new ArrayList() : new ArrayList(new ArrayCollection(elements, true));
    }

    /**
     * Flags the builder read-only and returns it, not a copy (an empty one gives the shared empty
     * list). Throws UnsupportedOperationException when it was already built.
     */
    public static final List toReadOnlyList(List list) {
        return ((ListBuilder) list).build();
    }

    /**
     * Looks up the Job under Job.Key; a scope without one throws IllegalStateException, whose
     * message includes the scope's text form.
     */
    public static final void cancelScope(CoroutineScope scope, CancellationException exception) {
        Job job = (Job) scope.getCoroutineContext().get(Job.Key);
        if (job != null) {
            job.cancel(exception);
        } else {
            throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
        }
    }

    // Builds a rotated and cropped 3x3 collage of the songs' album covers.
    public static final Bitmap createMosaicArt(Context context, List<Song> songs) {
        List tiles;
        int size = songs.size();
        // Zero songs fall through to the bundled default drawable; exactly one song returns its
        // cover directly, which is null if loading fails.
        if (size != 0) {
            if (size != 1) {
                int index = 0;
                // Keeps the first-seen order of album ids and drops duplicates, so songs from the
                // same album share one tile source.
                ArrayList albumIds = new ArrayList();
                for (Song song : songs) {
                    if (!albumIds.contains(Long.valueOf(song.getAlbumId()))) {
                        albumIds.add(Long.valueOf(song.getAlbumId()));
                    }
                }
                ArrayList loadedCovers = new ArrayList();
                // A failed load adds nothing, so it does not take a slot; the loop stops as soon
                // as nine covers are loaded.
                for (Object albumId : albumIds) {
                    Bitmap bitmap = loadAlbumArt(context, ((Number) albumId).longValue());
                    if (bitmap != null) {
                        loadedCovers.add(bitmap);
                    }
                    if (loadedCovers.size() == 9) {
                        break;
                    }
                }
                // Throws IllegalArgumentException when called off a background thread; the
                // blocking loads above must not run on the main thread.
                if (!Util.isOnBackgroundThread()) {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                } else {
                    // Fewer than nine covers are repeated to fill the grid.
                    if (loadedCovers.size() == 1) {
                        Bitmap cover = (Bitmap) loadedCovers.get(0);
                        tiles = listOf(cover, cover, cover, cover, cover, cover, cover, cover, cover);
                    } else if (loadedCovers.size() == 2) {
                        Bitmap first = (Bitmap) loadedCovers.get(0);
                        Bitmap second = (Bitmap) loadedCovers.get(1);
                        tiles = listOf(first, second, first, second, first, second, first, second, first);
                    } else {
                        if (loadedCovers.size() == 3) {
                            Bitmap first = (Bitmap) loadedCovers.get(0);
                            Bitmap second = (Bitmap) loadedCovers.get(1);
                            Bitmap third = (Bitmap) loadedCovers.get(2);
                            tiles = listOf(first, second, third, third, first, second, second, third, first);
                        } else if (loadedCovers.size() == 4) {
                            Bitmap first = (Bitmap) loadedCovers.get(0);
                            Bitmap second = (Bitmap) loadedCovers.get(1);
                            Bitmap third = (Bitmap) loadedCovers.get(2);
                            Bitmap fourth = (Bitmap) loadedCovers.get(3);
                            tiles = listOf(first, second, third, fourth, first, second, third, fourth, first);
                        } else {
                            // Five to eight covers use the first five, then repeat covers 1, 2, 3
                            // and 0; nine covers are used as they are.
                            tiles = loadedCovers.size() < 9 ? listOf(loadedCovers.get(0), loadedCovers.get(1), loadedCovers.get(2), loadedCovers.get(3), loadedCovers.get(4), loadedCovers.get(1), loadedCovers.get(2), loadedCovers.get(3), loadedCovers.get(0)) : loadedCovers;
                        }
                    }
                    // Grid canvas of 1600 by 1600 pixels, drawn with anti-aliasing.
                    Bitmap result = Bitmap.createBitmap(1600, 1600, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(result);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    for (Object tile : tiles) {
                        int nextIndex = index + 1;
                        // Throws if the tile counter has wrapped below zero.
                        if (index < 0) {
                            throwIndexOverflow();
                        }
                        Bitmap scaled = Bitmap.createScaledBitmap((Bitmap) tile, 533, 533, true);
                        // Each tile is 533 pixels with a 50-pixel gap. For index 5: column 2, row
                        // 1, drawn at x = 1066 + 100 = 1166 and y = 533 + 50 = 583; drawing past
                        // 1600 is clipped by the canvas.
                        int column = index % 3;
                        int row = index / 3;
                        canvas.drawBitmap(scaled, (float) (column * 533) + column * 50, (float) (row * 533) + row * 50, paint);
                        // The scaled copy is released right after drawing, so only one scaled
                        // tile's pixels are held at a time.
                        scaled.recycle();
                        index = nextIndex;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postRotate(9.0f);
                    // Rotating 9 degrees enlarges the bitmap bounds to hold the tilted square, so
                    // the rotated image is bigger than 1600.
                    Bitmap rotated = Bitmap.createBitmap(result, 0, 0, 1600, 1600, matrix, true);
                    result.recycle();
                    // 1600 - 600 = 1000, so the crop keeps the 1000-pixel square from 400 to 1400
                    // on both axes, cutting away the empty rotated corners.
                    int croppedSize = 1600 - (int) (400 * 1.5);
                    Bitmap cropped = Bitmap.createBitmap(rotated, 400, 400, croppedSize, croppedSize);
                    rotated.recycle();
                    result.recycle();
                    return cropped;
                }
            } else {
                Song song = songs.get(0);
                return loadAlbumArt(context, song.getAlbumId());
            }
        }
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_album_art);
    }

    // Loads a 200x200 cover synchronously; null when loading fails.
    public static final Bitmap loadAlbumArt(Context context, long albumId) {
        Bitmap bitmap = null;
        try {
            RequestBuilder requestBuilder = ContinuationHelper.with(context).asBitmap().transform(new CenterCrop())
                    .load(MusicUtil.getAlbumArtUri(albumId));

            // submit makes the 200x200 future target and loads into it with a direct executor.
            FutureTarget target = requestBuilder.submit(200, 200);
            // get blocks until the load finishes; any exception leaves bitmap null, so callers
            // must handle null.
            bitmap = (Bitmap) target.get();
        } catch (Exception e) {
        }
        return bitmap;
    }

    public static final int lastIndex(List list) {
        // An empty list gives -1.
        return list.size() - 1;
    }

    /**
     * For example, MEDIUM date with SHORT time gives the pattern "MMM d, yyyy h:mm a". FULL and
     * LONG time share one pattern, and any other style value throws IllegalArgumentException.
     */
    public static DateFormat createDateFormat(int dateStyle, int timeStyle) {
        String datePattern;
        switch (dateStyle) {
            case DateFormat.FULL:
                datePattern = "EEEE, MMMM d, yyyy";
                break;
            case DateFormat.LONG:
                datePattern = "MMMM d, yyyy";
                break;
            case DateFormat.MEDIUM:
                datePattern = "MMM d, yyyy";
                break;
            case DateFormat.SHORT:
                datePattern = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + dateStyle);
        }
        StringBuilder pattern = new StringBuilder();
        pattern.append(datePattern).append(" ");

        switch (timeStyle) {
            case DateFormat.FULL:
            case DateFormat.LONG:
                pattern.append("h:mm:ss a z");
                break;
            case DateFormat.MEDIUM:
                pattern.append("h:mm:ss a");
                break;
            case DateFormat.SHORT:
                pattern.append("h:mm a");
                break;
            default:
                throw new IllegalArgumentException("Unknown DateFormat style: " + timeStyle);
        }
        // Locale.US keeps month and AM/PM text in English whatever the device locale is.
        return new SimpleDateFormat(pattern.toString(), Locale.US);
    }

    public static final List singleOrEmpty(List list) {
        // Lists of two or more elements are returned as the same object, unchanged.
        switch (list.size()) {
            case 0:
                list = EmptyList.INSTANCE;
                break;
            case 1:
                list = singletonList(list.get(0));
                break;
        }

        return list;
    }

    public static final String createInstanceKey(KClass clazz, Qualifier qualifier, Qualifier scopeQualifier) {
        // A null qualifier, or one whose value is null, adds nothing between the colons.
        String qualifierString = qualifier != null ? qualifier.getValue() : null;
        if (qualifierString == null) {
            qualifierString = "";
        }
        // For example, class name "Repo", qualifier value "main" and a scope qualifier printing
        // "root" give "Repo:main:root"; a null scope qualifier prints as "null".
        return ClassNameCache.className(clazz) + ':' + qualifierString + ':' + scopeQualifier;
    }

    public static final List singletonList(Object element) {
        // The returned list is immutable; set and add throw UnsupportedOperationException.
        return Collections.singletonList(element);
    }

    /**
     * With no elements, the shared EmptyList.INSTANCE is returned instead of a new list.
     */
    public static final List listOf(Object... elements) {
        // Arrays.asList is fixed-size and backed by the elements array; set writes through to it,
        // while add and remove throw.
        return elements.length > 0 ? Arrays.asList(elements) : EmptyList.INSTANCE;
    }

    public static final List arrayListOf(Object... elements) {
        // Behaves the same as newArrayList: no arguments give a new empty ArrayList.
        return elements.length == 0 ? new ArrayList() : new ArrayList(new ArrayCollection(elements, true));
    }

    public static final void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not validate the string, so a malformed URL fails only when startActivity
        // finds no handler.
        intent.setData(Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity. startActivity
        // throws ActivityNotFoundException if nothing handles the URL.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static final void openUrlFromFragment(Fragment fragment, String url) {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        openUrl(fragment.requireContext(), url);
    }

    public static final List shuffledList(Iterable iterable) {
        // toMutableList returns a separate list, and Collections.shuffle reorders it in place
        // using its default random source.
        List list = CollectionsKt.toMutableList(iterable);
        Collections.shuffle(list);
        return list;
    }

    public static final void throwIndexOverflow() {
        // Called by the tile loop in createMosaicArt when its counter wraps below zero.
        throw new ArithmeticException("Index overflow has happened.");
    }
}
