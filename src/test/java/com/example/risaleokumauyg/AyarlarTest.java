/*
 * Exercises the Ayarlar settings screen, reached through MainActivity's menu. The tests check that
 * each control writes its value to gunkayitalarm as soon as it changes and that the reading screen
 * applies font size and dark mode later. openSettings replays the recorded start intent into a new
 * activity, because Robolectric records startActivity but does not create the target.
 */
package com.example.risaleokumauyg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AyarlarTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences ayarlar = context.getSharedPreferences("gunkayitalarm", 0);

    /** Opens the settings as a user does: the action bar's settings item on the start screen. */
    private static Ayarlar openSettings() {
        MainActivity main = MainActivityTest.launch();
        shadowOf(main).clickMenuItem(R.id.action_ayarlar);
        // Building from the recorded intent gives the settings screen the same extras a real start
        // would.
        Ayarlar activity = Robolectric.buildActivity(Ayarlar.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs work posted during setup before the test reads the controls.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void settingsStoreTheReminderCountDarkModeAndFontSize() {
        Ayarlar activity = openSettings();
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Four choices, with 1 selected when nothing is stored; the preview loads test.html so
        // font changes show on sample text.
        assertEquals(4, spinner.getCount());
        assertEquals("1", spinner.getSelectedItem());
        WebView preview = activity.findViewById(R.id.webviewtest);
        assertEquals("file:///android_asset/htmlFile/test.html", shadowOf(preview).getLastLoadedUrl());

        // Position 2 must store 3, so each position holds its position plus one. The idle runs the
        // spinner's posted selection callback, which does the saving.
        spinner.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        ((Switch) activity.findViewById(R.id.switchkaranlikmod)).setChecked(true);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(150);

        // There is no save step: each change is stored at once, and the seek bar's progress is
        // also applied as the preview's text zoom in percent.
        assertEquals(3, ayarlar.getInt("bildirimlimit", -1));
        assertTrue(ayarlar.getBoolean("karanlikmodsorgu", false));
        assertEquals(150, ayarlar.getInt("fontayari", -1));
        assertEquals(150, preview.getSettings().getTextZoom());

        // Back starts MainActivity again and finishes settings instead of only popping the back
        // stack.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStoredCountSelectsItsSpinnerPosition() {
        // A stored 4 maps back to position 3, and opening the screen must not overwrite it with
        // the default.
        ayarlar.edit().putInt("bildirimlimit", 4).commit();

        Spinner spinner = openSettings().findViewById(R.id.spinner);

        assertEquals(3, spinner.getSelectedItemPosition());
        assertEquals(4, ayarlar.getInt("bildirimlimit", -1));
    }

    @Test
    public void belowApi29DarkModeAnswersWithAToastAndTheSwitchGoesBackOff() {
        Switch karanlik = openSettings().findViewById(R.id.switchkaranlikmod);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is lowered only around the click and restored in finally, so the assertions and
        // any failure path run with the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            karanlik.setChecked(true);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }

        // Below API 29 the switch turns itself back off and nothing is saved, not even false.
        assertFalse(karanlik.isChecked());
        assertFalse(ayarlar.contains("karanlikmodsorgu"));
        assertEquals("Maalesef cihazınızda karanlık mod etkinleştirilemiyor.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fontSizeAndDarkModeReachTheReadingScreen() {
        Ayarlar activity = openSettings();
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(175);
        ((Switch) activity.findViewById(R.id.switchkaranlikmod)).setChecked(true);

        // A new reading screen reads the stored values when it is created, so 175 and forced dark
        // must apply without being passed in the intent.
        Intent lesson = new Intent(context, OkumaEkrani.class).putExtra("dersAdi", "ders1.html");
        WebView page = Robolectric.buildActivity(OkumaEkrani.class, lesson).setup().get().findViewById(R.id.webview);

        assertEquals(175, page.getSettings().getTextZoom());
        assertEquals(WebSettings.FORCE_DARK_ON, page.getSettings().getForceDark());
    }
}
