/*
 * Saves the album cover style picked in its dialog. The dialog's selected index picks an
 * AlbumCoverStyle. A Pro-only style is refused with a toast and the Pro feature screen, and any
 * other style is stored through AppSettings.
 */
package app.ui.pager;

import android.content.Context;
import android.content.DialogInterface;

import com.daltezo.music.fragments.AlbumCoverStyle;
import com.daltezo.music.preferences.AlbumCoverStylePreferenceDialog;

import app.misc.ProFeatureHelper;

import pro.ProVersionChecker;

import app.stats.AppSettings;

import app.ui.util.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumCoverStyleClickListener implements DialogInterface.OnClickListener {
    public final AlbumCoverStylePreferenceDialog dialog;

    public AlbumCoverStyleClickListener(AlbumCoverStylePreferenceDialog albumCoverStylePreferenceDialog) {
        this.dialog = albumCoverStylePreferenceDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AlbumCoverStylePreferenceDialog albumCoverStylePreferenceDialog = this.dialog;
        Intrinsics.checkNotNullParameter(albumCoverStylePreferenceDialog, "this$0");
        // selectedIndex must be a valid ordinal of AlbumCoverStyle, or values() indexing throws
        // ArrayIndexOutOfBoundsException, so the dialog's list order has to match the enum's
        // declaration order.
        AlbumCoverStyle albumCoverStyle = AlbumCoverStyle.values()[albumCoverStylePreferenceDialog.selectedIndex];
        if (ProVersionChecker.isProFeature(albumCoverStyle)) {
            ViewUtils.showToast(albumCoverStylePreferenceDialog, albumCoverStylePreferenceDialog.getString(albumCoverStyle.getTitleRes()) + " theme is Pro version feature.", 0);
            Context contextRequireContext = albumCoverStylePreferenceDialog.requireContext();
            Intrinsics.checkNotNullExpressionValue(contextRequireContext, "requireContext()");
            ProFeatureHelper.showProFeature(contextRequireContext);
            // Returning here leaves the stored style as it was.
            return;
        }
        AppSettings appSettings = AppSettings.instance;
        appSettings.setAlbumCoverStyle(albumCoverStyle);
    }
}
