/*
 * RecyclerView adapter that turns each lesson record into a card with its image and duration, and
 * locks cards by reading order. The stored index of the next lesson splits the rows into three
 * states. Earlier rows count as read and reopen their lesson, the row at the index is the one to
 * read now, and later rows are greyed out and only show a message. Tapping an open card starts
 * OkumaEkrani with the lesson name and finishes the hosting activity, so the context passed in
 * must be an Activity.
 */
package com.example.risaleokumauyg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.risaleokumauyg.veriler.Veriler;
import com.example.risaleokumauyg.veriler.VertabanilVeriler;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DersseviyeAdapter extends RecyclerView.Adapter<DersseviyeAdapter.Dersseviyetutucu> {
    private VertabanilVeriler vtt;
    private Context mcontext;
    private List<Veriler> verilerList;
    private SharedPreferences veriNumara;
    /**
     * Index of the next lesson to read, refreshed from preferences each time a new row view is
     * created.
     */
    private int numaraVeri;


    public DersseviyeAdapter(Context mcontext, List<Veriler> verilerList, VertabanilVeriler vtt) {
       this.mcontext= mcontext;
       this.verilerList= verilerList;
       this.vtt= vtt;
    }

    @NonNull
    @Override
    public Dersseviyetutucu onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View satirtasarim = LayoutInflater.from(parent.getContext()).inflate(R.layout.dersseviye_card,parent,false);
        // The index is read here rather than in the constructor. Holders created after the value
        // changes therefore see the new value, while rows bound to existing holders use the last
        // value read.
        veriNumara = mcontext.getSharedPreferences("ert", Context.MODE_PRIVATE);
        numaraVeri= veriNumara.getInt("veriNumarasi",0);
        return new Dersseviyetutucu(satirtasarim);
    }

    /**
     * Resolves a drawable name to its resource id; Android returns 0 when no drawable of that name
     * exists.
     */
    public static int getDrawableIdFromFileName(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName, "drawable", context.getPackageName());
    }


    @Override
    public void onBindViewHolder(@NonNull Dersseviyetutucu dersseviyetutucu, int position) {

        Veriler veriler = verilerList.get(position);
        ColorMatrixColorFilter filter;
        ColorMatrix matrix = new ColorMatrix();

        String va=veriler.getBildirim_resim();
        int resId = mcontext.getResources().getIdentifier(va,"drawable",mcontext.getPackageName());
        mcontext.getResources().getDrawable(resId);
        // The lesson's image name is looked up as a drawable and drawn at 296 by 166 pixels
        // without the fade-in.
        Picasso.get().load(getDrawableIdFromFileName(mcontext,va)).noFade().resize(296,166).into(dersseviyetutucu.dersimage);
        // With numaraVeri at 3, rows 0 to 2 take this branch, row 3 takes the next one and rows 4
        // and up take the last. Every branch sets the filter, both alphas, the text colour, the
        // icon and the click listener, because a recycled holder still carries the previous row's
        // settings.
        if (position<numaraVeri){
            matrix.setSaturation(1);
            filter = new ColorMatrixColorFilter(matrix);
            dersseviyetutucu.dersimage.setColorFilter(filter);
            dersseviyetutucu.derssorgu.setImageAlpha(255);
            dersseviyetutucu.textViewzaman.setTextColor(mcontext.getResources().getColor(R.color.black));




            dersseviyetutucu.dersimage.setImageAlpha(255);


            dersseviyetutucu.derssorgu.setImageResource(R.drawable.dersokundu);
            dersseviyetutucu.veri_card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mcontext,OkumaEkrani.class);
                    intent.putExtra("dersAdi",veriler.getDers_ad());
                    intent.putExtra("nereden","dersseviye");
                    // Only read lessons pass their position as dersNo; the current lesson opens by
                    // name alone.
                    intent.putExtra("dersNo",position);

                    mcontext.startActivity(intent);
                    ((Activity) mcontext).finish();
                    ((Activity) mcontext).overridePendingTransition(R.anim.right, R.anim.out_left);
                }
            });
        }
        else if (position==numaraVeri){
            matrix.setSaturation(1);
            filter = new ColorMatrixColorFilter(matrix);
            dersseviyetutucu.dersimage.setColorFilter(filter);
            dersseviyetutucu.derssorgu.setImageAlpha(255);
            dersseviyetutucu.textViewzaman.setTextColor(mcontext.getResources().getColor(R.color.black));





            dersseviyetutucu.dersimage.setImageAlpha(255);

            dersseviyetutucu.derssorgu.setImageResource(R.drawable.dersokunacak);

            dersseviyetutucu.veri_card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mcontext,OkumaEkrani.class);
                    intent.putExtra("dersAdi",veriler.getDers_ad());
                    intent.putExtra("nereden","dersseviye");

                    mcontext.startActivity(intent);
                    ((Activity) mcontext).finish();
                    ((Activity) mcontext).overridePendingTransition(R.anim.right, R.anim.out_left);
                }
            });

        }
        else if (position>numaraVeri){
            // Saturation 0 turns the image grey, and an alpha of 80 out of 255 leaves both images
            // at about a third of full opacity.
            matrix.setSaturation(0);
            filter = new ColorMatrixColorFilter(matrix);
            dersseviyetutucu.dersimage.setColorFilter(filter);
            dersseviyetutucu.derssorgu.setImageAlpha(80);
            dersseviyetutucu.textViewzaman.setTextColor(mcontext.getResources().getColor(R.color.grii));
            dersseviyetutucu.dersimage.setImageAlpha(80);
            dersseviyetutucu.derssorgu.setImageResource(R.drawable.dersokunmadi);

            dersseviyetutucu.veri_card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(mcontext, "Henüz önceki bölümleri tamamlamadınız", Toast.LENGTH_SHORT).show();
                }
            });

        }



        // Every row shows its duration as the stored number followed by "dakika".
        dersseviyetutucu.textViewzaman.setText(veriler.getDers_suresi()+" dakika");

    }

    @Override
    public int getItemCount() {
        return verilerList.size();
    }

    public class Dersseviyetutucu extends RecyclerView.ViewHolder{

        private TextView textViewzaman;
        private ImageView derssorgu,dersimage;
        private CardView veri_card_view;


        public Dersseviyetutucu(@NonNull View itemView) {
            super(itemView);

            textViewzaman = itemView.findViewById(R.id.textViewzaman);
            derssorgu = itemView.findViewById(R.id.derssorgu);
            dersimage = itemView.findViewById(R.id.dersimage);
            veri_card_view = itemView.findViewById(R.id.veri_card_view);
        }
    }

}
