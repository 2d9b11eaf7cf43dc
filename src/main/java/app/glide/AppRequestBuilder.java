/*
 * Extends Glide's request builder so that every chained call returns AppRequestBuilder rather than
 * the base type. It also adds preset loaders for song art, artist art, files and the account icon.
 * Each override calls the superclass and casts the result. The cast holds because the superclass
 * returns either this builder or a clone of it, and cloning keeps the runtime class. The preset
 * loaders read AppSettings at call time to pick placeholder and error art, and they set a
 * signature so that a changed source yields a new cache key.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.bumptech.glide.signature.ObjectKey;
import com.daltezo.music.App;
import com.daltezo.music.model.Artist;
import com.daltezo.music.model.Song;

import java.io.File;

import extensions.RequestExtensions;

import app.stats.AppSettings;
import app.stats.ArtistSignatureStore;

import result.ContinuationHelper;

import util.DrawableUtil;

import com.bumptech.glide.request.BaseRequestOptions;

public final class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

  public AppRequestBuilder(
      Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Goes through the overridden load(Object), so a File model gets no extra options here and
   * callers add their own by chaining.
   */
  public final AppRequestBuilder<TranscodeType> loadFile(File file) {
    return (AppRequestBuilder<TranscodeType>) load(file);
  }

  public final AppRequestBuilder<TranscodeType> loadSongArt(Song song) {
    // Song art is never written to the disk cache, so each load decodes from the source. Only the
    // memory cache can reuse a result, and it is keyed by the signature set below.
    AppRequestBuilder<TranscodeType> request = diskCacheStrategy(DiskCacheStrategy.NONE);
    App app = App.instance;
    // Placeholder and error end up as the same resource. With colored art on, this test picks
    // default_album_art_colored, and the negated test at the error call falls to its second
    // branch, which is that same drawable.
    int placeholder = AppSettings.INSTANCE.isColoredArt()
        ? com.daltezo.music.R.drawable.default_album_art_colored
        : com.daltezo.music.R.drawable.default_album_art;
    BaseRequestOptions withPlaceholder = request.placeholder(ContextCompat.getDrawable(app, placeholder));
    // The song's date-modified value goes into the signature, so when that value changes the cache
    // key changes with it and the stale image is not reused.
    return (AppRequestBuilder<TranscodeType>) withPlaceholder.error(ContextCompat.getDrawable(App.instance,
            !AppSettings.INSTANCE.isColoredArt()
                ? com.daltezo.music.R.drawable.default_album_art
                : com.daltezo.music.R.drawable.default_album_art_colored))
        .signature(new MediaStoreSignature("", song.getDateModified(), 0));
  }

  /**
   * Same cache policy and signature as loadSongArt, but no placeholder or error art is set, which
   * leaves those to the caller.
   */
  public final AppRequestBuilder<TranscodeType> loadSongSignature(Song song) {
    return (AppRequestBuilder<TranscodeType>)
        super.diskCacheStrategy(DiskCacheStrategy.NONE)
            .signature(new MediaStoreSignature("", song.getDateModified(), 0));
  }

  public final AppRequestBuilder<TranscodeType> loadArtistArt(Artist artist) {
    // RESOURCE keeps the decoded artist image on disk, unlike the song loaders, so repeat loads
    // skip decoding the source. LOW priority lets other queued requests start first.
    BaseRequestOptions options = diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.LOW);
    AppSettings settings = AppSettings.INSTANCE;
    int placeholder = settings.isColoredArt()
        ? com.daltezo.music.R.drawable.default_artist_art_colored
        : com.daltezo.music.R.drawable.default_artist_art;
    BaseRequestOptions withPlaceholder = options.placeholder(ContextCompat.getDrawable(App.instance, placeholder));
    int errorArt = !settings.isColoredArt()
        ? com.daltezo.music.R.drawable.default_artist_art
        : com.daltezo.music.R.drawable.default_artist_art_colored;
    // SIZE_ORIGINAL on both axes turns off downsampling to the target view's size, so the
    // full-resolution image is decoded and cached.
    BaseRequestOptions sized = withPlaceholder.error(ContextCompat.getDrawable(App.instance, errorArt))
        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
    // Lazily create the shared signature store
    if (ArtistSignatureStore.instance == null) {
      ArtistSignatureStore.instance = new ArtistSignatureStore(App.instance.getApplicationContext());
    }
    ArtistSignatureStore store = ArtistSignatureStore.instance;
    String name = artist.getName();
    // The signature is the string form of the long stored under the artist's name, or "0" when
    // there is no entry. Storing a new value for that name changes the key, so both the memory
    // cache and the disk cache miss and the art loads again.
    return (AppRequestBuilder<TranscodeType>) sized.signature(new ObjectKey(String.valueOf(store.preferences.getLong(name, 0L))));
  }

  /**
   * Skips disk caching and all transformations and keeps bitmaps out of hardware memory, so the
   * pixels can be read or drawn in software. File.lastModified() returns 0 for a missing file, so
   * all missing files share that part of the key.
   */
  public final AppRequestBuilder<TranscodeType> loadFileSignature(File file) {
    return (AppRequestBuilder<TranscodeType>)
        super.diskCacheStrategy(DiskCacheStrategy.NONE)
            .disallowHardwareConfig()
            .dontTransform()
            .signature(new MediaStoreSignature("", file.lastModified(), 0));
  }

  /**
   * The placeholder is ic_account tinted with the accent color of the given context, and it is
   * built anew on each call. No error drawable is set, and Glide shows the placeholder when a
   * failed load has none, so a failed load leaves the tinted icon. The file's last-modified time
   * keys the cache, so replacing the file shows the new image.
   */
  public final AppRequestBuilder<TranscodeType> loadAccountIcon(File file, Context context) {
    AppRequestBuilder<TranscodeType> request = diskCacheStrategy(DiskCacheStrategy.NONE);
    Drawable drawable = DrawableUtil.createTintedDrawable(
        context, com.daltezo.music.R.drawable.ic_account, ContinuationHelper.getAccentColor(context));
    return (AppRequestBuilder<TranscodeType>) request.placeholder(drawable).signature(new MediaStoreSignature("", file.lastModified(), 0));
  }

  /**
   * Delegates with false as the third argument. The cast succeeds only if RequestExtensions
   * returns an AppRequestBuilder; otherwise a ClassCastException is thrown here.
   */
  public final AppRequestBuilder<TranscodeType> songOptions(Song song) {
    return (AppRequestBuilder<TranscodeType>) RequestExtensions.songOptions(this, song, false);
  }

  public final AppRequestBuilder<TranscodeType> error(final Drawable placeholderDrawable) {
    // Maps the error drawable onto error, the same call the other helpers use for error art.
    return (AppRequestBuilder<TranscodeType>) super.error(placeholderDrawable);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> load(final Object model) {
    return (AppRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> load(Uri uri) {
    return (AppRequestBuilder<TranscodeType>) super.load(uri);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> transform(final Transformation<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> priority(final Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  public final AppRequestBuilder<TranscodeType> centerCrop() {
    return (AppRequestBuilder<TranscodeType>) super.centerCrop();
  }

  public final AppRequestBuilder<TranscodeType> circleCrop() {
    return (AppRequestBuilder<TranscodeType>) super.circleCrop();
  }

  public final AppRequestBuilder<TranscodeType> addListener(
      final RequestListener<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
  }

  /**
   * Glide's GIF decoder reads this option and, when it is true, yields a still image instead of an
   * animation.
   */
  public final AppRequestBuilder<TranscodeType> disableTransition() {
    // Stores Boolean.TRUE under option GifOptions.DISABLE_ANIMATION.
    return (AppRequestBuilder<TranscodeType>) set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
  }

  public final AppRequestBuilder<TranscodeType> placeholder(final Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.placeholder(drawable);
  }

  /**
   * Glide keeps only one signature, so whichever of withSignature and signature comes last in a
   * chain wins.
   */
  public final AppRequestBuilder<TranscodeType> withSignature(final Key signature) {
    return (AppRequestBuilder<TranscodeType>) super.signature(signature);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> transition(final TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> thumbnail(final RequestBuilder<TranscodeType> thumbnailRequest) {
    return (AppRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> error(final RequestBuilder<TranscodeType> request) {
    return (AppRequestBuilder<TranscodeType>) super.error(request);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final AppRequestBuilder<TranscodeType> clone() {
    // A clone stays an AppRequestBuilder.
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  /**
   * The preset loaders call this override first, so their chains are typed AppRequestBuilder from
   * the first step without a cast.
   */
  @Override
  public final AppRequestBuilder<TranscodeType> diskCacheStrategy(final DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> lock() {
    // Only sets the locked flag and returns this, as the superclass lock() does.
    super.lock();
    return this;
  }

  @Override
  public final AppRequestBuilder<TranscodeType> apply(final BaseRequestOptions<?> options) {
    return (AppRequestBuilder<TranscodeType>) super.apply(options);
  }

  /**
   * Casting to Object picks the superclass's generic load overload rather than its Drawable one.
   * The apply that follows dispatches to this class's apply override, which keeps the type.
   */
  @Override
  public final AppRequestBuilder<TranscodeType> load(Drawable thumbDrawable) {
    // Options built with DiskCacheStrategy.NONE are applied after the drawable is set as the model.
    return (AppRequestBuilder<TranscodeType>) super.load((Object) thumbDrawable).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE));
  }

  @Override
  public final AppRequestBuilder<TranscodeType> fitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.fitCenter();
  }

  @Override
  public final AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> load(Integer resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> dontAnimate() {
    return (AppRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  @Override
  public final AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> dontTransform() {
    return (AppRequestBuilder<TranscodeType>) super.dontTransform();
  }

  @Override
  public final AppRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public final AppRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public final AppRequestBuilder<TranscodeType> optionalFitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  /**
   * Either value may be Target.SIZE_ORIGINAL, as loadArtistArt passes for both, to leave that
   * dimension unscaled.
   */
  @Override
  public final AppRequestBuilder<TranscodeType> override(int width, int height) {
    return (AppRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> centerInside() {
    return (AppRequestBuilder<TranscodeType>) super.centerInside();
  }

  @Override
  public final AppRequestBuilder<TranscodeType> disallowHardwareConfig() {
    return (AppRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
  }

  /**
   * Options are stored by key, so setting the same Option twice keeps the last value.
   * disableTransition goes through here.
   */
  @Override
  public final <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
    return (AppRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> signature(Key signature) {
    return (AppRequestBuilder<TranscodeType>) super.signature(signature);
  }

}
