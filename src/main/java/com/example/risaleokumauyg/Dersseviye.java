/*
 * Fragment that lists every lesson from the lesson database in a RecyclerView and shows how far
 * the reader has got. The index of the next lesson to read is stored as "veriNumarasi" in the
 * "ert" preferences and is 0 when unset. That index sets the initial scroll and the percentage
 * here, and DersseviyeAdapter reads the same value to decide which rows are unlocked.
 */
package com.example.risaleokumauyg;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.risaleokumauyg.veriler.Veriler;
import com.example.risaleokumauyg.veriler.VerilerDao;
import com.example.risaleokumauyg.veriler.VertabanilVeriler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Dersseviye extends Fragment {
    private VertabanilVeriler vtt;
    RecyclerView rv;
    private List<Veriler> verilerList;
    private DersseviyeAdapter dersseviyeAdapter;
    SharedPreferences veriNumara;
    int numaraVeri;

    ProgressBar progressBar;
    TextView text_view_progress;
    View v;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_dersseviye, container, false);






        progressBar=v.findViewById(R.id.progress_bar1);
        text_view_progress=v.findViewById(R.id.text_view_progress1);


        rv = v.findViewById(R.id.rv);

        vtt = new VertabanilVeriler(getContext());
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));



        veriNumara = Objects.requireNonNull(getContext()).getSharedPreferences("ert",Context.MODE_PRIVATE);
        numaraVeri= veriNumara.getInt("veriNumarasi",0);


        // From index 6 upward the list scrolls so that the three lessons before the next one stay
        // in view; for example, 10 scrolls to row 7. Smaller values leave the list at the top.
        if(numaraVeri>5){
            Objects.requireNonNull(rv.getLayoutManager()).scrollToPosition(numaraVeri-3);
        }


        verilerList = new ArrayList<Veriler>();
        VerilerDao vd = new VerilerDao();

        verilerList = vd.tumverilerim(vtt);
        // The percentage of lessons read is computed in integers and rounded down: 7 of 30 gives
        // 700/30 = 23. The list must be non-empty for this division.
        int progressint= (numaraVeri*100/verilerList.size());
        progressBar.setProgress(progressint);
        text_view_progress.setText("% "+progressint);

        dersseviyeAdapter = new DersseviyeAdapter(getContext(),verilerList, vtt);
        rv.setAdapter(dersseviyeAdapter);


        return v;
    }


}
