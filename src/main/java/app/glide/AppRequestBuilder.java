package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.m_2;
import com.daltezo.music.App;
import com.daltezo.music.model.Artist;
import com.daltezo.music.model.Song;

import java.io.File;

import extensions.RequestExtensions;

import app.stats.AppSettings;
import app.stats.ArtistSignatureStore;

import util.DrawableUtil;

import x3.i_2;
import x3.o;

import g4.a_2;

/**
 * Each override casts the superclass result back to this type. If the superclass ever returned
 * another builder type, the cast would throw ClassCastException.
 */
public final class AppRequestBuilder<TranscodeType> extends k_2<TranscodeType> {

  public AppRequestBuilder(
      com.bumptech.glide.c_2 glide,
      l_2 requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  public final k_2 loadFile(File file) {
    return (AppRequestBuilder) V(file);
  }

  public final AppRequestBuilder<TranscodeType> loadSongArt(Song song) {
    // The colored-art setting is read once for the placeholder and again for the error drawable.
    AppRequestBuilder<TranscodeType> request = e(q3.e_2.a);
    App app = App.instance;
    int placeholder = AppSettings.INSTANCE.isColoredArt()
        ? com.daltezo.music.R.drawable.default_album_art_colored
        : com.daltezo.music.R.drawable.default_album_art;
    a_2 withPlaceholder = request.k(d0.a_2.c_2.b(app, placeholder));
    App errorContext = App.instance;
    // The negated test with swapped branches picks the same drawable as the placeholder. The
    // date-modified signature changes the cache key when the song changes.
    a_2 options = withPlaceholder.u(d0.a_2.c_2.b(errorContext,
            !AppSettings.INSTANCE.isColoredArt()
                ? com.daltezo.music.R.drawable.default_album_art
                : com.daltezo.music.R.drawable.default_album_art_colored))
        .y(new j4.d_2(song.getDateModified()));
    return (AppRequestBuilder<TranscodeType>) options;
  }

  public final AppRequestBuilder<TranscodeType> loadSongSignature(Song song) {
    // Only the cache strategy and the song's date-modified signature are set. No placeholder or
    // error drawable is applied.
    a_2 request =
        super.e(q3.e_2.a)
            .y(new j4.d_2(song.getDateModified()));
    return (AppRequestBuilder<TranscodeType>) request;
  }

  public final AppRequestBuilder<TranscodeType> loadArtistArt(Artist artist) {
    // Artist art uses a different disk cache strategy from song art and loads at LOW priority.
    a_2 options = e(q3.e_2.c).v(Priority.LOW);
    AppSettings settings = AppSettings.INSTANCE;
    int placeholder = settings.isColoredArt()
        ? com.daltezo.music.R.drawable.default_artist_art_colored
        : com.daltezo.music.R.drawable.default_artist_art;
    App app = App.instance;
    a_2 withPlaceholder = options.k(d0.a_2.c_2.b(app, placeholder));
    int errorArt = !settings.isColoredArt()
        ? com.daltezo.music.R.drawable.default_artist_art
        : com.daltezo.music.R.drawable.default_artist_art_colored;
    App errorContext = App.instance;
    a_2 sized = withPlaceholder.u(d0.a_2.c_2.b(errorContext, errorArt))
        .s(Integer.MIN_VALUE, Integer.MIN_VALUE);
    Context context = App.instance;
    // Lazily create the shared signature store
    if (ArtistSignatureStore.instance == null) {
      Context applicationContext = context.getApplicationContext();
      ArtistSignatureStore.instance = new ArtistSignatureStore(applicationContext);
    }
    ArtistSignatureStore store = ArtistSignatureStore.instance;
    String name = artist.getName();
    // The key is the long stored under the artist name, or 0 when there is none. An artist with no
    // entry gets signature "0". Changing the stored value forces a fresh load.
    a_2 request = sized.y(new j4.e_2(String.valueOf(store.preferences.getLong(name, 0L))));
    return (AppRequestBuilder<TranscodeType>) request;
  }

  public final AppRequestBuilder<TranscodeType> loadFileSignature(File file) {
    // File.lastModified() returns 0 for a missing file, so all missing files share one signature.
    a_2 request =
        super.e(q3.e_2.a)
            .t()
            .j()
            .y(new j4.d_2(file.lastModified()));
    return (AppRequestBuilder<TranscodeType>) request;
  }

  public final AppRequestBuilder<TranscodeType> loadAccountIcon(File file, Context context) {
    AppRequestBuilder<TranscodeType> request = e(q3.e_2.a);
    // The placeholder icon is tinted with a colour taken from the given context.
    Drawable drawable = DrawableUtil.createTintedDrawable(
        context, com.daltezo.music.R.drawable.ic_account, d4.f_2.b(context));
    // Replacing the icon file changes lastModified and so changes the cache key.
    a_2 options = request.k(drawable).y(new j4.d_2(file.lastModified()));
    return (AppRequestBuilder<TranscodeType>) options;
  }

  public final AppRequestBuilder<TranscodeType> songOptions(Song song) {
    // The false flag is fixed; this helper offers no way to pass true.
    return (AppRequestBuilder<TranscodeType>) RequestExtensions.songOptions(this, song, false);
  }

  public final AppRequestBuilder<TranscodeType> error(final Drawable placeholderDrawable) {
    // Maps the error drawable onto u, the same call the other helpers use for error art.
    return (AppRequestBuilder<TranscodeType>) super.u(placeholderDrawable);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> U(final Object model) {
    return (AppRequestBuilder<TranscodeType>) V(model);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> S(Uri uri) {
    return (AppRequestBuilder<TranscodeType>) V(uri);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> E(final o3.g_2<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.F(transformation, true);
  }

  @Override
  public final a_2 v(final Priority priority) {
    return (AppRequestBuilder) super.v(priority);
  }

  public final AppRequestBuilder<TranscodeType> centerCrop() {
    return (AppRequestBuilder<TranscodeType>) B(DownsampleStrategy.c, new i_2());
  }

  public final AppRequestBuilder<TranscodeType> circleCrop() {
    AppRequestBuilder<TranscodeType> requestBuilder =
        (AppRequestBuilder<TranscodeType>) B(DownsampleStrategy.a, new o());
    // T is set on the builder that B returned, after the crop is applied.
    requestBuilder.T = true;
    return requestBuilder;
  }

  public final AppRequestBuilder<TranscodeType> addListener(
      final g4.e_2<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.Q(requestListener);
  }

  public final AppRequestBuilder<TranscodeType> disableTransition() {
    // Stores Boolean.TRUE under option b4.h_2.b.
    return (AppRequestBuilder<TranscodeType>) x(b4.h_2.b, Boolean.TRUE);
  }

  public final AppRequestBuilder<TranscodeType> placeholder(final Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.k(drawable);
  }

  public final AppRequestBuilder<TranscodeType> withSignature(final o3.b_2 signature) {
    return (AppRequestBuilder<TranscodeType>) super.y(signature);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> Y(final m_2<?, ? super TranscodeType> transitionOptions) {
    return (AppRequestBuilder<TranscodeType>) super.Y(transitionOptions);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> X(final k_2<TranscodeType> thumbnailRequest) {
    return (AppRequestBuilder<TranscodeType>) super.X(thumbnailRequest);
  }

  public final AppRequestBuilder<TranscodeType> L(final k_2<TranscodeType> request) {
    return (AppRequestBuilder<TranscodeType>) super.L(request);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final AppRequestBuilder<TranscodeType> c_5() {
    return (AppRequestBuilder<TranscodeType>) super.c_5();
  }

  @Override
  public final Object clone() {
    // Goes through c_5 so a clone stays an AppRequestBuilder.
    return c_5();
  }

  @Override
  public final AppRequestBuilder<TranscodeType> e(final q3.e_2 diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.e(diskCacheStrategy);
  }

  @Override
  public final a_2 n() {
    // Sets O directly and returns this without calling the superclass n().
    O = true;
    return this;
  }

  @Override
  public final AppRequestBuilder<TranscodeType> a(final a_2<?> options) {
    return (AppRequestBuilder<TranscodeType>) super.a(options);
  }

  @Override
  public final k_2 R(Drawable thumbDrawable) {
    // Options built with q3.e_2.a are applied after the drawable is set as the model.
    return (AppRequestBuilder) V(thumbDrawable).a(g4.f_2.H(q3.e_2.a));
  }

  @Override
  public final a_2 G() {
    return (AppRequestBuilder) super.G();
  }

  @Override
  public final k_2 H(g4.e_2 requestListener) {
    return (AppRequestBuilder) super.H(requestListener);
  }

  @Override
  public final k_2 Q(g4.e_2 requestListener) {
    return (AppRequestBuilder) super.Q(requestListener);
  }

  @Override
  public final k_2 T(Integer resourceId) {
    return (AppRequestBuilder) super.T(resourceId);
  }

  @Override
  public final a_2 d(Class resourceClass) {
    return (AppRequestBuilder) super.d(resourceClass);
  }

  @Override
  public final AppRequestBuilder<TranscodeType> g() {
    return (AppRequestBuilder<TranscodeType>) super.g();
  }

  @Override
  public final a_2 i(DownsampleStrategy strategy) {
    return (AppRequestBuilder) super.i(strategy);
  }

  @Override
  public final a_2 j() {
    return (AppRequestBuilder) super.j();
  }

  @Override
  public final a_2 k(Drawable drawable) {
    return (AppRequestBuilder) super.k(drawable);
  }

  @Override
  public final a_2 o() {
    return (AppRequestBuilder) super.o();
  }

  @Override
  public final a_2 p() {
    return (AppRequestBuilder) super.p();
  }

  @Override
  public final a_2 q() {
    return (AppRequestBuilder) super.q();
  }

  @Override
  public final a_2 s(int width, int height) {
    return (AppRequestBuilder) super.s(width, height);
  }

  @Override
  public final AppRequestBuilder z() {
    return (AppRequestBuilder) super.z();
  }

  @Override
  public final a_2 t() {
    return (AppRequestBuilder) super.t();
  }

  @Override
  public final a_2 u(Drawable drawable) {
    return (AppRequestBuilder) super.u(drawable);
  }

  @Override
  public final a_2 x(o3.c_2 option, Object value) {
    return (AppRequestBuilder) super.x(option, value);
  }

  @Override
  public final a_2 y(o3.b_2 signature) {
    return (AppRequestBuilder) super.y(signature);
  }

}
