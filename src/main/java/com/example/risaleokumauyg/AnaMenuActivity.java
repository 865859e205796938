/*
 * Shows the main menu: a verse and a hadith that change once per calendar day, and the current
 * lesson's picture and reading time, with text colors set for night or day mode. The verse and
 * hadith index lives in the "gundegisimi" preferences; gunDegistimi advances it before
 * veriAyetHadis reads both tables at that index. The lesson comes from the row chosen by
 * "veriNumarasi" in the "ert" preferences, the same index AlarmReceiver uses for its reminder. The
 * button and the picture both open OkumaEkrani with the lesson name and finish the host activity.
 */
package com.example.risaleokumauyg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.risaleokumauyg.ayetvehadis.Ayet;
import com.example.risaleokumauyg.ayetvehadis.AyetHadisDao;
import com.example.risaleokumauyg.ayetvehadis.Hadis;
import com.example.risaleokumauyg.ayetvehadis.VeritabaniAyetHadis;
import com.example.risaleokumauyg.veriler.Veriler;
import com.example.risaleokumauyg.veriler.VerilerDao;
import com.example.risaleokumauyg.veriler.VertabanilVeriler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

public class AnaMenuActivity extends Fragment {
    int currentday;
    View v;
    private ImageView imageViewDers;
    private TextView textViewAyet, textViewAyetBilgi, textViewHadis, textViewHadisBilgi, textViewOkumasuresi;
    VertabanilVeriler vt;
    String bildirimResim, dersSuresi, dersAdi;
    private ArrayList<Veriler> verilerArrayList;
    private Intent intent;
    private VeritabaniAyetHadis vtah;
    private ArrayList<Hadis> hadisArrayList;
    private ArrayList<Ayet> ayetArrayList;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public AnaMenuActivity() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_anamenu, container, false);

        Button btnoku = v.findViewById(R.id.buttonoku);
        textViewAyet = v.findViewById(R.id.textViewAyet);
        textViewHadis = v.findViewById(R.id.textViewHadis);
        textViewAyetBilgi = v.findViewById(R.id.textViewAyetBilgi);
        textViewHadisBilgi = v.findViewById(R.id.textViewHadisBilgi);
        textViewOkumasuresi = v.findViewById(R.id.textViewOkumasuresi);

        imageViewDers = v.findViewById(R.id.imageViewDers7);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageViewDers.setClipToOutline(true); //Köşeleri yuvarlak
        }


        // Only the night bits of uiMode are compared; an undefined mode gets the same black text
        // as day mode.
        switch (getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                textViewAyet.setTextColor(getResources().getColor(R.color.white));
                textViewHadis.setTextColor(getResources().getColor(R.color.white));
                textViewAyetBilgi.setTextColor(getResources().getColor(R.color.white));
                textViewHadisBilgi.setTextColor(getResources().getColor(R.color.white));
                textViewOkumasuresi.setTextColor(getResources().getColor(R.color.white));

                break;

            case Configuration.UI_MODE_NIGHT_NO:
                textViewAyet.setTextColor(getResources().getColor(R.color.black));
                textViewHadis.setTextColor(getResources().getColor(R.color.black));
                textViewAyetBilgi.setTextColor(getResources().getColor(R.color.black));
                textViewHadisBilgi.setTextColor(getResources().getColor(R.color.black));
                textViewOkumasuresi.setTextColor(getResources().getColor(R.color.black));
                break;

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                textViewAyet.setTextColor(getResources().getColor(R.color.black));
                textViewHadis.setTextColor(getResources().getColor(R.color.black));
                textViewAyetBilgi.setTextColor(getResources().getColor(R.color.black));
                textViewHadisBilgi.setTextColor(getResources().getColor(R.color.black));
                textViewOkumasuresi.setTextColor(getResources().getColor(R.color.black));
                break;
        }


        // Both databases must exist before the two calls below, which read vtah and vt.
        vt = new VertabanilVeriler(getActivity());
        vtah = new VeritabaniAyetHadis(getActivity());

        gunDegistimi(); // veritabanı idsi günde bir artıp onun belirlediği veri çekerek ayet hadis bölümlerini doldurur
        dersVerisiGetir(); //Dersi açmak için buton görseli çeker

        btnoku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dersAdi was set by dersVerisiGetir when the view was created.
                intent = new Intent(getContext(), OkumaEkrani.class);
                intent.putExtra("dersAdi", dersAdi);
                startActivity(intent);
                // Finishing removes the host activity from the back stack, and the call after it
                // sets the enter and exit animations for this switch.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.right,R.anim.out_left);

            }
        });


        imageViewDers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getContext(), OkumaEkrani.class);
                intent.putExtra("dersAdi", dersAdi);
                startActivity(intent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.right,R.anim.out_left);
            }
        });


        return v;
    }


    /**
     * id indexes both lists, so each table needs more than id rows. gunDegistimi passes values
     * from 0 to 365, which calls for at least 366 rows in each.
     */
    public void veriAyetHadis(int id) {

        if (ayetArrayList != null) {
            ayetArrayList.clear();
        }
        if (hadisArrayList != null) {
            hadisArrayList.clear();
        }

        // Both tables are read in full on every call, and only one row of each is used.
        ayetArrayList = new AyetHadisDao().tumayetler(vtah);
        hadisArrayList = new AyetHadisDao().tumhadisler(vtah);

        Ayet ayet = ayetArrayList.get(id);
        Hadis hadis = hadisArrayList.get(id);
        textViewAyet.setText(ayet.getAyetmetin());
        textViewHadis.setText(hadis.getHadismetin());
        textViewAyetBilgi.setText(ayet.getAyetkaynak());
        textViewHadisBilgi.setText(hadis.getHadiskaynak());

    }



    private void dersVerisiGetir() { //Ders adı, okuma süresi ve buton resmi adını çekmek için.


        if (verilerArrayList != null) {
            verilerArrayList.clear();
        }
        verilerArrayList = new VerilerDao().tumverilerim(vt);
        // requireNonNull throws if the fragment is not attached to a context.
        SharedPreferences veriNumara = Objects.requireNonNull(getContext()).getSharedPreferences("ert", Context.MODE_PRIVATE);
        int numaraVeri = veriNumara.getInt("veriNumarasi", 0);

        Veriler veriler = verilerArrayList.get(numaraVeri);
        bildirimResim = veriler.getBildirim_resim();
        dersSuresi = veriler.getDers_suresi();
        dersAdi = veriler.getDers_ad();


        // The drawable id is looked up by name, and the picture is resized to 440 by 238 pixels
        // before display.
        Picasso.get().load(getDrawableIdFromFileName(getContext(), bildirimResim)).noFade().resize(440, 238).into(imageViewDers);
        textViewOkumasuresi.setText(dersSuresi + " dakikalık okuma");
    }

    public static int getDrawableIdFromFileName(Context ctx, String scanName) {
        // getIdentifier returns 0 when no drawable has that name.
        return ctx.getResources().getIdentifier(scanName, "drawable", ctx.getPackageName());
    }


    public void gunDegistimi() {
        Calendar calendar = Calendar.getInstance();
        currentday = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        SharedPreferences gundegisimi = Objects.requireNonNull(getActivity()).getSharedPreferences("gundegisimi", Context.MODE_PRIVATE);
        int songun = gundegisimi.getInt("songun", 0);
        int ayethadisid = gundegisimi.getInt("ayethadisid", -1);
        SharedPreferences.Editor kayit = gundegisimi.edit();
        // The day is the year times 1000 plus the day of the year: it advances once per change of
        // that number, not per elapsed day, so skipped days advance it by one.
        // The default songun 0 never matches, so the first run turns -1 into 0.
        if (songun != currentday) {

            ayethadisid = ayethadisid + 1;
            // Keeps the index in 0..365: a stored 365 plus one gives 366, which wraps to 0.
            if (ayethadisid == 366) {
                ayethadisid = 0;
                kayit.putInt("ayethadisid", 0);
            } else {
                kayit.putInt("ayethadisid", ayethadisid);
            }
            kayit.putInt("songun", currentday);
            kayit.apply();
            kayit.commit();
            veriAyetHadis(ayethadisid);
        } else {
            // On the same day, the stored index is shown again and nothing is written.
            veriAyetHadis(ayethadisid);
        }
    }


}
