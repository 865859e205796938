/*
 * Robolectric tests that seed shared preferences with reading values, launch MainActivity, switch
 * its bottom navigation to the profile tab and check the progress and reading-time texts. The
 * preferences are written before the activity is launched, and the day offset is the only input
 * that changes between tests.
 */
package com.example.risaleokumauyg;

import static com.example.risaleokumauyg.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ProfilActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void readingHistory() {
        // commit() writes synchronously, so these values are stored before any test launches the
        // activity.
        context.getSharedPreferences("ert", 0).edit().putInt("veriNumarasi", 3).commit();
        // The 135 total minutes is expected as "2 saat 15 dk", since 135 = 2 × 60 + 15.
        context.getSharedPreferences("zamansp", 0).edit().putInt("bugundakika", 45).putInt("toplamdakika", 135).commit();
    }

    private MainActivity openProfile(int daysAgo) {
        context.getSharedPreferences("gunkayit", 0).edit().putInt("daysprofil", MainActivityTest.day(daysAgo)).commit();
        MainActivity activity = MainActivityTest.launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_profil);
        // Idling the main looper runs the work queued by the tab switch before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void profileShowsProgressAndTodaysAndTotalTimeInHoursAndMinutes() {
        MainActivity activity = openProfile(0);

        assertEquals("% 75", text(activity, R.id.text_view_progress));
        assertEquals("45 dk", text(activity, R.id.textgunlukokuma));
        assertEquals("2 saat 15 dk", text(activity, R.id.texttoplamokuma));
    }

    @Test
    public void onANewDayTodaysTimeStartsFromZero() {
        // A day value one day back is expected to reset today's 45 minutes to "0 dk" while the
        // total is unchanged.
        MainActivity activity = openProfile(1);

        assertEquals("0 dk", text(activity, R.id.textgunlukokuma));
        assertEquals("2 saat 15 dk", text(activity, R.id.texttoplamokuma));
    }
}
