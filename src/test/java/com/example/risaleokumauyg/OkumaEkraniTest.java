/*
 * Checks OkumaEkrani, the reading screen. The tests cover loading a lesson page, scroll progress
 * and the popups it triggers, advancing the ert index, counting reading minutes, the dictionary
 * popup for selected text, and pinch zoom. The test stands in for what a device would supply.
 * scrollTo gives the WebView a fixed height, select and pageAnswers feed replies to the last
 * evaluateJavascript callback, and minutePasses runs the activity's Timer task by hand. The
 * @Before launch copies the databases that the dictionary lookups read.
 */
package com.example.risaleokumauyg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class OkumaEkraniTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * veriNumarasi is the current lesson's index, which reading a lesson to its end may advance.
     */
    private final SharedPreferences ert = context.getSharedPreferences("ert", 0);

    /** The app's start copies the databases that the reading screen reads. */
    @Before
    public void startTheApp() {
        MainActivityTest.launch();
    }

    static ActivityController<OkumaEkrani> open(Intent intent) {
        return Robolectric.buildActivity(OkumaEkrani.class, intent).setup();
    }

    static Intent lesson(String dersAdi) {
        // Each lesson opened here carries nereden dersseviye, as the lesson list sends it. dersNo
        // is added only where a test opens an earlier lesson.
        return new Intent(RuntimeEnvironment.getApplication(), OkumaEkrani.class)
                .putExtra("dersAdi", dersAdi).putExtra("nereden", "dersseviye");
    }

    /** Plays the page's part: a rendered page 5000 px tall, then scrolls the screen to y. */
    private static void scrollTo(OkumaEkrani activity, int y) {
        WebView page = activity.findViewById(R.id.webview);
        // Robolectric does not render HTML, so the page has no content height of its own. 5000 px
        // gives the ScrollView a range, and the idle lets layout run before scrolling.
        page.setMinimumHeight(5000);
        page.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        ((ScrollView) activity.findViewById(R.id.scrollViewoku)).scrollTo(0, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        // Robolectric keeps the popup shown most recently; tests compare identities to tell
        // whether a new one appeared.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Runs the reading screen's minute timer once, as a minute on the screen would. */
    private static void minutePasses(OkumaEkrani activity) throws Exception {
        // java.util.Timer keeps its tasks in a private queue object, which holds them in a private
        // array also named queue. Both need setAccessible.
        Field taskQueue = Timer.class.getDeclaredField("queue");
        taskQueue.setAccessible(true);
        Object queue = taskQueue.get(activity.T);
        Field tasks = queue.getClass().getDeclaredField("queue");
        tasks.setAccessible(true);
        ((TimerTask[]) tasks.get(queue))[1].run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readingTheCurrentLessonToItsEndAdvancesTheIndex() {
        ert.edit().putInt("veriNumarasi", 1).commit();
        context.getSharedPreferences("gunkayitalarm", 0).edit().putInt("fontayari", 150).commit();
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Posts a notification under 14, the id the reminder uses, which opening a lesson must
        // cancel.
        notifications.notify(14, new Notification());

        OkumaEkrani activity = open(lesson("ders2.html")).get();
        WebView page = activity.findViewById(R.id.webview);
        assertEquals("file:///android_asset/htmlFile/ders2.html", shadowOf(page).getLastLoadedUrl());
        // The font size stored in settings is applied as the page's text zoom.
        assertEquals(150, page.getSettings().getTextZoom());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // At 300 px the bar equals the scroll offset, the intro popup with checkBoxgosterme
        // appears, and the index stays at 1 because the end is not reached.
        scrollTo(activity, 300);
        ProgressBar progress = activity.findViewById(R.id.progress);
        assertEquals(300, progress.getProgress());
        assertEquals(R.id.checkBoxgosterme, latestPopup().getContentView().getId());
        assertEquals(1, ert.getInt("veriNumarasi", -1));

        // At the bottom the bar is full and the latest popup is the dersokundu tick. The index
        // moves from 1 to 2 because ders2.html is the current lesson.
        scrollTo(activity, 5000);
        assertEquals(progress.getMax(), progress.getProgress());
        ImageView tick = (ImageView) latestPopup().getContentView();
        assertEquals(R.drawable.dersokundu, shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertEquals(2, ert.getInt("veriNumarasi", -1));
    }

    @Test
    public void anEarlierLessonLeavesTheIndexAndTheLastLessonCapsIt() {
        ert.edit().putInt("veriNumarasi", 2).commit();
        // dersNo 0 marks an earlier lesson, so finishing it leaves the index at 2.
        scrollTo(open(lesson("ders1.html").putExtra("dersNo", 0)).get(), 5000);
        assertEquals(2, ert.getInt("veriNumarasi", -1));

        ert.edit().putInt("veriNumarasi", 3).commit();
        // ders4.html is the last of four lessons, so finishing it at index 3 keeps 3 rather than
        // going past the lesson count.
        scrollTo(open(lesson("ders4.html")).get(), 5000);
        assertEquals(3, ert.getInt("veriNumarasi", -1));
    }

    @Test
    public void theIntroPopupStaysAwayOnceItsBoxWasTicked() {
        scrollTo(open(lesson("ders1.html")).get(), 300);
        PopupWindow intro = latestPopup();
        ((CheckBox) intro.getContentView()).setChecked(true);

        scrollTo(open(lesson("ders1.html")).get(), 300);

        assertSame(intro, latestPopup());
    }

    @Test
    public void withoutALessonTheIntroPageOpensAndBackReturnsWhereItCameFrom() {
        // With no dersAdi the screen loads s3.html, and back starts MainActivity with the same
        // nereden, which selects the lesson tab.
        OkumaEkrani activity = open(new Intent(context, OkumaEkrani.class).putExtra("nereden", "dersseviye")).get();
        assertEquals("file:///android_asset/htmlFile/s3.html",
                shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        activity.onBackPressed();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dersseviye", started.getStringExtra("nereden"));
        assertTrue(activity.isFinishing());
    }

    private ActivityController<OkumaEkrani> readOneMinute(int storedDay) throws Exception {
        // Seeds 10 minutes for today and 100 in total, and storedDay decides whether gunkayit's
        // days is today. Stopping the screen saves the counts, and the tests read them only after
        // that.
        context.getSharedPreferences("zamansp", 0).edit().putInt("bugundakika", 10).putInt("toplamdakika", 100).commit();
        context.getSharedPreferences("gunkayit", 0).edit().putInt("days", storedDay).commit();
        ActivityController<OkumaEkrani> screen = open(lesson("ders1.html"));
        minutePasses(screen.get());
        screen.pause().stop();
        return screen;
    }

    @Test
    public void eachMinuteAddsToTodayAndTheTotalSavedOnStopAndCountsAgainOnReturn() throws Exception {
        ActivityController<OkumaEkrani> screen = readOneMinute(MainActivityTest.day(0));

        SharedPreferences zaman = context.getSharedPreferences("zamansp", 0);
        assertEquals(11, zaman.getInt("bugundakika", -1));
        assertEquals(101, zaman.getInt("toplamdakika", -1));

        // After restart and resume the timer must count again, so a second minute gives 12 and
        // 102.
        screen.restart().resume();
        minutePasses(screen.get());
        screen.pause().stop();
        assertEquals(12, zaman.getInt("bugundakika", -1));
        assertEquals(102, zaman.getInt("toplamdakika", -1));
    }

    @Test
    public void aNewDayStartsTodaysMinutesFromZero() throws Exception {
        // A stale day resets today's count before the minute is added: 0+1 gives 1. The total
        // keeps adding, 100+1 gives 101, and days moves to today.
        readOneMinute(MainActivityTest.day(1));

        SharedPreferences zaman = context.getSharedPreferences("zamansp", 0);
        assertEquals(1, zaman.getInt("bugundakika", -1));
        assertEquals(101, zaman.getInt("toplamdakika", -1));
        assertEquals(MainActivityTest.day(0), context.getSharedPreferences("gunkayit", 0).getInt("days", -1));
    }

    /** Selects text on the page; the page's script returns result, as JSON, to the app. */
    private static void select(OkumaEkrani activity, String result) {
        WebView page = activity.findViewById(R.id.webview);
        // A floating action mode is what a text selection starts. The screen reacts by asking the
        // page's script for the selection, and pageAnswers completes that callback.
        page.startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode mode, Menu menu) { return true; }
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }
            public void onDestroyActionMode(ActionMode mode) { }
        }, ActionMode.TYPE_FLOATING);
        pageAnswers(page, result);
    }

    private static void pageAnswers(WebView page, String result) {
        // Replies arrive JSON-encoded as evaluateJavascript delivers them: a quoted string or the
        // bare literal null.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(result);
    }

    private static String popupText(int id) {
        return ((TextView) latestPopup().getContentView().findViewById(id)).getText().toString();
    }

    @Test
    public void selectingAWordShowsItsMeaningFromTheDictionary() {
        // The quoted reply is unwrapped and looked up; the popup shows the entry's word and its
        // meaning.
        select(open(lesson("ders1.html")).get(), "\"Zerre\"");

        assertEquals("ZERRE", popupText(R.id.lugatBasliktext));
        assertEquals("en küçük parça", popupText(R.id.wievtext));
    }

    @Test
    public void scriptResultsOfNothingLookNothingUp() {
        OkumaEkrani activity = open(lesson("ders1.html")).get();
        // A null reply leaves kel unset.
        select(activity, "null");
        assertNull(activity.kel);

        select(activity, "\"Zerre\"");
        // A later null reply does not clear the word already taken, which is stored in lower case.
        pageAnswers(activity.findViewById(R.id.webview), "null");
        assertEquals("zerre", activity.kel);
    }

    @Test
    public void aSuffixedWordFallsBackToItsLongestKnownRootAndAnUnknownWordShowsNothing() {
        OkumaEkrani activity = open(lesson("ders1.html")).get();
        // kainatın has no entry of its own, so the popup shows KAINAT, the longest shorter form
        // with an entry.
        select(activity, "\"kainatın\"");
        assertEquals("KAINAT", popupText(R.id.lugatBasliktext));
        assertEquals("Evren, yaratılmış varlıkların bütünü", popupText(R.id.wievtext));
        PopupWindow shown = latestPopup();

        // kalemler finds nothing, so no new popup appears.
        select(activity, "\"kalemler\"");

        assertSame(shown, latestPopup());
    }

    @Test
    public void aHyphenatedSelectionIsLookedUpByTheWordAroundIt() {
        OkumaEkrani activity = open(lesson("ders2.html")).get();
        // A hyphenated selection makes the screen ask the page again, and the second reply, nimet,
        // is the word looked up.
        select(activity, "\"nimet-i\"");

        pageAnswers(activity.findViewById(R.id.webview), "\"nimet\"");

        assertEquals("NIMET", popupText(R.id.lugatBasliktext));
        assertEquals("iyilik, bağış, ikram", popupText(R.id.wievtext));
    }

    @Test
    public void anArabicSelectionShowsTheMeaningHeldInItsTitle() {
        OkumaEkrani activity = open(lesson("ders1.html")).get();
        // Arabic text is not looked up in the dictionary. The second reply carries the title's
        // meaning, which is shown in wievtextmeal.
        select(activity, "\"بسم الله\"");

        pageAnswers(activity.findViewById(R.id.webview), "\"Rahmân ve Rahîm olan Allah'ın adıyla\"");

        assertEquals("Rahmân ve Rahîm olan Allah'ın adıyla", popupText(R.id.wievtextmeal));
    }

    /** Two fingers land `from` px apart and move to `to` px apart; returns the text zoom. */
    private static int pinch(WebView page, float from, float to) {
        // The pointer index shifted into the action bits makes this the second finger going down.
        // The first finger stays at x 0, so finger 1's x is the span.
        touch(page, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from);
        touch(page, MotionEvent.ACTION_MOVE, to);
        return page.getSettings().getTextZoom();
    }

    private static void touch(WebView page, int action, float distance) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        fingers[1].id = 1;
        at[1].x = distance;
        // Both fingers sit at y 0, so the distance between them lies on x alone.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void spreadingTwoFingersDoublesTheTextAndPinchingHalvesIt() {
        WebView page = open(lesson("ders1.html")).get().findViewById(R.id.webview);

        // Each pinch starts from the zoom the previous one left: spreading takes 100 to 200, and
        // the pinch back takes 200 to 100.
        assertEquals(200, pinch(page, 100, 300));
        assertEquals(100, pinch(page, 300, 100));
    }

    @Test
    public void pinchZoomStaysBetween10And102400Percent() {
        WebView page = open(lesson("ders1.html")).get().findViewById(R.id.webview);

        // A spread from 0 to 4000 px ends at the upper bound, 102400, and the pinch back to 0 ends
        // at the lower bound, 10.
        assertEquals(102400, pinch(page, 0, 4000));
        assertEquals(10, pinch(page, 4000, 0));
    }
}
