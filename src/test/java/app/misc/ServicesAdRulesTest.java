/*
 * Checks how AppUtils resolves ad-unit ids from a JSON config, how it matches regex lists, and how
 * FlagUtils switches ad debug logging on from developer settings. All of these read switches from
 * FlagStore, and logging also reads DebugState. The tests change those values, so reset restores
 * them after each test to keep the tests independent of their order.
 */
package app.misc;

import static org.junit.Assert.*;

import android.provider.Settings;
import android.util.Log;
import ads.*;
import handles.FlagStore;
import media.Flags;
import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import reporting.ErrorReporting;

/** Ad unit rules (AppUtils) and ad debug logging (FlagUtils). */
@RunWith(RobolectricTestRunner.class)
public class ServicesAdRulesTest {

    /**
     * Restores the flag and DebugState values every test starts from, so a test that changes them
     * cannot affect the next.
     */
    @After
    public void reset() {
        FlagStore.INSTANCE.set(Flags.REGEX_FLAG, Boolean.FALSE);
        FlagStore.INSTANCE.set(DeveloperFlags.readDeveloperSettings, Boolean.TRUE);
        FlagStore.INSTANCE.set(LogFlags.verbose, Boolean.FALSE);
        DebugState.enabled = false;
    }

    @Test
    public void effectiveAdUnitId() throws Exception {
        // Rules are tried in order, and a rule applies when the path matches an including entry
        // and no excluding one. So pub-1/list takes first, while pub-1/home is excluded there and
        // falls to second. An unmatched path, an absent key or a null config give the empty
        // string.
        var config = new JSONObject("{u:[{including:['pub-1/'],excluding:['pub-1/home'],effective_ad_unit_id:'first'},"
                + "{including:['pub-1/'],effective_ad_unit_id:'second'}]}");
        assertEquals("first", AppUtils.findEffectiveAdUnitId(config, "pub-1/list", "u"));
        assertEquals("second", AppUtils.findEffectiveAdUnitId(config, "pub-1/home", "u"));
        assertEquals("", AppUtils.findEffectiveAdUnitId(config, "pub-2/home", "u"));
        assertEquals("", AppUtils.findEffectiveAdUnitId(config, "pub-1/list", "other"));
        assertEquals("", AppUtils.findEffectiveAdUnitId(null, "pub-1/list", "u"));
    }

    @Test
    public void matchesAnyRegex() {
        // The pattern ( does not compile. With REGEX_FLAG off, that failure ends the check with
        // false and is reported under the tag shown, even though CA-APP would match.
        var patterns = new JSONArray().put("(").put("CA-APP");
        var tags = ErrorReporting.LOGGER.handler.tags;
        int reported = tags.size();
        assertFalse(AppUtils.matchesAnyRegex(patterns, "ca-app-pub-1"));
        assertEquals("RtbAdapterMap.hasAtleastOneRegexMatch", tags.get(reported));
        // With the flag on, the broken pattern is skipped. CA-APP then matches ca-app-pub-1 at its
        // start regardless of case, but not pub-ca-app, where it appears later. Null patterns or a
        // null text give false.
        FlagStore.INSTANCE.set(Flags.REGEX_FLAG, Boolean.TRUE);
        assertTrue(AppUtils.matchesAnyRegex(patterns, "ca-app-pub-1"));
        assertFalse(AppUtils.matchesAnyRegex(patterns, "pub-ca-app"));
        assertFalse(AppUtils.matchesAnyRegex(null, "ca-app") || AppUtils.matchesAnyRegex(patterns, null));
    }

    @Test
    public void adDebugLogging() {
        var context = RuntimeEnvironment.getApplication();
        // Debug logging turns on only when the device's development settings are enabled and
        // readDeveloperSettings allows reading them.
        FlagUtils.updateAdDebugLogging(context);
        assertFalse(DebugState.enabled);
        Settings.Global.putInt(context.getContentResolver(), "development_settings_enabled", 1);
        FlagStore.INSTANCE.set(DeveloperFlags.readDeveloperSettings, Boolean.FALSE);
        FlagUtils.updateAdDebugLogging(context);
        assertFalse(DebugState.enabled);
        FlagStore.INSTANCE.set(DeveloperFlags.readDeveloperSettings, Boolean.TRUE);
        FlagUtils.updateAdDebugLogging(context);
        assertTrue(DebugState.enabled);
        // With DebugState on but verbose off, logDebug writes nothing, so only the second message
        // reaches the Ads tag.
        FlagUtils.logDebug("quiet");
        FlagStore.INSTANCE.set(LogFlags.verbose, Boolean.TRUE);
        FlagUtils.logDebug("verbose");
        var logged = "";
        for (var item : ShadowLog.getLogsForTag("Ads")) {
            if (item.type == Log.DEBUG) logged += item.msg + ";";
        }
        assertEquals("verbose;", logged);
    }
}
