/*
 * Settings screen that reads and writes three values in the "gunkayitalarm" preferences: a
 * notification count from 1 to 4 chosen in a spinner, a dark-mode flag toggled by a switch, and a
 * text zoom percentage driven by a seek bar. Each control is first set from the stored value and
 * then given a listener that writes every change back at once. A WebView showing a bundled test
 * page acts as a live preview: it takes the stored zoom on creation and each new seek-bar value as
 * the bar moves. Back returns to MainActivity.
 */
package com.example.risaleokumauyg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Ayarlar extends AppCompatActivity {
    int bildirimlimit;
    /**
     * One preferences file, "gunkayitalarm", backs the count, the zoom and the dark-mode flag, and
     * the editor below is its single editor, shared by all three listeners.
     */
    SharedPreferences bildirimlimitSP;


    SharedPreferences.Editor editor;

    WebSettings webviewSettings;
    private ArrayAdapter<String> veriAdaptoru;
    private Spinner spinner;
    private Switch switchkaranlikmod;
    private WebView webviewtest;
    private SeekBar seekBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);
        spinner = findViewById(R.id.spinner);
        switchkaranlikmod = findViewById(R.id.switchkaranlikmod);
        webviewtest = findViewById(R.id.webviewtest);
        seekBar = findViewById(R.id.seekBar);
        webviewtest.loadUrl("file:///android_asset/htmlFile/test.html");
        webviewSettings = webviewtest.getSettings();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable
                (getResources().getColor(R.color.toolbarrenk)));//action bar arka plan rengi
        statusbarrenk();//statusbar renklendirme
        bildirimlimitSP = getSharedPreferences("gunkayitalarm", Context.MODE_PRIVATE);
        editor = bildirimlimitSP.edit();
        bildirimlimit=bildirimlimitSP.getInt("bildirimlimit",1);//Bildirim limit sayısı, varsayılan 1
        // Zoom is a percentage of normal text size and defaults to 100 when unset; the seek bar
        // writes to the same key.
        int fontAyari = bildirimlimitSP.getInt("fontayari",100);
        webviewSettings.setTextZoom(fontAyari);
        setTitle("Ayarlar");










        //spinner ayarlamaları------------------------------------------------
        String[] v = new String[] {"1","2","3","4"};
        // Adaptöre kuracağımız değerleri dizi olarak tanımlıyoruz.
        veriAdaptoru =new ArrayAdapter<>(this,R.layout.spinneritem, v);
        veriAdaptoru.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spinner.setAdapter(veriAdaptoru);
        spinner.setPrompt("Bildirim Sayısı");
        // Stored counts run from 1 to 4 while spinner positions run from 0 to 3, so a stored 3
        // selects position 2; the listener adds the 1 back when saving.
        spinner.setSelection(bildirimlimit-1);

        //spinner veri seçme
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //position 0'dan başladığı için +1 diyoruz
                editor.putInt("bildirimlimit",position + 1);
                editor.apply();
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        boolean karanlikmodsorgusitch=bildirimlimitSP.getBoolean("karanlikmodsorgu",false);
        switchkaranlikmod.setChecked(karanlikmodsorgusitch);
        switchkaranlikmod.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                 // The flag is stored only on Android 10 (Q) and later; on older systems the
                 // switch is pushed back to off and nothing is written.
                 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                   editor.putBoolean("karanlikmodsorgu", b);
                     editor.apply();
                     editor.commit();


                 }
                 else {
                     Toast.makeText(Ayarlar.this, "Maalesef cihazınızda karanlık mod etkinleştirilemiyor.", Toast.LENGTH_SHORT).show();
                     switchkaranlikmod.setChecked(false);
                 }

            }
        });


        // Force dark is allowed on the preview only here, at creation, so a change made with the
        // switch shows in the preview only after the screen is opened again.
        if (switchkaranlikmod.isChecked() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webviewtest.setForceDarkAllowed(true);
        }

        // The bar's progress is the zoom percentage itself: a progress of 120 is saved as 120 and
        // shows the preview text at 120%.
        seekBar.setProgress(fontAyari);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                editor.putInt("fontayari", i);
                editor.apply();
                editor.commit();
                webviewSettings.setTextZoom(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



    }


    @Override
    public void onBackPressed() {
        // Leaves the screen by starting MainActivity explicitly and finishing this one, with a
        // slide animation.
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left, R.anim.out_right);
        super.onBackPressed();
    }

    public void statusbarrenk(){
        Window window = this.getWindow();
        // The translucent-status flag is cleared and the system-bar-background flag is added
        // because the window only paints the colour passed to setStatusBarColor under that
        // combination.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#0C0101"));
        }
    }



}
