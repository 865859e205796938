/*
 * Checks the lesson list tab, Dersseviye, with the stored index at 1 among four lessons. Cards
 * before the index open their lesson with its number, and the card at the index opens its lesson
 * without one. Later cards stay locked. The @Before switches tabs through the bottom navigation
 * and idles, so the fragment transaction and the RecyclerView layout finish before card() looks up
 * view holders.
 */
package com.example.risaleokumauyg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DersseviyeTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private RecyclerView rv;

    @Before
    public void openLessonListAtLessonTwo() {
        context.getSharedPreferences("ert", 0).edit().putInt("veriNumarasi", 1).commit();
        activity = MainActivityTest.launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_seviye);
        shadowOf(Looper.getMainLooper()).idle();
        rv = activity.findViewById(R.id.rv);
    }

    private RecyclerView.ViewHolder card(int position) {
        // Returns null when the position has no bound view, so it depends on the layout completed
        // in the @Before.
        return rv.findViewHolderForAdapterPosition(position);
    }

    private int mark(int position) {
        ImageView derssorgu = card(position).itemView.findViewById(R.id.derssorgu);
        // Identifies the state icon by the drawable resource it was created from, since drawables
        // do not compare by content.
        return shadowOf(derssorgu.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void progressIsTheCurrentIndexOverTheLessonCount() {
        // Index 1 over 4 lessons: 1 * 100 / 4 gives 25.
        assertEquals("% 25", ((TextView) activity.findViewById(R.id.text_view_progress1)).getText().toString());
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void cardsBeforeTheCurrentAreReadAndOpenTheirLessonWithItsNumber() {
        // A card before the current index shows the read mark.
        assertEquals(R.drawable.dersokundu, mark(0));

        card(0).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OkumaEkrani.class.getName(), started.getComponent().getClassName());
        // A read card passes nereden, so back from the lesson returns to this tab, and its
        // zero-based dersNo, which is 0 for ders1.html.
        assertEquals("ders1.html", started.getStringExtra("dersAdi"));
        assertEquals("dersseviye", started.getStringExtra("nereden"));
        assertEquals(0, started.getIntExtra("dersNo", -1));
    }

    @Test
    public void theCurrentCardOpensItsLessonWithoutANumber() {
        assertEquals(R.drawable.dersokunacak, mark(1));

        card(1).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("ders2.html", started.getStringExtra("dersAdi"));
        // With no dersNo the reading screen treats the lesson as the current one, and finishing it
        // advances the index, as OkumaEkraniTest checks with ders2.html.
        assertFalse(started.hasExtra("dersNo"));
    }

    @Test
    public void laterCardsAreLockedGreyedAndOnlyAnswerWithAToast() {
        assertEquals(R.drawable.dersokunmadi, mark(2));
        TextView zaman = card(2).itemView.findViewById(R.id.textViewzaman);
        // Locked cards show their time greyed with grii, and a click on one starts nothing and
        // only shows a toast.
        assertEquals(context.getColor(R.color.grii), zaman.getCurrentTextColor());
        assertEquals("6 dakika", zaman.getText().toString());

        card(2).itemView.performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Henüz önceki bölümleri tamamlamadınız", ShadowToast.getTextOfLatestToast());
    }
}
