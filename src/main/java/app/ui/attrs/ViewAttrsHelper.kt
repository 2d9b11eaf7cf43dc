/*
 * Groups small adapter implementations and shared constants behind one class. Instances answer
 * several callback interfaces without holding any fields, so every instance behaves the same and
 * the companion's preset instances are interchangeable. The companion also holds styleable
 * attribute id arrays, two marker symbols and static helpers. populateText fills a dialog
 * TextView, and resumeCancellable resumes a coroutine continuation by one of three routes. The
 * codec builders format AVC and HEVC strings from header fields. The file-level suppressions and
 * opt-in let resumeCancellable read and write coroutine-library members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.ui.attrs

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.internal.measurement.ValuesFlag
import app.misc.FlagRegistry
import app.ui.util.ViewUtils
import config.ConfigSource
import config.ConfigValue
import coroutines.SymbolMarker
import handles.Releasable
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.Mac
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.MODE_CANCELLABLE
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.toState
import kotlinx.coroutines.updateUndispatchedCompletion
import media.Defaults
import media.JsonParser
import media.JsonSerializer
import media.MacProvider
import media.ResourceCloser
import media.SplitStrategy
import media.StringFormatter
import media.TokenIterator
import org.json.JSONObject
import settings.FlagValues
import text.TokenSource
import widgets.Lookup
import widgets.Supplier

/**
 * Declares no properties, and each override works only from its arguments, which is why the
 * companion can hand out several identical instances.
 */
class ViewAttrsHelper() : Lookup, ConfigSource, ConfigValue, ViewPager.PageTransformer, JsonParser,
    JsonSerializer, SplitStrategy, MacProvider, ResourceCloser, Supplier {

    /**
     * The variant argument is neither stored nor read, so an instance built this way cannot be
     * told apart from one built by the no-arg constructor.
     */
    constructor(variant: Int) : this()

    /**
     * Identity wrap: the JSONObject comes back as is, null included, so asJsonObject can recover
     * it with a plain cast.
     */
    override fun wrapJson(json: JSONObject?): Any? {
        return json
    }

    override fun resolveName(raw: String?, fallback: String?): String? {
        return null
    }

    /**
     * Each call builds a fresh TokenIterator over the given tokenizer and text, so callers never
     * share iteration state.
     */
    override fun tokenIterator(tokenizer: TokenSource?, text: CharSequence?): Iterator<*> {
        return TokenIterator(tokenizer, text)
    }

    /**
     * Requires a Releasable. Any other type throws ClassCastException, and null throws
     * NullPointerException before release is reached.
     */
    override fun closeHandle(resource: Any?) {
        (resource as Releasable).release()
    }

    /**
     * Returns an uninitialized Mac, so callers must call init with a key before update or doFinal.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun createMac(algorithm: String?, provider: Provider?): Any? {
        // The branch is needed because the two-argument overload rejects a null provider. With no
        // provider the JCA picks the first registered provider that supports the algorithm; a
        // given provider is used alone. Both paths throw NoSuchAlgorithmException when the
        // algorithm is unavailable there.
        return if (provider == null) {
            Mac.getInstance(algorithm)
        } else {
            Mac.getInstance(algorithm, provider)
        }
    }

    /**
     * Unchecked downcast that undoes wrapJson: null gives null, a JSONObject comes back unchanged,
     * and any other type throws ClassCastException.
     */
    override fun asJsonObject(input: Any?): JSONObject? {
        return input as JSONObject?
    }

    /**
     * Only pages at or right of the current one (position >= 0) are changed; pages with negative
     * positions keep whatever scale and translation they were last given. Worked values: position
     * 0 gives scale 0.9 by 0.9 with no offset; position 1 gives scaleX 0.85, translationX -width,
     * translationY -30; position 2 gives scaleX 0.8, translationX -2*width, translationY -60.
     */
    override fun transformPage(page: View, position: Float) {
        if (position >= 0f) {
            // Width shrinks by 0.05 per page of distance from a 0.9 base, so scaleX reaches 0 at
            // position 18 and turns negative beyond it, which mirrors the page.
            page.scaleX = 0.9f - position * 0.05f
            // Height scale stays fixed, so only the width narrows with distance.
            page.scaleY = 0.9f
            // Shifting left by width times position cancels the pager's side-by-side layout
            // offset, so following pages stack over the current page's slot instead of sitting
            // beside it.
            page.translationX = (-page.width).toFloat() * position
            // Int -30 times the Float position gives a Float in pixels, lifting each following
            // page 30 px above the one before it.
            page.translationY = -30 * position
        }
    }

    /**
     * Reads the flag through ValuesFlag.INSTANCE.flag.zza(). The object must be a FlagValues or
     * the cast throws ClassCastException, and its value() is returned unchanged.
     */
    override fun provide(): Any? {
        val flagsSupplier = FlagRegistry.flag
        return (ValuesFlag.INSTANCE.flag.zza() as FlagValues).value()
    }

    companion object {
        /**
         * The marker symbols are created once when the companion initializes and are exposed as
         * shared static fields; each is a separate object that carries its name.
         */
        @JvmField
        val UNDEFINED = SymbolMarker("UNDEFINED")

        /**
         * Separate object from UNDEFINED even though both are SymbolMarker instances.
         */
        @JvmField
        val REUSABLE_CLAIMED = SymbolMarker("REUSABLE_CLAIMED")

        /**
         * Attribute ids for a styled-attribute lookup. A value's position here is the index it is
         * read from in the resulting TypedArray, and Android's lookup expects the ids in ascending
         * order. Entries must not be reordered, inserted or removed without updating the readers.
         * Like every array in this companion, it is one mutable instance shared by all callers, so
         * writing into it changes it for everyone.
         */
        @JvmField
        val CAST_EXPANDED_CONTROLLER_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.castAdBreakMarkerColor,
            com.daltezo.music.R.attr.castAdInProgressLabelTextAppearance, com.daltezo.music.R.attr.castAdInProgressText,
            com.daltezo.music.R.attr.castAdInProgressTextColor, com.daltezo.music.R.attr.castAdLabelColor,
            com.daltezo.music.R.attr.castAdLabelTextAppearance, com.daltezo.music.R.attr.castAdLabelTextColor,
            com.daltezo.music.R.attr.castButtonColor, com.daltezo.music.R.attr.castClosedCaptionsButtonDrawable,
            com.daltezo.music.R.attr.castControlButtons, com.daltezo.music.R.attr.castDefaultAdPosterUrl,
            com.daltezo.music.R.attr.castExpandedControllerLoadingIndicatorColor,
            com.daltezo.music.R.attr.castForward30ButtonDrawable, com.daltezo.music.R.attr.castLiveIndicatorColor,
            com.daltezo.music.R.attr.castMuteToggleButtonDrawable, com.daltezo.music.R.attr.castPauseButtonDrawable,
            com.daltezo.music.R.attr.castPlayButtonDrawable, com.daltezo.music.R.attr.castRewind30ButtonDrawable,
            com.daltezo.music.R.attr.castSeekBarProgressAndThumbColor, com.daltezo.music.R.attr.castSeekBarProgressDrawable,
            com.daltezo.music.R.attr.castSeekBarSecondaryProgressColor, com.daltezo.music.R.attr.castSeekBarThumbDrawable,
            com.daltezo.music.R.attr.castSeekBarTooltipBackgroundColor,
            com.daltezo.music.R.attr.castSeekBarUnseekableProgressColor,
            com.daltezo.music.R.attr.castSkipNextButtonDrawable, com.daltezo.music.R.attr.castSkipPreviousButtonDrawable,
            com.daltezo.music.R.attr.castStopButtonDrawable
        )

        /**
         * Shares many cast ids with the expanded set but at different indices, so the same
         * attribute is read from a different position in each array. For example, castButtonColor
         * is index 1 here and index 7 in CAST_EXPANDED_CONTROLLER_ATTRS.
         */
        @JvmField
        val CAST_MINI_CONTROLLER_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.castBackground, com.daltezo.music.R.attr.castButtonColor,
            com.daltezo.music.R.attr.castClosedCaptionsButtonDrawable, com.daltezo.music.R.attr.castControlButtons,
            com.daltezo.music.R.attr.castForward30ButtonDrawable, com.daltezo.music.R.attr.castLargePauseButtonDrawable,
            com.daltezo.music.R.attr.castLargePlayButtonDrawable, com.daltezo.music.R.attr.castLargeStopButtonDrawable,
            com.daltezo.music.R.attr.castMiniControllerLoadingIndicatorColor,
            com.daltezo.music.R.attr.castMuteToggleButtonDrawable, com.daltezo.music.R.attr.castPauseButtonDrawable,
            com.daltezo.music.R.attr.castPlayButtonDrawable, com.daltezo.music.R.attr.castProgressBarColor,
            com.daltezo.music.R.attr.castRewind30ButtonDrawable, com.daltezo.music.R.attr.castShowImageThumbnail,
            com.daltezo.music.R.attr.castSkipNextButtonDrawable, com.daltezo.music.R.attr.castSkipPreviousButtonDrawable,
            com.daltezo.music.R.attr.castStopButtonDrawable, com.daltezo.music.R.attr.castSubtitleTextAppearance,
            com.daltezo.music.R.attr.castTitleTextAppearance
        )

        /**
         * The class has no state, so the four presets (this one, ALTERNATE_INSTANCE,
         * PLACEHOLDER_INSTANCE and SPARE_INSTANCE) behave identically and differ only by identity.
         */
        @JvmField
        val DEFAULT_INSTANCE = ViewAttrsHelper()

        /**
         * A distinct object from DEFAULT_INSTANCE, so an identity check can tell which preset a
         * caller holds even though both act the same.
         */
        @JvmField
        val ALTERNATE_INSTANCE = ViewAttrsHelper()

        /**
         * Platform ids come first because they sort below the app's own ids. Index 0 is the
         * platform background and index 3 is the app's elevation.
         */
        @JvmField
        val APP_BAR_LAYOUT_ATTRS: IntArray = intArrayOf(
            android.R.attr.background, android.R.attr.touchscreenBlocksFocus,
            android.R.attr.keyboardNavigationCluster, com.daltezo.music.R.attr.elevation, com.daltezo.music.R.attr.expanded,
            com.daltezo.music.R.attr.liftOnScroll, com.daltezo.music.R.attr.liftOnScrollTargetViewId,
            com.daltezo.music.R.attr.statusBarForeground
        )

        /**
         * Holds only the three layout_ scroll ids, at indices 0 to 2.
         */
        @JvmField
        val APP_BAR_LAYOUT_CHILD_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.layout_scrollEffect,
            com.daltezo.music.R.attr.layout_scrollFlags, com.daltezo.music.R.attr.layout_scrollInterpolator
        )

        /**
         * App ids only, so no platform block comes first. maxCharacterCount is index 8 and number
         * is index 9.
         */
        @JvmField
        val BADGE_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.backgroundColor, com.daltezo.music.R.attr.badgeGravity,
            com.daltezo.music.R.attr.badgeRadius, com.daltezo.music.R.attr.badgeTextColor,
            com.daltezo.music.R.attr.badgeWidePadding, com.daltezo.music.R.attr.badgeWithTextRadius,
            com.daltezo.music.R.attr.horizontalOffset, com.daltezo.music.R.attr.horizontalOffsetWithText,
            com.daltezo.music.R.attr.maxCharacterCount, com.daltezo.music.R.attr.number,
            com.daltezo.music.R.attr.verticalOffset, com.daltezo.music.R.attr.verticalOffsetWithText
        )

        /**
         * The single platform id, indeterminate, is index 0, and every app id follows it.
         */
        @JvmField
        val PROGRESS_INDICATOR_ATTRS: IntArray = intArrayOf(
            android.R.attr.indeterminate, com.daltezo.music.R.attr.hideAnimationBehavior,
            com.daltezo.music.R.attr.indicatorColor, com.daltezo.music.R.attr.minHideDelay,
            com.daltezo.music.R.attr.showAnimationBehavior, com.daltezo.music.R.attr.showDelay,
            com.daltezo.music.R.attr.trackColor, com.daltezo.music.R.attr.trackCornerRadius,
            com.daltezo.music.R.attr.trackThickness
        )

        /**
         * Two entries: platform minHeight at 0 and the app's itemHorizontalTranslationEnabled at
         * 1.
         */
        @JvmField
        val BOTTOM_NAVIGATION_ATTRS: IntArray = intArrayOf(
            android.R.attr.minHeight, com.daltezo.music.R.attr.itemHorizontalTranslationEnabled
        )

        /**
         * Three platform ids (maxWidth, maxHeight, elevation) take indices 0 to 2 and stay ahead
         * of the app's backgroundTint and behavior ids.
         */
        @JvmField
        val BOTTOM_SHEET_ATTRS: IntArray = intArrayOf(
            android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation,
            com.daltezo.music.R.attr.backgroundTint, com.daltezo.music.R.attr.behavior_draggable,
            com.daltezo.music.R.attr.behavior_expandedOffset, com.daltezo.music.R.attr.behavior_fitToContents,
            com.daltezo.music.R.attr.behavior_halfExpandedRatio, com.daltezo.music.R.attr.behavior_hideable,
            com.daltezo.music.R.attr.behavior_peekHeight, com.daltezo.music.R.attr.behavior_saveFlags,
            com.daltezo.music.R.attr.behavior_skipCollapsed, com.daltezo.music.R.attr.gestureInsetBottomIgnored,
            com.daltezo.music.R.attr.marginLeftSystemWindowInsets, com.daltezo.music.R.attr.marginRightSystemWindowInsets,
            com.daltezo.music.R.attr.marginTopSystemWindowInsets, com.daltezo.music.R.attr.paddingBottomSystemWindowInsets,
            com.daltezo.music.R.attr.paddingLeftSystemWindowInsets, com.daltezo.music.R.attr.paddingRightSystemWindowInsets,
            com.daltezo.music.R.attr.paddingTopSystemWindowInsets, com.daltezo.music.R.attr.shapeAppearance,
            com.daltezo.music.R.attr.shapeAppearanceOverlay
        )

        /**
         * minWidth and minHeight are platform ids at 0 and 1; the card's colour, corner, elevation
         * and padding ids follow from index 2.
         */
        @JvmField
        val CARD_VIEW_ATTRS: IntArray = intArrayOf(
            android.R.attr.minWidth, android.R.attr.minHeight,
            com.daltezo.music.R.attr.cardBackgroundColor, com.daltezo.music.R.attr.cardCornerRadius,
            com.daltezo.music.R.attr.cardElevation, com.daltezo.music.R.attr.cardMaxElevation,
            com.daltezo.music.R.attr.cardPreventCornerOverlap, com.daltezo.music.R.attr.cardUseCompatPadding,
            com.daltezo.music.R.attr.contentPadding, com.daltezo.music.R.attr.contentPaddingBottom,
            com.daltezo.music.R.attr.contentPaddingLeft, com.daltezo.music.R.attr.contentPaddingRight,
            com.daltezo.music.R.attr.contentPaddingTop
        )

        /**
         * Seven platform ids fill indices 0 to 6, from textAppearance to checkable, so the first
         * app id, checkedIcon, is index 7.
         */
        @JvmField
        val CHIP_ATTRS: IntArray = intArrayOf(
            android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable,
            com.daltezo.music.R.attr.checkedIcon, com.daltezo.music.R.attr.checkedIconEnabled,
            com.daltezo.music.R.attr.checkedIconTint, com.daltezo.music.R.attr.checkedIconVisible,
            com.daltezo.music.R.attr.chipBackgroundColor, com.daltezo.music.R.attr.chipCornerRadius,
            com.daltezo.music.R.attr.chipEndPadding, com.daltezo.music.R.attr.chipIcon,
            com.daltezo.music.R.attr.chipIconEnabled, com.daltezo.music.R.attr.chipIconSize,
            com.daltezo.music.R.attr.chipIconTint, com.daltezo.music.R.attr.chipIconVisible,
            com.daltezo.music.R.attr.chipMinHeight, com.daltezo.music.R.attr.chipMinTouchTargetSize,
            com.daltezo.music.R.attr.chipStartPadding, com.daltezo.music.R.attr.chipStrokeColor,
            com.daltezo.music.R.attr.chipStrokeWidth, com.daltezo.music.R.attr.chipSurfaceColor,
            com.daltezo.music.R.attr.closeIcon, com.daltezo.music.R.attr.closeIconEnabled,
            com.daltezo.music.R.attr.closeIconEndPadding, com.daltezo.music.R.attr.closeIconSize,
            com.daltezo.music.R.attr.closeIconStartPadding, com.daltezo.music.R.attr.closeIconTint,
            com.daltezo.music.R.attr.closeIconVisible, com.daltezo.music.R.attr.ensureMinTouchTargetSize,
            com.daltezo.music.R.attr.hideMotionSpec, com.daltezo.music.R.attr.iconEndPadding,
            com.daltezo.music.R.attr.iconStartPadding, com.daltezo.music.R.attr.rippleColor,
            com.daltezo.music.R.attr.shapeAppearance, com.daltezo.music.R.attr.shapeAppearanceOverlay,
            com.daltezo.music.R.attr.showMotionSpec, com.daltezo.music.R.attr.textEndPadding,
            com.daltezo.music.R.attr.textStartPadding
        )

        /**
         * App ids only, from checkedChip at 0 to singleSelection at 6.
         */
        @JvmField
        val CHIP_GROUP_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.checkedChip, com.daltezo.music.R.attr.chipSpacing,
            com.daltezo.music.R.attr.chipSpacingHorizontal, com.daltezo.music.R.attr.chipSpacingVertical,
            com.daltezo.music.R.attr.selectionRequired, com.daltezo.music.R.attr.singleLine,
            com.daltezo.music.R.attr.singleSelection
        )

        /**
         * Three indicator ids for direction, inset and size, read at 0 to 2.
         */
        @JvmField
        val CIRCULAR_INDICATOR_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.indicatorDirectionCircular,
            com.daltezo.music.R.attr.indicatorInset, com.daltezo.music.R.attr.indicatorSize
        )

        @JvmField
        val CLOCK_FACE_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.clockFaceBackgroundColor,
            com.daltezo.music.R.attr.clockNumberTextColor
        )

        /**
         * materialCircleRadius also appears alone in RADIAL_VIEW_GROUP_ATTRS; the id is the same,
         * but here it is read at index 1.
         */
        @JvmField
        val CLOCK_HAND_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.clockHandColor, com.daltezo.music.R.attr.materialCircleRadius,
            com.daltezo.music.R.attr.selectorSize
        )

        /**
         * App ids only. title sits at index 18, and toolbarId is the last entry.
         */
        @JvmField
        val COLLAPSING_TOOLBAR_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.collapsedTitleGravity,
            com.daltezo.music.R.attr.collapsedTitleTextAppearance, com.daltezo.music.R.attr.collapsedTitleTextColor,
            com.daltezo.music.R.attr.contentScrim, com.daltezo.music.R.attr.expandedTitleGravity,
            com.daltezo.music.R.attr.expandedTitleMargin, com.daltezo.music.R.attr.expandedTitleMarginBottom,
            com.daltezo.music.R.attr.expandedTitleMarginEnd, com.daltezo.music.R.attr.expandedTitleMarginStart,
            com.daltezo.music.R.attr.expandedTitleMarginTop, com.daltezo.music.R.attr.expandedTitleTextAppearance,
            com.daltezo.music.R.attr.expandedTitleTextColor, com.daltezo.music.R.attr.extraMultilineHeightEnabled,
            com.daltezo.music.R.attr.forceApplySystemWindowInsetTop, com.daltezo.music.R.attr.maxLines,
            com.daltezo.music.R.attr.scrimAnimationDuration, com.daltezo.music.R.attr.scrimVisibleHeightTrigger,
            com.daltezo.music.R.attr.statusBarScrim, com.daltezo.music.R.attr.title,
            com.daltezo.music.R.attr.titleCollapseMode, com.daltezo.music.R.attr.titleEnabled,
            com.daltezo.music.R.attr.titlePositionInterpolator, com.daltezo.music.R.attr.titleTextEllipsize,
            com.daltezo.music.R.attr.toolbarId
        )

        /**
         * Two collapse ids: the mode at 0 and the parallax multiplier at 1.
         */
        @JvmField
        val COLLAPSING_TOOLBAR_CHILD_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.layout_collapseMode,
            com.daltezo.music.R.attr.layout_collapseParallaxMultiplier
        )

        /**
         * elevation is index 1 here, after collapsedSize; the show, hide, extend and shrink motion
         * specs fill the rest.
         */
        @JvmField
        val EXTENDED_FAB_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.collapsedSize, com.daltezo.music.R.attr.elevation,
            com.daltezo.music.R.attr.extendMotionSpec, com.daltezo.music.R.attr.hideMotionSpec,
            com.daltezo.music.R.attr.showMotionSpec, com.daltezo.music.R.attr.shrinkMotionSpec
        )

        /**
         * The auto-hide flag is at 0 and the auto-shrink flag is at 1.
         */
        @JvmField
        val EXTENDED_FAB_BEHAVIOR_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.behavior_autoHide, com.daltezo.music.R.attr.behavior_autoShrink
        )

        /**
         * enabled is the only platform id, at index 0; backgroundTint follows at 1.
         */
        @JvmField
        val FAB_ATTRS: IntArray = intArrayOf(
            android.R.attr.enabled, com.daltezo.music.R.attr.backgroundTint,
            com.daltezo.music.R.attr.backgroundTintMode, com.daltezo.music.R.attr.borderWidth,
            com.daltezo.music.R.attr.elevation, com.daltezo.music.R.attr.ensureMinTouchTargetSize,
            com.daltezo.music.R.attr.fabCustomSize, com.daltezo.music.R.attr.fabSize, com.daltezo.music.R.attr.hideMotionSpec,
            com.daltezo.music.R.attr.hoveredFocusedTranslationZ, com.daltezo.music.R.attr.maxImageSize,
            com.daltezo.music.R.attr.pressedTranslationZ, com.daltezo.music.R.attr.rippleColor,
            com.daltezo.music.R.attr.shapeAppearance, com.daltezo.music.R.attr.shapeAppearanceOverlay,
            com.daltezo.music.R.attr.showMotionSpec, com.daltezo.music.R.attr.useCompatPadding
        )

        /**
         * Single-entry array, so its one value is always read at index 0.
         */
        @JvmField
        val FAB_BEHAVIOR_ATTRS: IntArray = intArrayOf(com.daltezo.music.R.attr.behavior_autoHide)

        @JvmField
        val FLOW_LAYOUT_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.itemSpacing, com.daltezo.music.R.attr.lineSpacing
        )

        /**
         * Two platform foreground ids come before the app's foregroundInsidePadding at index 2.
         */
        @JvmField
        val FOREGROUND_LAYOUT_ATTRS: IntArray = intArrayOf(
            android.R.attr.foreground, android.R.attr.foregroundGravity,
            com.daltezo.music.R.attr.foregroundInsidePadding
        )

        /**
         * The four inset ids are in bottom, end, start, top order, and readers must use those
         * positions.
         */
        @JvmField
        val ALERT_DIALOG_INSET_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.backgroundInsetBottom,
            com.daltezo.music.R.attr.backgroundInsetEnd, com.daltezo.music.R.attr.backgroundInsetStart,
            com.daltezo.music.R.attr.backgroundInsetTop
        )

        /**
         * Platform inputType and popupElevation are at 0 and 1, followed by the app's simple item
         * ids.
         */
        @JvmField
        val AUTO_COMPLETE_ATTRS: IntArray = intArrayOf(
            android.R.attr.inputType, android.R.attr.popupElevation,
            com.daltezo.music.R.attr.simpleItemLayout, com.daltezo.music.R.attr.simpleItemSelectedColor,
            com.daltezo.music.R.attr.simpleItemSelectedRippleColor, com.daltezo.music.R.attr.simpleItems
        )

        /**
         * Six platform ids (background, the four insets and checkable) take indices 0 to 5. The
         * insets stay in left, right, top, bottom order, which is also how CALENDAR_ITEM_ATTRS
         * lists them.
         */
        @JvmField
        val MATERIAL_BUTTON_ATTRS: IntArray = intArrayOf(
            android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight,
            android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable,
            com.daltezo.music.R.attr.backgroundTint, com.daltezo.music.R.attr.backgroundTintMode,
            com.daltezo.music.R.attr.cornerRadius, com.daltezo.music.R.attr.elevation, com.daltezo.music.R.attr.icon,
            com.daltezo.music.R.attr.iconGravity, com.daltezo.music.R.attr.iconPadding, com.daltezo.music.R.attr.iconSize,
            com.daltezo.music.R.attr.iconTint, com.daltezo.music.R.attr.iconTintMode, com.daltezo.music.R.attr.rippleColor,
            com.daltezo.music.R.attr.shapeAppearance, com.daltezo.music.R.attr.shapeAppearanceOverlay,
            com.daltezo.music.R.attr.strokeColor, com.daltezo.music.R.attr.strokeWidth,
            com.daltezo.music.R.attr.toggleCheckedStateOnClick
        )

        /**
         * checkedButton is at 0, followed by the two selection flags that CHIP_GROUP_ATTRS also
         * lists at other positions.
         */
        @JvmField
        val BUTTON_TOGGLE_GROUP_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.checkedButton, com.daltezo.music.R.attr.selectionRequired,
            com.daltezo.music.R.attr.singleSelection
        )

        /**
         * The platform windowFullscreen is index 0, ahead of the day and year style ids.
         */
        @JvmField
        val CALENDAR_ATTRS: IntArray = intArrayOf(
            android.R.attr.windowFullscreen, com.daltezo.music.R.attr.dayInvalidStyle,
            com.daltezo.music.R.attr.daySelectedStyle, com.daltezo.music.R.attr.dayStyle,
            com.daltezo.music.R.attr.dayTodayStyle, com.daltezo.music.R.attr.nestedScrollable,
            com.daltezo.music.R.attr.rangeFillColor, com.daltezo.music.R.attr.yearSelectedStyle,
            com.daltezo.music.R.attr.yearStyle, com.daltezo.music.R.attr.yearTodayStyle
        )

        /**
         * Four platform insets are at 0 to 3; the item fill, shape, stroke and text colour ids
         * start at 4.
         */
        @JvmField
        val CALENDAR_ITEM_ATTRS: IntArray = intArrayOf(
            android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop,
            android.R.attr.insetBottom, com.daltezo.music.R.attr.itemFillColor,
            com.daltezo.music.R.attr.itemShapeAppearance, com.daltezo.music.R.attr.itemShapeAppearanceOverlay,
            com.daltezo.music.R.attr.itemStrokeColor, com.daltezo.music.R.attr.itemStrokeWidth,
            com.daltezo.music.R.attr.itemTextColor
        )

        /**
         * The platform checkable is index 0; the card's checked icon, ripple, shape and stroke ids
         * follow.
         */
        @JvmField
        val MATERIAL_CARD_ATTRS: IntArray = intArrayOf(
            android.R.attr.checkable, com.daltezo.music.R.attr.cardForegroundColor,
            com.daltezo.music.R.attr.checkedIcon, com.daltezo.music.R.attr.checkedIconGravity,
            com.daltezo.music.R.attr.checkedIconMargin, com.daltezo.music.R.attr.checkedIconSize,
            com.daltezo.music.R.attr.checkedIconTint, com.daltezo.music.R.attr.rippleColor,
            com.daltezo.music.R.attr.shapeAppearance, com.daltezo.music.R.attr.shapeAppearanceOverlay,
            com.daltezo.music.R.attr.state_dragged, com.daltezo.music.R.attr.strokeColor,
            com.daltezo.music.R.attr.strokeWidth
        )

        /**
         * Only button comes from the platform; buttonCompat at 1 is the app's own id.
         */
        @JvmField
        val CHECK_BOX_ATTRS: IntArray = intArrayOf(
            android.R.attr.button, com.daltezo.music.R.attr.buttonCompat,
            com.daltezo.music.R.attr.buttonIcon, com.daltezo.music.R.attr.buttonIconTint,
            com.daltezo.music.R.attr.buttonIconTintMode, com.daltezo.music.R.attr.buttonTint,
            com.daltezo.music.R.attr.centerIfNoTextEnabled, com.daltezo.music.R.attr.checkedState,
            com.daltezo.music.R.attr.errorAccessibilityLabel, com.daltezo.music.R.attr.errorShown,
            com.daltezo.music.R.attr.useMaterialThemeColors
        )

        @JvmField
        val RADIO_BUTTON_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.buttonTint, com.daltezo.music.R.attr.useMaterialThemeColors
        )

        /**
         * The shape pair on its own. The same two ids appear inside many larger arrays here at
         * other indices, so each reader must use the index from the array it passed to the lookup.
         */
        @JvmField
        val SHAPE_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.shapeAppearance,
            com.daltezo.music.R.attr.shapeAppearanceOverlay
        )

        /**
         * Thumb icon ids are at 0 to 2 and track decoration ids are at 3 to 5.
         */
        @JvmField
        val SWITCH_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.thumbIcon, com.daltezo.music.R.attr.thumbIconTint,
            com.daltezo.music.R.attr.thumbIconTintMode, com.daltezo.music.R.attr.trackDecoration,
            com.daltezo.music.R.attr.trackDecorationTint, com.daltezo.music.R.attr.trackDecorationTintMode
        )

        /**
         * The platform lineHeight and the app lineHeight are separate ids at indices 1 and 2 and
         * are read independently.
         */
        @JvmField
        val TEXT_APPEARANCE_LINE_HEIGHT_ATTRS: IntArray = intArrayOf(
            android.R.attr.letterSpacing, android.R.attr.lineHeight,
            com.daltezo.music.R.attr.lineHeight
        )

        /**
         * Has the same two lineHeight entries as the appearance set, but index 0 is textAppearance
         * instead of letterSpacing.
         */
        @JvmField
        val TEXT_VIEW_LINE_HEIGHT_ATTRS: IntArray = intArrayOf(
            android.R.attr.textAppearance, android.R.attr.lineHeight,
            com.daltezo.music.R.attr.lineHeight
        )

        /**
         * Two icon ids: the clock icon at 0 and the keyboard icon at 1.
         */
        @JvmField
        val TIME_PICKER_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.clockIcon, com.daltezo.music.R.attr.keyboardIcon
        )

        /**
         * Logo, navigation tint and centering ids, all from the app, at 0 to 4.
         */
        @JvmField
        val TOOLBAR_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.logoAdjustViewBounds, com.daltezo.music.R.attr.logoScaleType,
            com.daltezo.music.R.attr.navigationIconTint, com.daltezo.music.R.attr.subtitleCentered,
            com.daltezo.music.R.attr.titleCentered
        )

        /**
         * Three platform ids (height, width, color) take indices 0 to 2, ahead of the app's margin
         * and shape ids.
         */
        @JvmField
        val ACTIVE_INDICATOR_ATTRS: IntArray = intArrayOf(
            android.R.attr.height, android.R.attr.width, android.R.attr.color,
            com.daltezo.music.R.attr.marginHorizontal, com.daltezo.music.R.attr.shapeAppearance
        )

        /**
         * App ids only; the item padding, text appearance and label visibility entries must keep
         * these positions for readers.
         */
        @JvmField
        val NAVIGATION_BAR_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.backgroundTint, com.daltezo.music.R.attr.elevation,
            com.daltezo.music.R.attr.itemActiveIndicatorStyle, com.daltezo.music.R.attr.itemBackground,
            com.daltezo.music.R.attr.itemIconSize, com.daltezo.music.R.attr.itemIconTint,
            com.daltezo.music.R.attr.itemPaddingBottom, com.daltezo.music.R.attr.itemPaddingTop,
            com.daltezo.music.R.attr.itemRippleColor, com.daltezo.music.R.attr.itemTextAppearanceActive,
            com.daltezo.music.R.attr.itemTextAppearanceInactive, com.daltezo.music.R.attr.itemTextColor,
            com.daltezo.music.R.attr.labelVisibilityMode, com.daltezo.music.R.attr.menu
        )

        /**
         * The header layout is at 0, followed by item height, menu gravity and the two
         * padding-inset flags.
         */
        @JvmField
        val NAVIGATION_RAIL_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.headerLayout, com.daltezo.music.R.attr.itemMinHeight,
            com.daltezo.music.R.attr.menuGravity, com.daltezo.music.R.attr.paddingBottomSystemWindowInsets,
            com.daltezo.music.R.attr.paddingTopSystemWindowInsets
        )

        @JvmField
        val RADIAL_VIEW_GROUP_ATTRS: IntArray = intArrayOf(com.daltezo.music.R.attr.materialCircleRadius)

        @JvmField
        val SCROLLING_BEHAVIOR_ATTRS: IntArray = intArrayOf(com.daltezo.music.R.attr.behavior_overlapTop)

        /**
         * Corner family ids are at 0 to 4 and corner size ids at 5 to 9. The general cornerFamily
         * and cornerSize each come before their four per-corner entries.
         */
        @JvmField
        val SHAPE_APPEARANCE_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.cornerFamily, com.daltezo.music.R.attr.cornerFamilyBottomLeft,
            com.daltezo.music.R.attr.cornerFamilyBottomRight, com.daltezo.music.R.attr.cornerFamilyTopLeft,
            com.daltezo.music.R.attr.cornerFamilyTopRight, com.daltezo.music.R.attr.cornerSize,
            com.daltezo.music.R.attr.cornerSizeBottomLeft, com.daltezo.music.R.attr.cornerSizeBottomRight,
            com.daltezo.music.R.attr.cornerSizeTopLeft, com.daltezo.music.R.attr.cornerSizeTopRight
        )

        /**
         * The content padding ids take 0 to 6, and the shape pair and stroke ids follow from 7.
         */
        @JvmField
        val SHAPEABLE_IMAGE_ATTRS: IntArray = intArrayOf(
            com.daltezo.music.R.attr.contentPadding, com.daltezo.music.R.attr.contentPaddingBottom,
            com.daltezo.music.R.attr.contentPaddingEnd, com.daltezo.music.R.attr.contentPaddingLeft,
            com.daltezo.music.R.attr.contentPaddingRight, com.daltezo.music.R.attr.contentPaddingStart,
            com.daltezo.music.R.attr.contentPaddingTop, com.daltezo.music.R.attr.shapeAppearance,
            com.daltezo.music.R.attr.shapeAppearanceOverlay, com.daltezo.music.R.attr.strokeColor,
            com.daltezo.music.R.attr.strokeWidth
        )

        /**
         * Five platform ids (enabled, value, stepSize, valueFrom, valueTo) hold indices 0 to 4.
         */
        @JvmField
        val SLIDER_ATTRS: IntArray = intArrayOf(
            android.R.attr.enabled, android.R.attr.value, android.R.attr.stepSize,
            android.R.attr.valueFrom, android.R.attr.valueTo, com.daltezo.music.R.attr.haloColor,
            com.daltezo.music.R.attr.haloRadius, com.daltezo.music.R.attr.labelBehavior, com.daltezo.music.R.attr.labelStyle,
            com.daltezo.music.R.attr.thumbColor, com.daltezo.music.R.attr.thumbElevation,
            com.daltezo.music.R.attr.thumbRadius, com.daltezo.music.R.attr.thumbStrokeColor,
            com.daltezo.music.R.attr.thumbStrokeWidth, com.daltezo.music.R.attr.tickColor,
            com.daltezo.music.R.attr.tickColorActive, com.daltezo.music.R.attr.tickColorInactive,
            com.daltezo.music.R.attr.tickVisible, com.daltezo.music.R.attr.trackColor,
            com.daltezo.music.R.attr.trackColorActive, com.daltezo.music.R.attr.trackColorInactive,
            com.daltezo.music.R.attr.trackHeight
        )

        /**
         * The platform maxWidth is index 0; the snackbar's alpha, animation, tint and shape ids
         * follow.
         */
        @JvmField
        val SNACKBAR_ATTRS: IntArray = intArrayOf(
            android.R.attr.maxWidth, com.daltezo.music.R.attr.actionTextColorAlpha,
            com.daltezo.music.R.attr.animationMode, com.daltezo.music.R.attr.backgroundOverlayColorAlpha,
            com.daltezo.music.R.attr.backgroundTint, com.daltezo.music.R.attr.backgroundTintMode,
            com.daltezo.music.R.attr.elevation, com.daltezo.music.R.attr.maxActionInlineWidth,
            com.daltezo.music.R.attr.shapeAppearance, com.daltezo.music.R.attr.shapeAppearanceOverlay
        )

        /**
         * Both a platform and an app fontFamily are present, at indices 10 and 12, with
         * textFontWeight between them.
         */
        @JvmField
        val TEXT_APPEARANCE_ATTRS: IntArray = intArrayOf(
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, com.daltezo.music.R.attr.fontFamily,
            com.daltezo.music.R.attr.fontVariationSettings, com.daltezo.music.R.attr.textAllCaps,
            com.daltezo.music.R.attr.textLocale
        )

        @JvmField
        val TEXT_INPUT_EDIT_TEXT_ATTRS: IntArray = intArrayOf(com.daltezo.music.R.attr.textInputLayoutFocusedRectEnabled)

        /**
         * Seven platform ids, from enabled to minEms, take 0 to 6, so boxBackgroundColor is index
         * 7.
         */
        @JvmField
        val TEXT_INPUT_LAYOUT_ATTRS: IntArray = intArrayOf(
            android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth,
            android.R.attr.minWidth, android.R.attr.hint, android.R.attr.maxEms, android.R.attr.minEms,
            com.daltezo.music.R.attr.boxBackgroundColor, com.daltezo.music.R.attr.boxBackgroundMode,
            com.daltezo.music.R.attr.boxCollapsedPaddingTop, com.daltezo.music.R.attr.boxCornerRadiusBottomEnd,
            com.daltezo.music.R.attr.boxCornerRadiusBottomStart, com.daltezo.music.R.attr.boxCornerRadiusTopEnd,
            com.daltezo.music.R.attr.boxCornerRadiusTopStart, com.daltezo.music.R.attr.boxStrokeColor,
            com.daltezo.music.R.attr.boxStrokeErrorColor, com.daltezo.music.R.attr.boxStrokeWidth,
            com.daltezo.music.R.attr.boxStrokeWidthFocused, com.daltezo.music.R.attr.counterEnabled,
            com.daltezo.music.R.attr.counterMaxLength, com.daltezo.music.R.attr.counterOverflowTextAppearance,
            com.daltezo.music.R.attr.counterOverflowTextColor, com.daltezo.music.R.attr.counterTextAppearance,
            com.daltezo.music.R.attr.counterTextColor, com.daltezo.music.R.attr.endIconCheckable,
            com.daltezo.music.R.attr.endIconContentDescription, com.daltezo.music.R.attr.endIconDrawable,
            com.daltezo.music.R.attr.endIconMode, com.daltezo.music.R.attr.endIconTint,
            com.daltezo.music.R.attr.endIconTintMode, com.daltezo.music.R.attr.errorContentDescription,
            com.daltezo.music.R.attr.errorEnabled, com.daltezo.music.R.attr.errorIconDrawable,
            com.daltezo.music.R.attr.errorIconTint, com.daltezo.music.R.attr.errorIconTintMode,
            com.daltezo.music.R.attr.errorTextAppearance, com.daltezo.music.R.attr.errorTextColor,
            com.daltezo.music.R.attr.expandedHintEnabled, com.daltezo.music.R.attr.helperText,
            com.daltezo.music.R.attr.helperTextEnabled, com.daltezo.music.R.attr.helperTextTextAppearance,
            com.daltezo.music.R.attr.helperTextTextColor, com.daltezo.music.R.attr.hintAnimationEnabled,
            com.daltezo.music.R.attr.hintEnabled, com.daltezo.music.R.attr.hintTextAppearance,
            com.daltezo.music.R.attr.hintTextColor, com.daltezo.music.R.attr.passwordToggleContentDescription,
            com.daltezo.music.R.attr.passwordToggleDrawable, com.daltezo.music.R.attr.passwordToggleEnabled,
            com.daltezo.music.R.attr.passwordToggleTint, com.daltezo.music.R.attr.passwordToggleTintMode,
            com.daltezo.music.R.attr.placeholderText, com.daltezo.music.R.attr.placeholderTextAppearance,
            com.daltezo.music.R.attr.placeholderTextColor, com.daltezo.music.R.attr.prefixText,
            com.daltezo.music.R.attr.prefixTextAppearance, com.daltezo.music.R.attr.prefixTextColor,
            com.daltezo.music.R.attr.shapeAppearance, com.daltezo.music.R.attr.shapeAppearanceOverlay,
            com.daltezo.music.R.attr.startIconCheckable, com.daltezo.music.R.attr.startIconContentDescription,
            com.daltezo.music.R.attr.startIconDrawable, com.daltezo.music.R.attr.startIconTint,
            com.daltezo.music.R.attr.startIconTintMode, com.daltezo.music.R.attr.suffixText,
            com.daltezo.music.R.attr.suffixTextAppearance, com.daltezo.music.R.attr.suffixTextColor
        )

        /**
         * The platform textAppearance is at 0, followed by the two enforce flags.
         */
        @JvmField
        val THEME_ENFORCEMENT_ATTRS: IntArray = intArrayOf(
            android.R.attr.textAppearance, com.daltezo.music.R.attr.enforceMaterialTheme,
            com.daltezo.music.R.attr.enforceTextAppearance
        )

        /**
         * Seven platform ids come first, then backgroundTint at index 7.
         */
        @JvmField
        val TOOLTIP_ATTRS: IntArray = intArrayOf(
            android.R.attr.textAppearance, android.R.attr.textColor, android.R.attr.padding,
            android.R.attr.layout_margin, android.R.attr.minWidth, android.R.attr.minHeight, android.R.attr.text,
            com.daltezo.music.R.attr.backgroundTint
        )

        /**
         * A single shared ByteArray; anything that writes into it alters the bytes every other
         * reader sees.
         */
        @JvmField
        val NAL_START_CODE: ByteArray = byteArrayOf(0, 0, 0, 1)

        // Indexed by the general profile space of an HEVC codec string.
        @JvmField
        val HEVC_PROFILE_SPACES: Array<String> = arrayOf("", "A", "B", "C")

        @JvmField
        val PLACEHOLDER_INSTANCE = ViewAttrsHelper()

        /**
         * One Defaults object is built during companion initialization and handed to every reader
         * of this field.
         */
        @JvmField
        val SHARED_DEFAULTS = Defaults()

        @JvmField
        val SPARE_INSTANCE = ViewAttrsHelper()

        // Bits in defaultsMask reset the matching argument to its default value.
        @JvmStatic
        fun populateText(
            dialog: MaterialDialog,
            textView: TextView,
            textRes: Int?,
            text: CharSequence?,
            fallbackRes: Int,
            typeface: Typeface?,
            textColor: Int?,
            defaultsMask: Int
        ) {
            // Locals copy the parameters so the mask can reset them without touching the caller's
            // values. typeface has no mask bit here and is applied only when it is non-null.
            var resolvedRes = textRes
            var resolvedText = text
            var resolvedFallback = fallbackRes
            var resolvedColor = textColor
            // Bit 2 drops textRes. Example: mask 6 clears both textRes and text, so the text can
            // come only from the fallback resource.
            if ((defaultsMask and 2) != 0) {
                resolvedRes = null
            }
            if ((defaultsMask and 4) != 0) {
                resolvedText = null
            }
            // Bit 8 resets the fallback resource to 0.
            if ((defaultsMask and 8) != 0) {
                resolvedFallback = 0
            }
            // Bit 0x20 drops the colour, so applyTextColors receives null for it.
            if ((defaultsMask and 0x20) != 0) {
                resolvedColor = null
            }
            // Explicit text wins. Only when text is null, whether passed as null or cleared by bit
            // 4, is the resource and fallback pair resolved through ViewUtils.
            if (resolvedText == null) {
                resolvedText = ViewUtils.resolveText(dialog, resolvedRes, resolvedFallback)
            }
            // When text resolves, the parent is cast to View and shown before the TextView itself;
            // an unattached TextView has a null parent, and that cast throws. A null result takes
            // the else branch, which hides only the TextView and leaves the parent's visibility as
            // it was.
            if (resolvedText != null) {
                (textView.parent as View).visibility = View.VISIBLE
                textView.visibility = View.VISIBLE
                textView.text = resolvedText
                // A null typeface leaves the view's current typeface in place rather than
                // resetting it.
                if (typeface != null) {
                    textView.typeface = typeface
                }
                // Colours are applied after the text is set, through the shared ViewUtils instance
                // with the dialog's window context.
                ViewUtils.sharedInstance.applyTextColors(textView, dialog.windowContext, resolvedColor, null)
            } else {
                textView.visibility = View.GONE
            }
        }

        // Resumes the continuation, either through its dispatcher or directly on the current event loop.
        @JvmStatic
        fun resumeCancellable(continuation: Continuation<Any?>, result: Result<Any?>, onCancellation: ((Throwable) -> Unit)?) {
            // Only a DispatchedContinuation gets cancellation-aware handling. Any other
            // continuation falls to the plain resumeWith at the end, and onCancellation is never
            // called for it.
            if (continuation is DispatchedContinuation) {
                // The result is converted to a state object once. A successful result with a
                // non-null onCancellation can become a CompletedWithCancellation that carries the
                // callback.
                val state = result.toState(onCancellation)
                // Dispatch path: the state and MODE_CANCELLABLE are stored on the continuation
                // before dispatch because the dispatched task reads them when it runs. Storing
                // them after dispatch could let the task run first and see stale values.
                if (continuation.dispatcher.isDispatchNeeded(continuation.context)) {
                    continuation._state = state
                    continuation.resumeMode = MODE_CANCELLABLE
                    continuation.dispatcher.dispatch(continuation.context, continuation)
                } else {
                    val eventLoop = ThreadLocalEventLoop.eventLoop
                    // If this thread is already draining unconfined work, the continuation is
                    // queued rather than run, so nested resumes do not grow the stack.
                    if (eventLoop.isUnconfinedLoopActive) {
                        continuation._state = state
                        continuation.resumeMode = MODE_CANCELLABLE
                        eventLoop.dispatchUnconfined(continuation)
                    } else {
                        // Marks the loop as busy with unconfined work, so nested resumes on this
                        // thread take the queueing branch above. Every exit from this block must
                        // balance it with decrementUseCount.
                        eventLoop.incrementUseCount(true)
                        try {
                            val job = continuation.context.get(Job.Key)
                            val cancelled: Int
                            // An inactive job means the coroutine was cancelled before resuming.
                            // The onCancellation callback, when the state carries one, receives
                            // the cancellation exception, and the continuation resumes with that
                            // exception instead of the result. With no job in the context, the
                            // result is always delivered.
                            if (job != null && !job.isActive) {
                                val exception = job.getCancellationException()
                                if (state is CompletedWithCancellation) {
                                    state.onCancellation.invoke(exception)
                                }
                                continuation.resumeWith(Result.failure(exception))
                                cancelled = 1
                            } else {
                                cancelled = 0
                            }
                            // The flag set above makes the cancelled path and the normal resume
                            // exclusive.
                            if (cancelled == 0) {
                                val delegate = continuation.continuation
                                val countOrElement = continuation.countOrElement
                                val context = delegate.context
                                // Installs the coroutine's thread-local context elements for the
                                // length of the resume. NO_THREAD_ELEMENTS means there were none,
                                // so no undispatched completion is tracked.
                                val oldValue = updateThreadContext(context, countOrElement)
                                val undispatched = if (oldValue !== NO_THREAD_ELEMENTS) {
                                    delegate.updateUndispatchedCompletion(context, oldValue)
                                } else {
                                    null
                                }
                                // finally restores the thread context even when resumeWith throws.
                                // When an undispatched completion is present, the context is
                                // restored only if clearThreadContext returns true.
                                try {
                                    continuation.continuation.resumeWith(result)
                                } finally {
                                    if (undispatched == null || undispatched.clearThreadContext()) {
                                        restoreThreadContext(context, oldValue)
                                    }
                                }
                            }
                            // Drains unconfined tasks queued during the resume until
                            // processUnconfinedEvent reports none remain, so work scheduled by
                            // nested resumes runs before this call returns.
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            // A throwable escaping the resume goes to handleFatalException. If
                            // that throws too, the use count is released before the rethrow so the
                            // loop is not left marked busy.
                            try {
                                continuation.handleFatalException(e, null)
                            } catch (fatal: Throwable) {
                                eventLoop.decrementUseCount(true)
                                throw fatal
                            }
                        }
                        // Reached after a normal run or a handled exception, and balances the
                        // increment made at the start.
                        eventLoop.decrementUseCount(true)
                    }
                }
            } else {
                // A plain continuation resumes directly on the caller's stack with the raw result.
                continuation.resumeWith(result)
            }
        }

        @JvmStatic
        fun buildAvcCodecString(profileIdc: Int, constraintFlags: Int, levelIdc: Int): String {
            // Each field prints as at least two uppercase hex digits. Example: profileIdc 100,
            // constraintFlags 0 and levelIdc 40 give avc1.640028. Values above 255 print more
            // digits, and a negative int prints as eight, which changes the string's length.
            return String.format("avc1.%02X%02X%02X", profileIdc, constraintFlags, levelIdc)
        }

        @JvmStatic
        fun buildHevcCodecString(
            generalProfileSpace: Int,
            tierFlag: Boolean,
            profileIdc: Int,
            compatibilityFlags: Int,
            constraintBytes: IntArray,
            levelIdc: Int
        ): String {
            // The pattern puts the profile space letter from HEVC_PROFILE_SPACES, the profile idc
            // in decimal, the compatibility flags in hex, H or L for the tier and the level in
            // decimal, separated by dots. generalProfileSpace must be 0 to 3, or the array index
            // throws.
            val builder = StringBuilder(
                StringFormatter.format(
                    "hvc1.%s%d.%X.%c%d", HEVC_PROFILE_SPACES[generalProfileSpace], profileIdc,
                    compatibilityFlags, if (tierFlag) 'H' else 'L', levelIdc
                )
            )
            // Trailing zero constraint bytes are left out.
            var trimmedLength = 6
            // Scans backward from index 5 and stops at the last nonzero byte, so constraintBytes
            // needs at least six entries because index 5 is read first. Example: [0x90, 0, 0, 0,
            // 0, 0] stops with trimmedLength 1 and appends only .90; all zeros leave trimmedLength
            // 0 and add no suffix.
            while (trimmedLength > 0) {
                val previous = trimmedLength - 1
                if (constraintBytes[previous] != 0) {
                    break
                }
                trimmedLength = previous
            }
            // Zero bytes before the last nonzero one are kept. For example, [0, 0xB0, 0, 0, 0, 0]
            // appends .00.B0.
            for (index in 0 until trimmedLength) {
                builder.append(String.format(".%02X", constraintBytes[index]))
            }
            // The result is the formatted prefix followed by the kept constraint bytes, each
            // written as a dot and two hex digits.
            return builder.toString()
        }
    }

}
