package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;

import d4.j_2;
import d4.o;

import transcode.CustomResource;

import java.io.File;

/**
 * A convenience class that extends {@link l_2}.
 */
public final class AppRequestManager extends l_2 {

  public AppRequestManager(
      com.bumptech.glide.c_2 glide,
      j_2 lifecycle,
      o requestManagerTreeNode,
      Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @Override
  public final AppRequestBuilder<Bitmap> b() {
    return (AppRequestBuilder<Bitmap>) super.b();
  }

  @Override
  public final AppRequestBuilder<Drawable> i() {
    return (AppRequestBuilder<Drawable>) super.i();
  }

  @Override
  public final void r(g4.f_2 toSet) {
    // Non-app options are copied into a new AppRequestOptions. Otherwise later casts of chained
    // option calls to AppRequestOptions would throw.
    if (toSet instanceof AppRequestOptions) {
      super.r(toSet);
    } else {
      super.r(new AppRequestOptions().applyOptions(toSet));
    }
  }

  @Override
  public final k_2 a(Class resourceType) {
    // Every builder made through a is an AppRequestBuilder. The casts in b() and i() depend on
    // this.
    return new AppRequestBuilder<>(v, this, resourceType,
        w);
  }

  public final AppRequestBuilder<Drawable> loadFile(File file) {
    return (AppRequestBuilder<Drawable>) i().loadFile(file);
  }

  public final AppRequestBuilder<Drawable> loadAny(Object model) {
    return (AppRequestBuilder<Drawable>) super.i().U(model);
  }

  public final AppRequestBuilder<Drawable> loadResource(Integer resourceId) {
    // Calls super.o directly. The override below only adds a cast, so the result is the same.
    return (AppRequestBuilder<Drawable>) super.o(resourceId);
  }

  @Override
  public final k_2 o(Integer resourceId) {
    return (AppRequestBuilder) super.o(resourceId);
  }

  public final AppRequestBuilder<CustomResource> asCustomTarget() {
    // Built directly with CustomResource as the transcode class.
    AppRequestBuilder<CustomResource> builder = new AppRequestBuilder<>(v, this, CustomResource.class,
        w);
    return builder;
  }

}
