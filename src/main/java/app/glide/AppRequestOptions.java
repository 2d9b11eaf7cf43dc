package app.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import g4.a_2;
import g4.f_2;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class AppRequestOptions extends f_2 {

  /**
   * Hands the transformation to F with true, like every other override here, then casts back so
   * chaining keeps this type.
   */
  @Override
  public final a_2 E(o3.g_2 transformation) {
    return (AppRequestOptions) F(transformation, true);
  }

  @Override
  public final a_2 G() {
    return (AppRequestOptions) super.G();
  }

  /**
   * Typed entry to a(options). AppRequestManager.r uses it to copy foreign options into a fresh
   * instance of this class.
   */
  public final AppRequestOptions applyOptions(final a_2<?> options) {
    return (AppRequestOptions) super.a(options);
  }

  @Override
  public final a_2 a(a_2 options) {
    return (AppRequestOptions) super.a(options);
  }

  @Override
  public final a_2 b() {
    return (AppRequestOptions) super.b();
  }

  @Override
  public final a_2 c_5() {
    return (AppRequestOptions) super.c_5();
  }

  @Override
  public final Object clone() {
    // Takes the same copy path as c_5, so both calls yield an AppRequestOptions.
    return (AppRequestOptions) super.c_5();
  }

  @Override
  public final a_2 d(Class resourceClass) {
    return (AppRequestOptions) super.d(resourceClass);
  }

  @Override
  public final a_2 e(q3.e_2 diskCacheStrategy) {
    return (AppRequestOptions) super.e(diskCacheStrategy);
  }

  @Override
  public final a_2 g() {
    return (AppRequestOptions) super.g();
  }

  @Override
  public final a_2 i(DownsampleStrategy strategy) {
    return (AppRequestOptions) super.i(strategy);
  }

  @Override
  public final a_2 j() {
    return (AppRequestOptions) super.j();
  }

  @Override
  public final a_2 k(Drawable drawable) {
    return (AppRequestOptions) super.k(drawable);
  }

  @Override
  public final a_2 n() {
    // Sets O directly and returns this instance without calling the superclass n().
    O = true;
    return this;
  }

  @Override
  public final a_2 o() {
    return (AppRequestOptions) super.o();
  }

  @Override
  public final a_2 p() {
    return (AppRequestOptions) super.p();
  }

  @Override
  public final a_2 q() {
    return (AppRequestOptions) super.q();
  }

  @Override
  public final a_2 s(int width, int height) {
    return (AppRequestOptions) super.s(width, height);
  }

  @Override
  public final a_2 t() {
    return (AppRequestOptions) super.t();
  }

  @Override
  public final a_2 u(Drawable drawable) {
    return (AppRequestOptions) super.u(drawable);
  }

  @Override
  public final a_2 v(Priority priority) {
    return (AppRequestOptions) super.v(priority);
  }

  @Override
  public final a_2 x(o3.c_2 option, Object value) {
    return (AppRequestOptions) super.x(option, value);
  }

  @Override
  public final a_2 y(o3.b_2 signature) {
    return (AppRequestOptions) super.y(signature);
  }

  @Override
  public final a_2 z() {
    return (AppRequestOptions) super.z();
  }

}
