/*
 * Checks MainActivity's start and supplies the launch, day and text helpers the other tests share.
 * The tests cover copying the three prebuilt databases, scheduling the first reminder only once,
 * switching the bottom tabs, opening settings from the menu, and returning to the lesson tab.
 * Tests elsewhere call launch in @Before methods so that the databases and the first alarm exist
 * before they run. day reproduces the app's day encoding, so seeded preferences can mean today or
 * yesterday.
 */
package com.example.risaleokumauyg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;

import com.example.risaleokumauyg.ayetvehadis.AyetHadisDao;
import com.example.risaleokumauyg.ayetvehadis.VeritabaniAyetHadis;
import com.example.risaleokumauyg.lugat.LugatDao;
import com.example.risaleokumauyg.lugat.Vertabanilugat;
import com.example.risaleokumauyg.veriler.VerilerDao;
import com.example.risaleokumauyg.veriler.VertabanilVeriler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static MainActivity launch() {
        // A launcher intent carries no nereden extra, so the activity opens on the home tab.
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Starts MainActivity; a device creates the image library's provider at start, the host does not. */
    static MainActivity launch(Intent intent) {
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The day the app stores to tell days apart: the year times 1000 plus the day of the year. */
    static int day(int daysAgo) {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over the year. One day back from Y*1000+1 gives (Y-1)*1000+365 in a
        // common year, which plain subtraction on the encoded int would not.
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return day.get(Calendar.YEAR) * 1000 + day.get(Calendar.DAY_OF_YEAR);
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartCopiesTheThreeDatabasesIntoTheDatabaseFolder() {
        launch();

        // All three files must exist in the database folder after a single launch.
        for (String name : new String[] {"lugat1.db", "dersler4.db", "ayethadisdata1.db"}) {
            assertTrue(name, context.getDatabasePath(name).isFile());
        }
        // The counts check the copied contents: 4 lessons, 366 verses and 366 hadiths to match the
        // day counter's 0 to 365 range, and one dictionary match for kainat.
        assertEquals(4, new VerilerDao().tumverilerim(new VertabanilVeriler(context)).size());
        assertEquals(366, new AyetHadisDao().tumayetler(new VeritabaniAyetHadis(context)).size());
        assertEquals(366, new AyetHadisDao().tumhadisler(new VeritabaniAyetHadis(context)).size());
        assertEquals(1, new LugatDao().tumlugatArama(new Vertabanilugat(context), "kainat").size());
    }

    @Test
    public void firstReminderIsScheduledTenMinutesOnAndOnlyOnce() {
        // Read before launch so the trigger can be bracketed: launch's own clock reading lies
        // between before and now, each plus ten minutes.
        long before = SystemClock.elapsedRealtime();
        launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, first.getType());
        assertTrue(first.getTriggerAtMs() >= before + 10 * 60 * 1000);
        assertTrue(first.getTriggerAtMs() <= SystemClock.elapsedRealtime() + 10 * 60 * 1000);
        // launch must also set baslatildimi1 in birdefa.
        assertTrue(context.getSharedPreferences("birdefa", 0).getBoolean("baslatildimi1", false));

        // With the clock a minute later, a rescheduled alarm would get a later trigger. One alarm
        // with an unchanged trigger shows that the second launch did not schedule again.
        SystemClock.sleep(Duration.ofMinutes(1).toMillis());
        launch();

        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(first.getTriggerAtMs(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    private static Class<?> shown(MainActivity activity) {
        // Idles so the transaction from a tab change commits before fragment_tutucu is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_tutucu);
        return fragment.getClass();
    }

    @Test
    public void bottomTabsSwitchBetweenHomeLessonsAndProfile() {
        MainActivity activity = launch();
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        assertSame(AnaMenuActivity.class, shown(activity));

        nav.setSelectedItemId(R.id.action_seviye);
        assertSame(Dersseviye.class, shown(activity));
        nav.setSelectedItemId(R.id.action_profil);
        assertSame(ProfilActivity.class, shown(activity));
        nav.setSelectedItemId(R.id.action_anasayfa);
        assertSame(AnaMenuActivity.class, shown(activity));
    }

    @Test
    public void aRecreatedScreenShowsOneHomeFragment() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // recreate destroys and rebuilds the activity. Exactly one fragment means the rebuilt
        // activity does not add a home fragment on top of the one the fragment manager restores.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();

        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void settingsItemOpensAyarlar() {
        MainActivity activity = launch();

        shadowOf(activity).clickMenuItem(R.id.action_ayarlar);

        assertEquals(Ayarlar.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void comingBackFromALessonShowsTheLessonListWithItsTabChecked() {
        // nereden dersseviye is the extra that OkumaEkrani sends back. It must select the lesson
        // tab's fragment and also check the tab.
        Intent back = new Intent(context, MainActivity.class).putExtra("nereden", "dersseviye");
        MainActivity activity = launch(back);

        assertSame(Dersseviye.class, shown(activity));
        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.action_seviye, nav.getSelectedItemId());
    }
}
