/*
 * Drives the reminder alarm end to end under Robolectric. Each test seeds the gunkayitalarm
 * preferences, then fires the next scheduled alarm's PendingIntent or sends a boot broadcast. It
 * then checks the posted notifications, the next alarm's type and trigger time, and the stored
 * counters. The @Before launch of MainActivity schedules the alarm that tests without a boot
 * broadcast fire through alarmFires. Every helper that sends something idles the main looper
 * afterwards, so the receiver's work has run before the assertions read state.
 */
package com.example.risaleokumauyg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same preferences file the receiver reads and writes: tests seed it through stored and read
     * back daysalarm, bildirimsayisi and acilismi.
     */
    private final SharedPreferences ayarlar = context.getSharedPreferences("gunkayitalarm", 0);
    /**
     * Shadow of the app's AlarmManager, which records each set call so a test can peek at and fire
     * the alarm due next.
     */
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);

    /** The app's start schedules the first reminder and copies the lessons that it shows. */
    @Before
    public void startTheApp() {
        MainActivityTest.launch();
    }

    private void broadcast(Intent intent) {
        // Robolectric queues receiver dispatch on the main looper, so the idle below is what
        // actually runs the receiver; assertions before it would see the old state.
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void alarmFires() throws Exception {
        // Sends the PendingIntent of the alarm due next, as the system would at its trigger time.
        // Each call fires whatever is next, so two calls in a row fire the alarm that the first
        // call rescheduled.
        alarms.peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void stored(int daysalarm, int bildirimsayisi, int bildirimlimit) {
        // commit writes synchronously, so the values are in place before the receiver reads them
        // on the same thread.
        ayarlar.edit().putInt("daysalarm", daysalarm).putInt("bildirimsayisi", bildirimsayisi)
                .putInt("bildirimlimit", bildirimlimit).commit();
    }

    /** Today or tomorrow at 11:00, to the second. */
    private static long at11(int daysOn) {
        // Builds 11:00:00 in the default time zone but leaves the current milliseconds, which is
        // why both sides of the comparison are divided by 1000. Example: daysOn 1 at 15:20 gives
        // tomorrow's 11:00:00; daysOn 0 after 11:00 gives a time already past.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 11);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, daysOn);
        return c.getTimeInMillis() / 1000;
    }

    private void nextAlarmIsAt11(int daysOn) {
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // The daily slot must use the wall-clock wakeup type, and its trigger, cut to whole
        // seconds, must equal at11.
        assertEquals(AlarmManager.RTC_WAKEUP, next.getType());
        assertEquals(at11(daysOn), next.getTriggerAtMs() / 1000);
    }

    private void nextAlarmIsInMinutes(int minutes) {
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, next.getType());
        // Robolectric's clock does not move during the test, so the trigger must be exactly now
        // plus the minutes; for 100 minutes that is 6 000 000 ms.
        assertEquals(SystemClock.elapsedRealtime() + minutes * 60 * 1000L, next.getTriggerAtMs());
    }

    @Test
    public void firstReminderShowsTheCurrentLessonAndSchedulesTomorrow() throws Exception {
        // Index 1 should make the reminder open ders2.html, one above the stored index.
        context.getSharedPreferences("ert", 0).edit().putInt("veriNumarasi", 1).commit();

        alarmFires();

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // The first firing after launch must post exactly one reminder as well as scheduling the
        // next alarm.
        assertEquals(1, shown.size());
        Notification reminder = shown.get(0);
        assertTrue(reminder.extras.getString(Notification.EXTRA_TITLE).endsWith(" OKU"));
        assertTrue(reminder.extras.getString(Notification.EXTRA_TEXT).endsWith("Sadece 4 dakika"));
        assertNotNull(reminder.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("ŞİMDİ OKU", reminder.actions[0].title.toString());
        // The action's intent and the content intent must both open OkumaEkrani with the same
        // dersAdi, so tapping the button or the body opens the same lesson.
        Intent reads = shadowOf(reminder.actions[0].actionIntent).getSavedIntent();
        assertEquals(OkumaEkrani.class.getName(), reads.getComponent().getClassName());
        assertEquals("ders2.html", reads.getStringExtra("dersAdi"));
        assertEquals(reads.getStringExtra("dersAdi"), shadowOf(reminder.contentIntent).getSavedIntent().getStringExtra("dersAdi"));

        // With nothing stored for daysalarm, this firing records today in day() form and moves the
        // next alarm to 11:00 tomorrow.
        nextAlarmIsAt11(1);
        assertEquals(MainActivityTest.day(0), ayarlar.getInt("daysalarm", 0));
    }

    @Test
    public void belowTheDailyLimitTheNextReminderComesIn100Minutes() throws Exception {
        // Today, 0 shown, limit 3: one more fits, so the count becomes 1 and the next reminder is
        // 100 minutes away.
        stored(MainActivityTest.day(0), 0, 3);

        alarmFires();

        nextAlarmIsInMinutes(100);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(1, ayarlar.getInt("bildirimsayisi", -1));
    }

    @Test
    public void theLastReminderOfTheDaySchedulesTomorrow() throws Exception {
        // Count 2 with limit 3: this firing brings the count to 3, reaching the limit, so the next
        // alarm goes to 11:00 tomorrow instead of 100 minutes on.
        stored(MainActivityTest.day(0), 2, 3);

        alarmFires();

        nextAlarmIsAt11(1);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(3, ayarlar.getInt("bildirimsayisi", -1));
    }

    @Test
    public void aNewDayStartsTheCountAgain() throws Exception {
        // daysalarm is yesterday, so the stored count of 3 is reset even though it is above the
        // limit of 2. This firing counts as 1, which is under the limit, so the next alarm comes
        // in 100 minutes and daysalarm moves to today.
        stored(MainActivityTest.day(1), 3, 2);

        alarmFires();

        nextAlarmIsInMinutes(100);
        assertEquals(1, ayarlar.getInt("bildirimsayisi", -1));
        assertEquals(MainActivityTest.day(0), ayarlar.getInt("daysalarm", 0));
    }

    @Test
    public void bootSchedulesAReminderIn10MinutesAndTheFirstAfterItWaitsFor11() throws Exception {
        stored(MainActivityTest.day(0), 0, 3);

        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        // A boot sets acilismi and arms a 10-minute alarm with a toast instead of posting
        // anything.
        assertTrue(ayarlar.getBoolean("acilismi", false));
        nextAlarmIsInMinutes(10);
        assertEquals("Yeni Cihaz açılışı farketildi", ShadowToast.getTextOfLatestToast());

        // The boot alarm only re-arms the daily slot at today's 11:00, posts nothing and clears
        // acilismi.
        alarmFires();

        nextAlarmIsAt11(0);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        assertFalse(ayarlar.getBoolean("acilismi", true));
    }

    @Test
    public void aBootOnTheDayAfterTheLastReminderRemindsAgainAt11() throws Exception {
        // Yesterday with the limit reached. The boot alarm schedules today's 11:00, and the second
        // firing is that 11:00 alarm. It starts a fresh count for the new day and posts one
        // reminder.
        stored(MainActivityTest.day(1), 3, 3);
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        alarmFires();
        alarmFires();

        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(1, ayarlar.getInt("bildirimsayisi", -1));
    }

    @Test
    public void dismissCancelsTheNotificationItIsGivenAndNothingWithoutAnId() throws Exception {
        // Posts a reminder for the dismiss broadcasts to act on.
        alarmFires();
        Intent dismiss = new Intent(context, OkumaEkrani.ActionReceiver.class);

        // Without noti_id the receiver must leave the reminder shown.
        broadcast(dismiss);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // Passing 14 cancels the reminder, so it was posted under id 14.
        broadcast(dismiss.putExtra("noti_id", 14));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
