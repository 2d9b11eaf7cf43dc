/*
 * Makes every builder this manager hands out an AppRequestBuilder and every default options object
 * an AppRequestOptions, so chained calls keep the app's types. The load helpers all start from
 * asDrawable, either directly or through the superclass's load, and they return typed builders
 * with the model already set.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import transcode.CustomResource;

import java.io.File;

/**
 * A convenience class that extends {@link RequestManager}.
 */
public final class AppRequestManager extends RequestManager {

  public AppRequestManager(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode requestManagerTreeNode,
      Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @Override
  public final AppRequestBuilder<Bitmap> asBitmap() {
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public final AppRequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public final void setRequestOptions(RequestOptions toSet) {
    // AppRequestOptions pass straight through. Any other RequestOptions are copied into a fresh
    // AppRequestOptions by applyOptions. For example, a plain RequestOptions with centerCrop
    // arrives as an AppRequestOptions carrying centerCrop.
    if (toSet instanceof AppRequestOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new AppRequestOptions().applyOptions(toSet));
    }
  }

  @Override
  public final <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceType) {
    // Every builder made through as is an AppRequestBuilder. The casts in asBitmap() and
    // asDrawable() depend on this.
    return new AppRequestBuilder<>(glide, this, resourceType,
        context);
  }

  public final AppRequestBuilder<Drawable> loadFile(File file) {
    return asDrawable().loadFile(file);
  }

  public final AppRequestBuilder<Drawable> loadAny(Object model) {
    // super.asDrawable() still reaches the as override, so the builder is an AppRequestBuilder,
    // its load override runs and the cast holds.
    return (AppRequestBuilder<Drawable>) super.asDrawable().load(model);
  }

  public final AppRequestBuilder<Drawable> loadResource(Integer resourceId) {
    // Calls super.load directly. The override below only adds a cast, so the result is the same.
    return (AppRequestBuilder<Drawable>) super.load(resourceId);
  }

  @Override
  public final AppRequestBuilder<Drawable> load(Integer resourceId) {
    return (AppRequestBuilder<Drawable>) super.load(resourceId);
  }

  public final AppRequestBuilder<CustomResource> asCustomTarget() {
    // Builds the builder directly instead of through as, with CustomResource as the transcode
    // class; as(CustomResource.class) would give the same kind of builder.
    return new AppRequestBuilder<>(glide, this, CustomResource.class,
        context);
  }

}
