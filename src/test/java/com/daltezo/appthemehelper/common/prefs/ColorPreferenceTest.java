/*
 * Opens the main activity, switches the bottom navigation to settings and finds the accent colour
 * row in the preference list. It then draws that row's circle on a bitmap canvas whose Robolectric
 * shadow records each circle and drawable. The first draw checks the outer border circle and the
 * inner fill circle. After activation, a second draw checks the check mark, its centring and the
 * colour filter chosen from the fill colour. Order matters: the list exists only after the looper
 * has run the navigation, and drawing gives sizes only after measure and layout.
 */
package com.daltezo.appthemehelper.common.prefs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.google.android.material.navigation.NavigationBarView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

/** The settings screen's accent colour item and the circle it holds. */
@RunWith(RobolectricTestRunner.class)
public class ColorPreferenceTest {

    @Test
    public void accentColorItemHoldsACircleThatDrawsItsBorderFillAndCheck() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.settings_fragment);
        // The navigation commits fragments on the main looper, so the looper is advanced before
        // the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The settings fragment is the primary navigation fragment of the host's child manager.
        RecyclerView list = ((PreferenceFragmentCompat) host.getChildFragmentManager().getPrimaryNavigationFragment()).getListView();
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) list.getAdapter();
        int position = adapter.getPreferenceAdapterPosition("accent_color");
        assertTrue(adapter.getItem(position) instanceof ATEColorPreference);
        BorderCircleView circle = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.circle);
        // The circle starts hidden, but it is measured, laid out and drawn directly below anyway.
        assertEquals(View.GONE, circle.getVisibility());

        circle.setBackgroundColor(Color.RED);
        circle.setBorderColor(Color.BLUE);
        // With an exact width of 100 and no height limit, the view makes itself square, as the
        // next assertion shows.
        circle.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(100, circle.getMeasuredHeight());
        circle.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        circle.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals(2, drawn.getCirclePaintHistoryCount());
        // The border circle is drawn first with radius 46. The fill circle is drawn second,
        // smaller by the border width.
        assertEquals(46f, drawn.getDrawnCircle(0).radius, 0f);
        assertEquals(Color.BLUE, drawn.getDrawnCircle(0).paint.getColor());
        assertEquals(46f - circle.getBorderWidth(), drawn.getDrawnCircle(1).radius, 0f);
        assertEquals(Color.RED, drawn.getDrawnCircle(1).paint.getColor());
        // While not activated, nothing named ate_check is drawn.
        assertFalse(drawn.getDescription().contains("ate_check"));

        // Activated, it draws the check: light on a coloured fill, dark on white.
        circle.setActivated(true);
        // Clearing the history makes the description show only the next draw.
        drawn.resetCanvasHistory();
        circle.draw(canvas);
        assertTrue(drawn.getDescription().contains("ate_check"));
        // The 24 px check sits in the middle of the 100 px circle.
        assertEquals(new Rect(38, 38, 62, 62), circle.getCheckDrawable().getBounds());
        assertEquals(circle.getLightColorFilter(), circle.getCheckDrawable().getColorFilter());
        circle.setBackgroundColor(Color.WHITE);
        circle.draw(canvas);
        // Redrawing over a white fill switches the check to the dark filter.
        assertEquals(circle.getDarkColorFilter(), circle.getCheckDrawable().getColorFilter());
    }
}
