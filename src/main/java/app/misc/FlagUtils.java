/*
 * Collects static helpers. These cover index and radix checks with formatted messages, trace
 * sections gated on API level, event-name tables and lookups, and a runtime-permission plus app-op
 * check. They also include cursor column lookup, MaterialDialog button and list helpers, step
 * alignment, string interleaving, split APK name parsing and ad debug logging. The class also
 * serves as a ViewPager page transformer, as a FlagCache value provider, and as a session callback
 * that unregisters a script session's event handlers.
 */
package app.misc;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Binder;
import android.os.Build;
import android.os.Trace;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ads.AdLog;
import ads.AsyncResult;
import ads.CallbackHandler;
import ads.DebugState;
import ads.DeveloperFlags;
import ads.EventHandler;
import ads.JsSession;
import ads.JsSessionImpl;
import ads.LogFlags;
import ads.PlatformVersion;
import ads.SessionCallback;
import ads.SessionParams;
import ads.TaskScheduler;
import adsupport.ClientLog;
import adsupport.DebugSettingsUpdater;
import kotlin.collections.ArraysKt;
import compat.AppOpsHelper;
import coroutines.SymbolMarker;
import kotlin.jvm.functions.Function3;
import okhttp3.MediaType;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import androidx.core.util.ObjectsCompat;
import kotlin.ranges.IntRange;
import app.util.StringUtils;
import kotlin.text.StringsKt;
import app.ui.util.ContinuationUtils;
import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;
import widgets.ValueSupplier;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.utils.ColorsKt;
import com.afollestad.materialdialogs.utils.MDUtil;
import com.afollestad.materialdialogs.internal.button.DialogActionButton;
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;
import com.daltezo.music.R;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Methods used in multiple classes.
 */
public class FlagUtils implements ValueProvider, ViewPager.PageTransformer, SessionCallback, ValueSupplier {
  
  public static final TaskScheduler scheduler = new TaskScheduler(1);
  
  public static final CallbackHandler handler = new CallbackHandler();


  /**
   * Closes the section opened by beginTrace. Both methods do nothing below API 18, so a paired
   * call stays balanced on every version, and android.os.Trace expects the pair on one thread.
   */
  public static void endTrace() {
    if (PlatformVersion.sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      Trace.endSection();
    }
  }
  
  /**
   * Accepts 0 <= fromIndex <= toIndex <= size, and the message names the first bound broken. For
   * example, (2, 1, 5) passes both range tests and reports "end index (1) must not be less than
   * start index (2)", while (-1, 3, 5) reports the start index.
   */
  public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
    if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) throw new IndexOutOfBoundsException(fromIndex < 0 || fromIndex > size ? outOfBoundsMessage(fromIndex, size, "start index") : toIndex < 0 || toIndex > size ? outOfBoundsMessage(toIndex, size, "end index") : String.format("end index (%s) must not be less than start index (%s)", toIndex, fromIndex));
  }
  
  /**
   * Called only after a bound has failed, so a non-negative index is taken to exceed size; a
   * negative size throws IllegalArgumentException instead. For example, (7, 5, "index") gives
   * "index (7) must not be greater than size (5)".
   */
  @NotNull
  public static String outOfBoundsMessage(final int index, final int size, @NotNull final String desc) {
    if (index < 0) {
      return String.format("%s (%s) must not be negative", desc, index);
    } else if (size < 0) {
      throw new IllegalArgumentException("negative size: " + size);
    } else { // index > size
      return String.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }
  }
  
  public static final SymbolMarker NONE = new SymbolMarker("NONE");
  public static final SymbolMarker PENDING = new SymbolMarker("PENDING");
  public static final FlagUtils instance = new FlagUtils();
  public static final FlagUtils defaultInstance = new FlagUtils();
  /**
   * Read together with parameterNames by position, so both arrays must keep the same length (33)
   * and order. The four app_store entries have no short form and map to themselves.
   */
  public static final String[] eventNames = new String[]{
      "ad_activeview",
      "ad_click",
      "ad_exposure",
      "ad_query",
      "ad_reward",
      "adunit_exposure",
      "app_background",
      "app_clear_data",
      "app_exception",
      "app_remove",
      "app_store_refund",
      "app_store_subscription_cancel",
      "app_store_subscription_convert",
      "app_store_subscription_renew",
      "app_upgrade",
      "app_update",
      "ga_campaign",
      "error",
      "first_open",
      "first_visit",
      "in_app_purchase",
      "notification_dismiss",
      "notification_foreground",
      "notification_open",
      "notification_receive",
      "os_update",
      "session_start",
      "session_start_with_rollout",
      "user_engagement",
      "ad_impression",
      "screen_view",
      "ga_extra_parameter",
      "firebase_campaign"
  };
  /**
   * Short forms of {@link #eventNames}, index for index.
   */
  public static final String[] parameterNames = new String[]{
      "_aa",
      "_ac",
      "_xa",
      "_aq",
      "_ar",
      "_xu",
      "_ab",
      "_cd",
      "_ae",
      "_ui",
      "app_store_refund",
      "app_store_subscription_cancel",
      "app_store_subscription_convert",
      "app_store_subscription_renew",
      "_ug",
      "_au",
      "_cmp",
      "_err",
      "_f",
      "_v",
      "_iap",
      "_nd",
      "_nf",
      "_no",
      "_nr",
      "_ou",
      "_s",
      "_ssr",
      "_e",
      "_ai",
      "_vs",
      "_ep",
      "_cmp"
  };
  /**
   * Names of ecommerce events.
   *
   */
  public static final String[] ecommerceEventNames = new String[]{
      "purchase",
      "refund",
      "add_payment_info",
      "add_shipping_info",
      "add_to_cart",
      "add_to_wishlist",
      "begin_checkout",
      "remove_from_cart",
      "select_item",
      "select_promotion",
      "view_cart",
      "view_item",
      "view_item_list",
      "view_promotion",
      "ecommerce_purchase",
      "purchase_refund",
      "set_checkout_option",
      "checkout_progress",
      "select_content",
      "view_search_results"
  };

  /**
   * Holds only ad_impression, whose short form in parameterNames is _ai.
   */
  public static final String[] adImpressionEvent = new String[]{

      "ad_impression"
  };

  public FlagUtils() {
  }

  public FlagUtils(SessionParams params) {
  }

  /**
   * Passes eventNames as the key table and parameterNames as the value table to
   * ViewUtils.lookupByKey. getAiParameter swaps the two tables to go from a short form back to a
   * full name.
   */
  @Nullable
  public static String mapEventName(String event) {
    return ViewUtils.lookupByKey(event, eventNames, parameterNames);
  }

  /**
   * Searches for "_ai" among the short forms, with eventNames supplying the result.
   */
  public static String getAiParameter() {
    return ViewUtils.lookupByKey("_ai", parameterNames, eventNames);
  }


  /**
   * Returns PERMISSION_GRANTED only when the runtime permission is held and, if the permission
   * maps to an app op, that op is allowed. Otherwise it returns PERMISSION_DENIED or
   * PERMISSION_DENIED_APP_OP.
   */
  public static int checkAppPermission(Context context, String permissionName) {
    int mode;
    int pid = android.os.Process.myPid();
    int uid = android.os.Process.myUid();
    String packageName = context.getPackageName();
    // The app-op check is not reached when the runtime permission is denied.
    if (context.checkPermission(permissionName, pid, uid) == PackageManager.PERMISSION_DENIED) {
      return PermissionChecker.PERMISSION_DENIED;
    }
    // Below API 23 no op is looked up, so a held runtime permission alone grants access.
    String op = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppOpsManager.permissionToOp(permissionName) : null;
    if (op == null) {
      return PermissionChecker.PERMISSION_GRANTED;
    }
    // Falls back to the first package sharing this uid. With no package at all, the result is a
    // plain denial.
    if (packageName == null) {
      String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
      if (packagesForUid == null || packagesForUid.length <= 0) {
        return PermissionChecker.PERMISSION_DENIED;
      }
      packageName = packagesForUid[0];
    }
    // uid came from myUid, so only the package test decides here. If packageName was taken from
    // getPackagesForUid, getPackageName() was null, the equality fails, and the op is noted as a
    // proxy instead.
    if (android.os.Process.myUid() == uid && ObjectsCompat.equals(context.getPackageName(), packageName)) {
      // From API 29 the op is checked for the Binder calling uid first. Only if that is allowed
      // is it checked again for this uid under the op package name.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        mode = AppOpsHelper.Api29.checkOp(appOps, op, Binder.getCallingUid(), packageName);
        if (mode == AppOpsManager.MODE_ALLOWED) {
          mode = AppOpsHelper.Api29.checkOp(appOps, op, uid, context.getOpPackageName());
        }
      } else {
        // noteProxyOpNoThrow records the op use as well as returning its mode.
        mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
      }
    } else {
      mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
    }
    // MODE_ALLOWED and PERMISSION_GRANTED are both 0, so an allowed op is returned unchanged as a
    // grant.
    return mode == AppOpsManager.MODE_ALLOWED ? mode : PermissionChecker.PERMISSION_DENIED_APP_OP;
  }

  /**
   * With ignoreCase false, only exact equality counts, so ('a', 'A') fails. With it true, the
   * chars also match when their upper-case forms are equal, or when the lower-case forms of those
   * upper cases are equal.
   */
  public static final boolean charsMatch(char a, char b, boolean ignoreCase) {
    return a == b || ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(b) || Character.toLowerCase(Character.toUpperCase(a)) == Character.toLowerCase(Character.toUpperCase(b)));
  }


  /**
   * The buttons array is indexed by which.getIndex(). A missing layout and an empty slot both
   * throw the same IllegalStateException.
   */
  @NotNull
  public static final DialogActionButton getActionButton(@NotNull final MaterialDialog dialog, @NotNull final WhichButton which) {
    final DialogActionButton[] actionButtons;
    DialogActionButtonLayout buttonsLayout = dialog.getView().getButtonsLayout();
    if (buttonsLayout == null || (actionButtons = buttonsLayout.getActionButtons()) == null) {
      throw new IllegalStateException("The dialog does not have an attached buttons layout.");
    }
    final DialogActionButton dialogActionButton = actionButtons[which.getIndex()];
    if (dialogActionButton != null) return dialogActionButton;
    throw new IllegalStateException("The dialog does not have an attached buttons layout.");
  }

  /**
   * Tries the plain name, then the backquoted name, then (on API 25 and lower) a scan for a
   * qualified name. Returns -1 when nothing matches.
   */
  public static final int getColumnIndex(Cursor c, String name) {
    int columnIndex = c.getColumnIndex(name);
    if (columnIndex >= 0) {
      return columnIndex;
    }
    int quotedColumnIndex = c.getColumnIndex("`" + name + "`");
    if (quotedColumnIndex >= 0) {
      return quotedColumnIndex;
    }
    // Older SQLite versions may report qualified names such as "table.column".
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.length() != 0) {
      String[] columnNames = c.getColumnNames();
      Intrinsics.checkNotNullExpressionValue(columnNames, "columnNames");
      // index counts positions in getColumnNames(), which are the cursor's column indexes.
      int index = 0;
      for (String columnName : columnNames) {
        int next = index + 1;
        if (columnName.length() >= name.length() + 2) {
          // The length test leaves room for at least one char before the dot. For name "id", both
          // "song.id" and "`song.id`" match, but "song.ID" does not, because case is compared
          // exactly.
          if (StringsKt.endsWith(columnName, "." + name, false) || (columnName.charAt(0) == '`' && StringsKt.endsWith(columnName, "." + name + "`", false))) {
            return index;
          }
        }
        index = next;
      }
    }
    return -1;

  }

  /**
   * Uses the same three-step lookup. On failure it throws IllegalArgumentException listing the
   * cursor's columns, or "unknown" if reading them failed, in which case that error is only
   * logged.
   */
  public static final int getColumnIndexOrThrow(Cursor cursor, String columnName) {
    int columnIndexSafe = getColumnIndex(cursor, columnName);
    if (columnIndexSafe >= 0) {
      return columnIndexSafe;
    }
    String available;
    try {
      String[] columnNames = cursor.getColumnNames();
      Intrinsics.checkNotNullExpressionValue(columnNames, "c.columnNames");
      available = String.join(", ", columnNames);
    } catch (Exception e) {
      Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e);

      available = "unknown";
    }
    throw new IllegalArgumentException("column '" + columnName + "' does not exist. Available columns: " + available);
    
  }

  /**
   * Resolves the theme's item selector. A ripple is tinted with md_ripple_color, except when that
   * resolves to 0, which keeps the ripple's own color.
   */
  @Nullable
  public static final Drawable getItemSelector(MaterialDialog dialog) {
    Context context = dialog.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "context");
    Drawable drawable = MDUtil.INSTANCE.resolveDrawable(context, null, R.attr.md_item_selector, null);
    if (drawable instanceof RippleDrawable) {
      int rippleColor = ColorsKt.resolveColor(dialog, null, R.attr.md_ripple_color, null);
      if (rippleColor != 0) {
        ((RippleDrawable) drawable).setColor(ColorStateList.valueOf(rippleColor));
      }
    }
    return drawable;
  }

  /**
   * Null when the content layout has no RecyclerView, which is the case for a dialog without a
   * list.
   */
  @Nullable
  public static final RecyclerView.Adapter getRecyclerAdapter(@NotNull MaterialDialog dialog) {
    RecyclerView recyclerView = dialog.getView().getContentLayout().getRecyclerView();
    if (recyclerView != null) {
      return recyclerView.getAdapter();
    }
    return null;
  }

  /**
   * Returns the last value reached when stepping from start towards end by step.
   */
  public static final int alignToStep(int start, int end, int step) {
    // Moves end back to the nearest value congruent to start modulo step, using non-negative
    // remainders so negative inputs work. For start 0, end 10, step 3: endRem 1, startRem 0, diff
    // 1, so 9 is returned. When start >= end, end is returned unchanged.
    if (step > 0) {
      if (start < end) {
        int endMod = end % step;
        int endRem = endMod < 0 ? endMod + step : endMod;
        int startMod = start % step;
        int diff = (endRem - (startMod < 0 ? startMod + step : startMod)) % step;
        end -= diff < 0 ? diff + step : diff;
      }
    } else {
      if (step >= 0) {
        throw new IllegalArgumentException("Step is zero.");
      }
      // Mirror case for a negative step. For start 10, end 0, step -3: startRem 1, endRem 0, diff
      // 1, so end becomes 1 (10, 7, 4, 1).
      if (start > end) {
        int negatedStep = -step;
        int startMod = start % negatedStep;
        int startRem = startMod < 0 ? startMod + negatedStep : startMod;
        int endMod = end % negatedStep;
        int diff = (startRem - (endMod < 0 ? endMod + negatedStep : endMod)) % negatedStep;
        end += diff < 0 ? diff + negatedStep : diff;
      }
    }
    return end;
  }

  /**
   * True only when a buttons layout exists and at least one of its buttons is visible.
   */
  public static final boolean hasActionButtons(MaterialDialog dialog) {
    DialogActionButtonLayout buttonsLayout = dialog.getView().getButtonsLayout();
    if (buttonsLayout != null) {
      DialogActionButton[] visibleButtons = buttonsLayout.getVisibleButtons();
      if (visibleButtons != null) {
        return visibleButtons.length != 0;
      }
    }
    return false;
  }

  /**
   * Character.isWhitespace rejects non-breaking spaces such as U+00A0, which isSpaceChar accepts,
   * so the two tests cover each other's gaps.
   */
  public static final boolean isWhitespaceOrSpace(char c) {
    return Character.isWhitespace(c) || Character.isSpaceChar(c);
  }

  /**
   * Alternates the characters of both strings, starting with the first one.
   */
  public static String interleave(String first, String second) {
    // first must be as long as second or one char longer. For example, ("ace", "bd") gives
    // "abcde", while ("ab", "abc") throws.
    int diff = first.length() - second.length();
    if (diff < 0 || diff > 1) throw new IllegalArgumentException("Invalid input received");
    StringBuilder sb = new StringBuilder(first.length() + second.length());
    for (int i = 0; i < first.length(); i++) {
      sb.append(first.charAt(i));
      if (second.length() > i) {
        sb.append(second.charAt(i));
      }
    }
    return sb.toString();
  }

  /**
   * Stores the owner under the view_tree_lifecycle_owner id, so a lookup by that id on this view
   * finds it.
   */
  public static void setLifecycleOwnerTag(View view, LifecycleOwner lifecycleOwner) {
    view.setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner);
  }
  
  /**
   * Throws IllegalStateException through getActionButton when the dialog has no such button.
   */
  public static final void setActionButtonEnabled(@NotNull MaterialDialog dialog, @NotNull WhichButton which, boolean enabled) {
    FlagUtils.getActionButton(dialog, which).setEnabled(enabled);
  }
  
  /**
   * Literal items take precedence over the resource when both are given; otherwise the string
   * array from res is used. The dialog must already hold a PlainListDialogAdapter, or an
   * IllegalStateException is thrown.
   */
  @NotNull
  public static final MaterialDialog updateListItems(@NotNull MaterialDialog dialog, @Nullable Integer res, @Nullable List items, @Nullable int[] disabledIndices, @Nullable Function3 selection) {
    if (res == null && items == null) {
      throw new IllegalArgumentException("updateListItems: You must specify a resource ID or literal value");
    } else {
      List itemList;
      if (items == null) {
        Context context = dialog.getWindowContext();
        String[] stringArray;
        if (res != null) {
          stringArray = context.getResources().getStringArray(res);
        } else {
          stringArray = new String[0];
        }
        itemList = ArraysKt.toList(stringArray);
      } else {
        itemList = items;
      }
      RecyclerView.Adapter recyclerAdapter = FlagUtils.getRecyclerAdapter(dialog);
      if (!(recyclerAdapter instanceof PlainListDialogAdapter)) {
        throw new IllegalStateException("updateListItems(...) can't be used before you've created a plain list dialog.");
      } else {
        PlainListDialogAdapter listAdapter = (PlainListDialogAdapter) recyclerAdapter;
        Intrinsics.checkNotNullParameter(itemList, "items");
        // A null selection keeps the adapter's existing callback; the list refreshes.
        listAdapter.replaceItems(itemList, selection);
        if (disabledIndices != null) {
          // Runs after replaceItems, so the disabled indices refer to the new list.
          listAdapter.disableItems(disabledIndices);
        }
        return dialog;
      }
    }
  }

  /**
   * Accepts 0 <= index < size, one less than checkPositionIndex allows. For example, (5, 5) throws
   * "index (5) must be less than size (5)".
   */
  public static int checkElementIndex(int index, int size) {
    if (index >= 0 && index < size) {
      return index;
    }
    String message;
    if (index >= 0) {
      if (size < 0) {
        throw new IllegalArgumentException("negative size: " + size);
      }
      message = String.format("%s (%s) must be less than size (%s)", "index", index, size);
    } else {
      message = String.format("%s (%s) must not be negative", "index", index);
    }
    throw new IndexOutOfBoundsException(message);
  }

  /**
   * Strips an optional "_digits" suffix and the ".apk" extension first. Traced: "base-master.apk"
   * gives "", "base-xxhdpi.apk" gives "config.xxhdpi", "feature-xxhdpi.apk" gives
   * "feature.config.xxhdpi", and "feature-master_2.apk" gives "feature".
   */
  public static String getSplitConfigName(File file) {
    if (!file.getName().endsWith(".apk")) {
      throw new IllegalArgumentException("Non-apk found in splits directory.");
    }
    String mergedName = file.getName().replaceFirst("(_\\d+)?\\.apk", "");
    if (mergedName.equals("base-master") || mergedName.equals("base-main")) {
      return "";
    }
    if (mergedName.startsWith("base-")) {
      return mergedName.replace("base-", "config.");
    }
    return mergedName.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "");
  }

  /**
   * Starts an update only when reading developer settings is allowed, developer options are on in
   * the system, and debug logging is not yet enabled. A failed settings read counts as off.
   */
  public static void updateAdDebugLogging(Context context) {
    Object lock = DebugState.lock;
    boolean developerMode = false;
    if ((Boolean) DeveloperFlags.readDeveloperSettings.getValue()) {
      try {
        if (Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) {
          developerMode = true;
        }
      } catch (Exception e) {
        AdLog.warn("Fail to determine debug setting.", e);
      }
    }
    if (developerMode) {
      boolean enabled;
      // DebugState.enabled is read under its own lock, so the check sees the value last written
      // under that lock.
      synchronized (DebugState.lock) {
        enabled = DebugState.enabled;
      }
      if (!enabled) {
        AsyncResult result = new DebugSettingsUpdater(context).update();
        AdLog.info("Updating ad debug logging enablement.");
        ContinuationUtils.track(result, "AdDebugLogUpdater.updateEnablement");
      }
    }
  }

  /**
   * Logs only when the verbose flag is true.
   */
  public static void logDebug(String log) {
    if ((Boolean) LogFlags.verbose.getValue()) {
      AdLog.debug(log);
    }
  }

  /**
   * Accepts 0..size inclusive, which suits insertion positions: (5, 5) passes and (6, 5) throws.
   */
  public static int checkPositionIndex(int index, int size) {
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(outOfBoundsMessage(index, size, "index"));
    }
    return index;
  }

  /**
   * Below API 18 nothing is traced, matching endTrace.
   */
  public static void beginTrace(String tag) {
    if (PlatformVersion.sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      Trace.beginSection(tag);
    }
  }

  public static final MutableStateFlow mutableStateFlow(Object value) {
    // A null value is held as kotlinx's NULL symbol, as MutableStateFlow does itself.
    return StateFlowKt.MutableStateFlow(value);
  }

  /**
   * Falls back to UTF-8 when there is no media type or it has no charset parameter.
   */
  public static Charset charsetOf(MediaType mimeType) {
    Charset result = StandardCharsets.UTF_8;
    if (mimeType != null) {
      Charset charset = mimeType.charset(result);
      if (charset != null) {
        result = charset;
      }
    }
    return result;
  }

  /**
   * Accepts 2..36. For example, 37 throws "radix 37 was not in valid range 2..36".
   */
  public final static int checkRadix(int radix) {
    if (!new IntRange(Character.MIN_RADIX, Character.MAX_RADIX).contains(radix)) {
      StringBuilder message = StringUtils.appendToBuilder("radix ", radix, " was not in valid range ");
      message.append(new IntRange(Character.MIN_RADIX, Character.MAX_RADIX));
      throw new IllegalArgumentException(message.toString());
    }
    return radix;
  }

  /**
   * Removes each registered handler from the engine, then clears the list, so closing the session
   * again finds nothing to unregister.
   */
  @Override
  public void closeSession(Object session) {
    JsSession closedSession = (JsSession) session;
    ClientLog.log("Ending javascript session.");
    JsSessionImpl jsSession = (JsSessionImpl) closedSession;
    Iterator<AbstractMap.SimpleEntry> it = jsSession.eventHandlers.iterator();
    while (it.hasNext()) {
      AbstractMap.SimpleEntry entry = it.next();
      ClientLog.log("Unregistering eventhandler: ".concat(String.valueOf(((EventHandler) entry.getValue()).toString())));
      jsSession.engine.removeEventHandler((String) entry.getKey(), (EventHandler) entry.getValue());
    }
    jsSession.eventHandlers.clear();
  }

  /**
   * The negative translation cancels the pager's slide so pages stack in place. Only a page within
   * half a width of the centre is visible.
   */
  @Override
  public void transformPage(View view, float position) {
    float alpha;
    view.setTranslationX(-position * view.getWidth());
    view.setCameraDistance(20000);
    if (position < 0.5 && position > -0.5) {
      view.setVisibility(View.VISIBLE);
    } else {
      view.setVisibility(View.INVISIBLE);
    }
    if (position < -1) { // [-Infinity,-1)
      // This page is way off-screen to the left.
      alpha = 0;
    } else if (position <= 0) { // [-1,0]
      alpha = 1;
      // At position 0 the rotation is 360, which is face on. At -0.5 it is 270, edge on, which is
      // where visibility switches.
      view.setRotationX((1 - Math.abs(position) + 1) * 180);
    } else if (position <= 1) { // (0,1]
      alpha = 1;
      view.setRotationX((1 - Math.abs(position) + 1) * -180);
    } else { // (1,+Infinity]
      // This page is way off-screen to the right.
      alpha = 0;
    }
    view.setAlpha(alpha);
  }

  /**
   * Serves as a FlagCache source. SecurityException and IllegalStateException thrown here become
   * the default in FlagCache.getValue.
   */
  @Override
  public Object provide() {
    FlagCache flag = FlagRegistry.flag;
    return com.google.android.gms.internal.measurement.FlagUtilsFlags.FLAGS.zza().c();
  }
}
