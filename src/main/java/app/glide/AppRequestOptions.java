/*
 * Narrows every chained RequestOptions call so it returns AppRequestOptions, letting options be
 * chained and stored without losing the type. Each override calls the superclass and casts the
 * result. The superclass returns this instance, or a copy when auto-clone is on, and copies keep
 * the runtime class through clone. AppRequestManager.setRequestOptions uses this class to hold its
 * default options.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class AppRequestOptions extends RequestOptions {

  /**
   * Hands the transformation to transform, like every other override here, then casts back so
   * chaining keeps this type.
   */
  @Override
  public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @Override
  public final AppRequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  /**
   * Typed entry to apply(options). AppRequestManager.setRequestOptions uses it to copy foreign
   * options into a fresh instance of this class.
   */
  public final AppRequestOptions applyOptions(final BaseRequestOptions<?> options) {
    return (AppRequestOptions) super.apply(options);
  }

  @Override
  public final AppRequestOptions apply(BaseRequestOptions<?> options) {
    return (AppRequestOptions) super.apply(options);
  }

  /**
   * The superclass also locks the options here. Afterwards each chained call works on a copy
   * instead of throwing, so this instance stays unchanged. Calling this on options that are
   * already locked without auto-clone throws IllegalStateException.
   */
  @Override
  public final AppRequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }

  @Override
  public final AppRequestOptions clone() {
    // One copy path, so every clone is an AppRequestOptions.
    return (AppRequestOptions) super.clone();
  }

  @Override
  public final AppRequestOptions decode(Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @Override
  public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public final AppRequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }

  @Override
  public final AppRequestOptions downsample(DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  @Override
  public final AppRequestOptions dontTransform() {
    return (AppRequestOptions) super.dontTransform();
  }

  @Override
  public final AppRequestOptions placeholder(Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  /**
   * Once the options are locked, a mutating call throws IllegalStateException unless auto-clone is
   * on.
   */
  @Override
  public final AppRequestOptions lock() {
    // Only sets the locked flag and returns this instance, as the superclass lock() does.
    super.lock();
    return this;
  }

  @Override
  public final AppRequestOptions optionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public final AppRequestOptions optionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @Override
  public final AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @Override
  public final AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @Override
  public final AppRequestOptions disallowHardwareConfig() {
    return (AppRequestOptions) super.disallowHardwareConfig();
  }

  /**
   * Sets the drawable shown when a load fails. The preset loaders in AppRequestBuilder set the
   * same option on their builders.
   */
  @Override
  public final AppRequestOptions error(Drawable drawable) {
    return (AppRequestOptions) super.error(drawable);
  }

  @Override
  public final AppRequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  /**
   * Values are kept by option key, so a second set for the same Option replaces the first.
   */
  @Override
  public final <Y> AppRequestOptions set(Option<Y> option, Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  /**
   * Only one signature is held, so a later call replaces an earlier one.
   */
  @Override
  public final AppRequestOptions signature(Key signature) {
    return (AppRequestOptions) super.signature(signature);
  }

  @Override
  public final AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

}
