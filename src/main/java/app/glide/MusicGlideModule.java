/*
 * Configures Glide as it initialises. applyOptions swaps in the request manager factory before
 * Glide is built. registerComponents adds a Bitmap to CustomResource transcoder, so requests can
 * ask for CustomResource, the type that ColorTarget receives.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.lang.reflect.Method;

import transcode.CustomResource;
import transcode.CustomResourceTranscoder;

/**
 * The app's Glide module: every request manager Glide hands out is an {@link AppRequestManager},
 * and bitmaps can be transcoded to {@link CustomResource}. With no annotation processor there is no
 * generated module, so Glide finds this one through the manifest's meta-data (value
 * "GlideModule"), and the request manager factory is set on the builder through the builder's
 * package-private setter, the one the generated module's factory goes through.
 */
@SuppressWarnings("deprecation")
public final class MusicGlideModule extends AppGlideModule implements GlideModule {

  /**
   * AppRequestManager::new fits the factory interface because its constructor takes the factory's
   * arguments. One shared factory instance is kept.
   */
  static final RequestManagerRetriever.RequestManagerFactory FACTORY = AppRequestManager::new;

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    try {
      // getDeclaredMethod finds the setter even though it is package-private, and setAccessible
      // lets this class call it. A missing or failing method stops Glide setup with an
      // IllegalStateException instead of leaving the default factory in place.
      Method setter = GlideBuilder.class.getDeclaredMethod(
          "setRequestManagerFactory", RequestManagerRetriever.RequestManagerFactory.class);
      setter.setAccessible(true);
      setter.invoke(builder, FACTORY);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot register the app's request manager factory", e);
    }
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    registry.register(Bitmap.class, CustomResource.class, new CustomResourceTranscoder());
  }
}
