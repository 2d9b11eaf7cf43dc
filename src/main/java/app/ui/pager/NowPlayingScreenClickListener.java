/*
 * Saves the now playing screen picked in its dialog. The selected index picks a NowPlayingScreen,
 * and a Pro-only screen is refused with a toast and the Pro feature screen. Otherwise the screen's
 * id is written to the shared preferences. If the screen names a default album cover style, that
 * style is stored as well.
 */
package app.ui.pager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.misc.ProFeatureHelper;

import app.stats.AppSettings;

import app.ui.util.ViewUtils;

import com.daltezo.music.fragments.AlbumCoverStyle;
import com.daltezo.music.fragments.NowPlayingScreen;
import com.daltezo.music.preferences.NowPlayingScreenPreferenceDialog;

import result.ContinuationHelper;

import kotlin.jvm.internal.Intrinsics;

public final class NowPlayingScreenClickListener implements DialogInterface.OnClickListener {
    public final NowPlayingScreenPreferenceDialog dialog;

    public NowPlayingScreenClickListener(NowPlayingScreenPreferenceDialog nowPlayingScreenPreferenceDialog) {
        this.dialog = nowPlayingScreenPreferenceDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        NowPlayingScreenPreferenceDialog nowPlayingScreenPreferenceDialog = this.dialog;
        Intrinsics.checkNotNullParameter(nowPlayingScreenPreferenceDialog, "this$0");
        // selectedIndex must be a valid ordinal of NowPlayingScreen, or the array access throws,
        // so the dialog's list order has to follow the enum's order.
        NowPlayingScreen nowPlayingScreen = NowPlayingScreen.values()[nowPlayingScreenPreferenceDialog.selectedIndex];
        if (ContinuationHelper.isProScreen(nowPlayingScreen)) {
            ViewUtils.showToast(nowPlayingScreenPreferenceDialog, nowPlayingScreenPreferenceDialog.getString(nowPlayingScreen.getTitleRes()) + " theme is Pro version feature.", 0);
            Context contextRequireContext = nowPlayingScreenPreferenceDialog.requireContext();
            Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext()");
            ProFeatureHelper.showProFeature(contextRequireContext);
            // Returning here leaves both the stored screen and the cover style unchanged.
            return;
        }
        String nowPlayingScreenId = "now_playing_screen_id";
        AppSettings appSettings = AppSettings.instance;
        Intrinsics.checkNotNullParameter(nowPlayingScreen, "value");
        SharedPreferences sharedPreferences = AppSettings.sharedPreferences;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        // The screen id is staged in this editor and is only committed by apply() at the end.
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editorEdit, "editor");
        editorEdit.putInt(nowPlayingScreenId, nowPlayingScreen.getId());
        AlbumCoverStyle defaultCoverTheme = nowPlayingScreen.getDefaultCoverTheme();
        // A screen with no default cover theme keeps whatever cover style is already stored.
        if (defaultCoverTheme != null) {
            appSettings.setAlbumCoverStyle(defaultCoverTheme);
        }
        // SharedPreferences.apply updates the in-memory values at once and writes them to disk in
        // the background. Until this line runs, readers still see the previous screen id.
        editorEdit.apply();
    }
}
