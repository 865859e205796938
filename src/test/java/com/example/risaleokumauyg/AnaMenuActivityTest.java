/*
 * Checks the home fragment that MainActivity shows at launch. It shows the day's verse and hadith,
 * picked by the counter in gundegisimi, and the time of the lesson at the ert index. Its oku
 * button opens that lesson and finishes the host activity. lastShown seeds the stored day and the
 * counter, which together decide whether the counter moves on the next launch.
 */
package com.example.risaleokumauyg;

import static com.example.risaleokumauyg.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class AnaMenuActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void lastShown(int daysAgo, int ayethadisid) {
        // songun uses MainActivityTest.day's encoding, so daysAgo 1 makes the next launch see a
        // new day.
        context.getSharedPreferences("gundegisimi", 0).edit()
                .putInt("songun", MainActivityTest.day(daysAgo)).putInt("ayethadisid", ayethadisid).commit();
    }

    @Test
    public void homeShowsTheDaysVerseHadithAndCurrentLessonAndOkuOpensIt() {
        // Index 2 picks the third lesson: its six-minute time text and ders3.html.
        context.getSharedPreferences("ert", 0).edit().putInt("veriNumarasi", 2).commit();
        MainActivity activity = MainActivityTest.launch();

        assertEquals("Örnek ayet meali, gün 1", text(activity, R.id.textViewAyet));
        assertEquals("Örnek kaynak, ayet 1", text(activity, R.id.textViewAyetBilgi));
        assertEquals("Örnek hadis metni, gün 1", text(activity, R.id.textViewHadis));
        assertEquals("Örnek kaynak, hadis 1", text(activity, R.id.textViewHadisBilgi));
        assertEquals("6 dakikalık okuma", text(activity, R.id.textViewOkumasuresi));

        activity.findViewById(R.id.buttonoku).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OkumaEkrani.class.getName(), started.getComponent().getClassName());
        assertEquals("ders3.html", started.getStringExtra("dersAdi"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dayCounterAdvancesOnANewDayAndWrapsAfter365() {
        // Counter 364 on yesterday's day becomes 365 at this launch and is shown as day 366, since
        // the text is one above the counter.
        lastShown(1, 364);
        assertEquals("Örnek ayet meali, gün 366", text(MainActivityTest.launch(), R.id.textViewAyet));

        // A second launch on the same day must leave the counter at 365.
        assertEquals("Örnek ayet meali, gün 366", text(MainActivityTest.launch(), R.id.textViewAyet));

        // At 365 the next new day wraps the counter to 0, shown as day 1 for both verse and
        // hadith.
        lastShown(1, 365);
        MainActivity wrapped = MainActivityTest.launch();
        assertEquals("Örnek ayet meali, gün 1", text(wrapped, R.id.textViewAyet));
        assertEquals("Örnek hadis metni, gün 1", text(wrapped, R.id.textViewHadis));
        assertEquals(0, context.getSharedPreferences("gundegisimi", 0).getInt("ayethadisid", -1));
    }
}
