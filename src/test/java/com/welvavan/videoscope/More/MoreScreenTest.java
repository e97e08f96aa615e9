/*
 * Robolectric tests that click through HomeScreen's More tab and check the record-length label,
 * the record-audio value, and the About Us screen with its colours and its ways to close. The
 * `settings` instance reads back what the screen stored, so each value is checked in storage as
 * well as on screen. The first test also opens a second HomeScreen to show that the values outlast
 * the activity. `Fresh.process` runs after every test, pass or fail.
 */
package com.welvavan.videoscope.More;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.welvavan.videoscope.Camera.AppUtils;
import com.welvavan.videoscope.Fresh;
import com.welvavan.videoscope.HomeScreen.HomeScreen;
import com.welvavan.videoscope.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreScreenTest {

    /**
     * Built on the same Robolectric application the activities use, and the assertions rely on it
     * seeing the values the screen writes.
     */
    private final AppUtils settings = new AppUtils(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() throws Exception {
        Fresh.process();
    }

    /** Starts the app and moves to the More page. */
    private static HomeScreen morePage() {
        // `setup()` takes the activity through create, start and resume. Idling the main looper
        // after the tab click runs any work the switch posted before the views are read.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(R.id.navigation_more).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static String label(HomeScreen home) {
        return ((TextView) home.findViewById(R.id.auto_record_duration)).getText().toString();
    }

    @Test
    public void morePageSetsTheRecordLimitAndAudioSwitchAndKeepsThem() {
        HomeScreen home = morePage();
        // The limit is stored as a decimal string, and `parseInt` throws if it is absent or not
        // numeric.
        int limit = Integer.parseInt(settings.gettimelim());
        assertTrue(limit >= 1 && limit <= 100);
        assertEquals("Record: " + limit + " min", label(home));

        // Two pluses and one minus make a net change of one. For example, 5 goes to 6, then 7,
        // then back to 6.
        home.findViewById(R.id.duration_plus).performClick();
        home.findViewById(R.id.duration_plus).performClick();
        home.findViewById(R.id.duration_minus).performClick();
        assertEquals("Record: " + (limit + 1) + " min", label(home));
        assertEquals(String.valueOf(limit + 1), settings.gettimelim());
        // One click on a fresh screen stores "1". On the second screen, the next click stores "0".
        home.findViewById(R.id.record_audio).performClick();
        assertEquals("1", settings.getswitch());

        // A new activity instance, so the label can only show `limit + 1` if it was read back from
        // storage.
        HomeScreen again = morePage();
        assertEquals("Record: " + (limit + 1) + " min", label(again));
        again.findViewById(R.id.record_audio).performClick();
        assertEquals("0", settings.getswitch());
    }

    @Test
    public void recordLimitStaysWithinOneAndHundred() {
        // Writing the setting before `morePage` makes the screen open at the upper edge. A plus
        // click there must leave 100 in place.
        settings.settimelim("100");
        HomeScreen home = morePage();
        home.findViewById(R.id.duration_plus).performClick();
        assertEquals("Record: 100 min", label(home));

        settings.settimelim("1");
        home = morePage();
        // At the lower edge, a minus click must leave both the label and the stored value at 1.
        home.findViewById(R.id.duration_minus).performClick();
        assertEquals("Record: 1 min", label(home));
        assertEquals("1", settings.gettimelim());
    }

    /**
     * Checks the first occurrence of `part`. It must be covered by exactly one overlapping colour
     * span. Alpha is forced to 0xff before comparing, so a span holding 0x1964b0 still matches
     * 0xff1964b0.
     */
    private static void assertColoured(CharSequence text, String part, int colour) {
        Spanned spanned = (Spanned) text;
        int start = text.toString().indexOf(part);
        ForegroundColorSpan[] spans = spanned.getSpans(start, start + part.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(colour, spans[0].getForegroundColor() | 0xff000000);
    }

    @Test
    public void aboutUsShowsTheContactLinesInTheirColoursAndCloses() {
        HomeScreen home = morePage();
        home.findViewById(R.id.about_us_button).performClick();
        // The About Us click must start an activity. Building AboutUs from that captured intent
        // imitates the real launch.
        Intent intent = shadowOf(home).getNextStartedActivity();
        AboutUs about = Robolectric.buildActivity(AboutUs.class, intent).setup().get();

        assertEquals("More", ((Toolbar) about.findViewById(R.id.toolbar)).getTitle().toString());
        TextView service = about.findViewById(R.id.Cstxt);
        TextView phone = about.findViewById(R.id.Cstxt2);
        TextView copyright = about.findViewById(R.id.cpyTxt);
        assertEquals("Customer Service", service.getText().toString());
        assertColoured(service.getText(), "Customer Service", 0xff000000);
        assertColoured(phone.getText(), "1-800-555-0100", 0xff1964b0);
        assertEquals("Copyright @ 2016 - 2017 Sample Company Ltd.", copyright.getText().toString());
        assertColoured(copyright.getText(), "Copyright", 0xff000000);
        assertColoured(copyright.getText(), "Sample Company Ltd.", 0xff1964b0);

        // Clicking `android.R.id.home` imitates the toolbar's up arrow.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
        // A second instance is built because the first is already finishing, so the back key is
        // tested on its own.
        AboutUs back = Robolectric.buildActivity(AboutUs.class, intent).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
