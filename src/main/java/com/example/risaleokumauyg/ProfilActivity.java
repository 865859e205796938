/*
 * A fragment that shows how far the user has read and how long they have read, today and in total.
 * onCreateView inflates the layout and colors the text for the current night mode. It then reads
 * the total minutes from the "zamansp" preferences and calls veriGetir, gundegismesiveriguncelle
 * and zamanlarigoster in that order. zamanssp must be set before gundegismesiveriguncelle reads
 * "bugundakika" from it, and zamanlarigoster must run last so that it formats the minutes the
 * other two have set. The progress bar compares the page number stored in "ert" with the row count
 * of the Veriler data.
 */
package com.example.risaleokumauyg;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.risaleokumauyg.veriler.Veriler;
import com.example.risaleokumauyg.veriler.VerilerDao;
import com.example.risaleokumauyg.veriler.VertabanilVeriler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class ProfilActivity extends Fragment {

    ProgressBar progressBar;
    private int dakikabugun, dakikatoplam;
    TextView text_view_progress, textgunlukokuma, texttoplamokuma, text1, text3, text4, text5;
    private ArrayList<Veriler> verilerArrayList;
    int bugun;
    Calendar calendar;

    private SharedPreferences zamanssp;

    VertabanilVeriler vt;

    View v;

    @Override
    public void onStart() {
        super.onStart();

    }

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.activity_profil, container, false);


        progressBar = v.findViewById(R.id.progress_bar);
        text_view_progress = v.findViewById(R.id.text_view_progress);
        textgunlukokuma = v.findViewById(R.id.textgunlukokuma);
        texttoplamokuma = v.findViewById(R.id.texttoplamokuma);
        text1 = v.findViewById(R.id.text1);
        text3 = v.findViewById(R.id.text3);
        text4 = v.findViewById(R.id.textviewgun);
        text5 = v.findViewById(R.id.textviewtoplam);


        // Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night-mode bits, so the other
        // uiMode bits cannot change which case is taken.
        switch (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                // Koyu temada yazılar beyaz
                text_view_progress.setTextColor(getResources().getColor(R.color.white));
                textgunlukokuma.setTextColor(getResources().getColor(R.color.white));
                texttoplamokuma.setTextColor(getResources().getColor(R.color.white));
                text1.setTextColor(getResources().getColor(R.color.white));
                text3.setTextColor(getResources().getColor(R.color.white));
                text4.setTextColor(getResources().getColor(R.color.white));
                text5.setTextColor(getResources().getColor(R.color.white));

                break;

            // This case has no break, so it falls through to the undefined case and also gets
            // black text.
            case Configuration.UI_MODE_NIGHT_NO:

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                text_view_progress.setTextColor(getResources().getColor(R.color.black));
                textgunlukokuma.setTextColor(getResources().getColor(R.color.black));
                texttoplamokuma.setTextColor(getResources().getColor(R.color.black));
                text1.setTextColor(getResources().getColor(R.color.black));
                text3.setTextColor(getResources().getColor(R.color.black));
                text4.setTextColor(getResources().getColor(R.color.black));
                text5.setTextColor(getResources().getColor(R.color.black));
                break;
        }

        // zamanssp is kept as a field because gundegismesiveriguncelle reads today's minutes from
        // this same preferences file.
        zamanssp = Objects.requireNonNull(getContext()).getSharedPreferences("zamansp", Context.MODE_PRIVATE);
        // The value is 0 until something has stored "toplamdakika".
        dakikatoplam = zamanssp.getInt("toplamdakika", 0);
        veriGetir();
        gundegismesiveriguncelle();
        zamanlarigoster();


        return v;
    }

    public void veriGetir() {

        vt = new VertabanilVeriler(getContext());

        // Any list from an earlier call is emptied before the field is replaced with a freshly
        // loaded one.
        if (verilerArrayList != null) verilerArrayList.clear();

        verilerArrayList = new VerilerDao().tumverilerim(vt);

        //progressbar bilgi güncelle

        SharedPreferences sharedPreferences = Objects.requireNonNull(getContext()).getSharedPreferences("ert", Context.MODE_PRIVATE);
        // The index of the last read page, or 0 if none is stored.
        int okunansayfa = sharedPreferences.getInt("veriNumarasi", 0);

        int toplamdeger = verilerArrayList.size();

        // Integer arithmetic truncates the percentage; for example, 37 pages of 120 gives 3700 /
        // 120 = 30.
        int oran = okunansayfa * 100 / toplamdeger;

        progressBar.setProgress(oran);
        // Shown as, for example, "% 30".
        text_view_progress.setText("% " + oran);
    }

    public void zamanlarigoster() {

        // Whole hours are split off from 60 minutes up; for example, 135 minutes gives 135 / 60 =
        // 2 and 135 % 60 = 15, shown as "2 saat 15 dk". Anything under 60 shows minutes only.
        if (dakikabugun >= 60) {

            textgunlukokuma.setText(dakikabugun / 60 + " saat " + dakikabugun % 60 + " dk");
        } else {
            textgunlukokuma.setText(dakikabugun + " dk");
        }


        // The total uses the same hour and minute split as today's count.
        if (dakikatoplam >= 60) {

            texttoplamokuma.setText(dakikatoplam / 60 + " saat " + dakikatoplam % 60 + " dk");
        } else {
            texttoplamokuma.setText(dakikatoplam + " dk");
        }

    }

    /**
     * Decides today's minutes by comparing the stored day with the current one. The day is the
     * year times 1000 plus the day of the year.
     */
    public void gundegismesiveriguncelle() {

        calendar = Calendar.getInstance();
        // A day of the year is never above 366, so multiplying the year by 1000 keeps every (year,
        // day) pair distinct.
        bugun = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        SharedPreferences sharedPreferences = Objects.requireNonNull(getContext()).getSharedPreferences("gunkayit", Context.MODE_PRIVATE);
        int days = sharedPreferences.getInt("daysprofil", 0);

        // A stored 0 means no day was saved yet, because a day is never 0. On a new
        // day only the in-memory count is zeroed and "bugundakika" is left as it was.
        if (days != bugun && days != 0) {
            dakikabugun = 0;
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Today is stored so that later opens on the same day take the else branch and read
            // the saved minutes.
            edit.putInt("daysprofil", bugun);
            edit.apply();
            edit.commit();
        } else {
            // On first use there is no stored day to compare with, so the saved minutes are kept
            // and today is recorded.
            if (days == 0) {
                dakikabugun = zamanssp.getInt("bugundakika", 0);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putInt("daysprofil", bugun);
                edit.apply();
                edit.commit();
            } else {
                // The same day as stored, so the saved minute count is used as it is.
                dakikabugun = zamanssp.getInt("bugundakika", 0);
            }

        }

    }


}
