/*
 * Main screen that hosts three tab fragments in one container and prepares app data each time it
 * is created. onCreate copies the dictionary, lesson and verse-hadith databases and opens them,
 * sets up the one-time notification alarm, adds the home fragment and wires the bottom navigation
 * to swap fragments. An intent extra "nereden" equal to "dersseviye" switches straight to the
 * lesson list, so a caller can open this screen on that tab. The three database helpers opened in
 * onCreate are closed in onDestroy.
 */
package com.example.risaleokumauyg;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.risaleokumauyg.ayetvehadis.DatabaseCopyHelperAyetHadis;
import com.example.risaleokumauyg.lugat.DatabaseCopyHelper;
import com.example.risaleokumauyg.veriler.DatabaseCopyHelperVeriler;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {
    DatabaseCopyHelper databaseCopyHelperlugat;
    DatabaseCopyHelperVeriler databaseCopyHelperVeriler;
    DatabaseCopyHelperAyetHadis databaseCopyHelperAyetHadis;
    /**
     * Last fragment chosen by a tab or by the "dersseviye" origin; it stays null until one of
     * those happens.
     */
    private Fragment tempfragment;
    private  SharedPreferences sp;
    SharedPreferences.Editor editor;
    String nereden;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        statusbarrenk();
        // The three copies run one after another on the main thread, so they finish before any
        // fragment below is created.
        veritabanikopyala();//Sözlük veritabanının kopyalanması

        veritabanikopyalaDersVerileri();//Ders verileri veritabanının kopyalanması
        veritabanikopyalaAyetHadis();
        bildirimBaslatici();

        intent=getIntent();
        nereden=intent.getStringExtra("nereden");
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable
                (getResources().getColor(R.color.toolbarrenk)));//action bar arka plan rengi

        // The home fragment is shown first, unless the fragments are restored from saved state. A
        // "dersseviye" origin replaces it with the lesson list below.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_tutucu,new AnaMenuActivity()).commit();

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The home, lesson-level and profile tabs are mapped. Any other id reuses the
                // previous fragment.
                if(item.getItemId() == R.id.action_anasayfa)
                    tempfragment = new AnaMenuActivity();
                if(item.getItemId() == R.id.action_seviye)
                    tempfragment = new Dersseviye();
                if(item.getItemId() == R.id.action_profil)
                    tempfragment = new ProfilActivity();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_tutucu,tempfragment).commit();
                return true;
            }
        });

        // The lesson list is opened through openFragment, which also records a back-stack entry.
        // Its tab is marked checked by hand because no navigation event fired.
        if(nereden!=null && nereden.equals("dersseviye")){
            tempfragment = new Dersseviye();
            openFragment(tempfragment);
            bottomNavigationView.getMenu().findItem(R.id.action_seviye).setChecked(true);
        }

// This is the second call in onCreate. The first call has already stored "baslatildimi1" as true,
// so this one returns without scheduling anything.
bildirimBaslatici();

    }

    //menü özellikleri
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menuu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

            // The settings item opens Ayarlar with a slide animation; that screen comes back by
            // starting this activity again.
            if (item.getItemId() == R.id.action_ayarlar) {
            // ... ayarlar simgesine tıklandığında tepki verilecek kodlar
            Intent intent1 = new Intent(MainActivity.this,Ayarlar.class);
            startActivity(intent1);
            overridePendingTransition(R.anim.right, R.anim.out_left);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    public void veritabanikopyala(){
        databaseCopyHelperlugat = new DatabaseCopyHelper(MainActivity.this);
        try {
            // A failed copy is only logged, and openDataBase below runs anyway.
            databaseCopyHelperlugat.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        databaseCopyHelperlugat.openDataBase();
    }  //db kopyalama son------------









    public void veritabanikopyalaDersVerileri(){
        databaseCopyHelperVeriler = new DatabaseCopyHelperVeriler(MainActivity.this);
        try {
            databaseCopyHelperVeriler.createDataBase();

        } catch (IOException e) {
            e.printStackTrace();
            // Unlike the dictionary copy, a failure here is also shown to the user; the database
            // is then opened anyway.
            Toast.makeText(MainActivity.this, "Veritabanı oluşturulamadı", Toast.LENGTH_SHORT).show();
        }
        databaseCopyHelperVeriler.openDataBase();


    }//db kopyalama son 


    public void veritabanikopyalaAyetHadis(){
        databaseCopyHelperAyetHadis = new DatabaseCopyHelperAyetHadis(MainActivity.this);

        try {
            databaseCopyHelperAyetHadis.createDataBase();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Veritabanı oluşturulamadı", Toast.LENGTH_SHORT).show();
        }
        databaseCopyHelperAyetHadis.openDataBase();


    }//db kopyalama son 


    public void bildirimBaslatici(){

        sp = this.getSharedPreferences( "birdefa", Context.MODE_PRIVATE);
        editor = sp.edit();
        // The whole setup runs once: the "birdefa" flag is set at the end whatever happened
        // inside, so later launches skip it.
        if(sp.getBoolean( "baslatildimi1", false)){

        } else {


            AlarmManager alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            Intent intent=new Intent(this,AlarmReceiver.class);

            // Request code 0 with no flags identifies this alarm's broadcast to AlarmReceiver.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this,0,intent,
                    0);



            // Scheduling also depends on "firstTims16" in the default preferences, which is
            // separate from the "birdefa" flag, and happens only while that value reads false.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("firstTims16", false)) {
                // The wakeup type wakes the device at now plus 600000 ms of elapsed realtime, and
                // setExactAndAllowWhileIdle lets the alarm fire during Doze.
                long uyariZamani = SystemClock.elapsedRealtime();

                // ilk bildirim 10 dakika sonra
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,uyariZamani+10*60*1000,pendingIntent);

                // When the brand matches the first name checked, that maker's autostart settings
                // screen is opened, with a hint asking the user to enable autostart for this app.
                if (Build.BRAND.equalsIgnoreCase("xiaomi")) {
                    Intent intent1 = new Intent();
                    intent1.setComponent(new ComponentName("com.miui.securitycenter",
                            "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                    startActivity(intent1);
                    Toast.makeText(this, "Bildirimlerin çalışması için otomatik başlatmayı işaretleyiniz", Toast.LENGTH_LONG).show();

                } else if (android.os.Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                    // For the second manufacturer, three startup-manager screens are tried in
                    // order. Each failure falls through to the next, and if the last one also
                    // fails nothing is shown.
                    try {
                        Intent intent1 = new Intent();
                        intent1.setClassName("com.coloros.safecenter",
                                "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                        startActivity(intent1);
                    } catch (Exception e) {
                        try {
                            Intent intent1 = new Intent();
                            intent1.setClassName("com.oppo.safe",
                                    "com.oppo.safe.permission.startup.StartupAppListActivity");
                            startActivity(intent1);
                        } catch (Exception ex) {
                            try {
                                Intent intent1 = new Intent();
                                intent1.setClassName("com.coloros.safecenter",
                                        "com.coloros.safecenter.startupapp.StartupAppListActivity");
                                startActivity(intent1);
                            } catch (Exception exx) {

                            }
                        }
                    }
                }


            }

            Log.d("ds********************","Bildirimler Başlatıldı");
            editor.putBoolean( "baslatildimi1", true);
            editor.apply();


        }
    }






    /**
     * Same status-bar colouring as in Ayarlar: clear translucency, draw the bar background, then
     * set the colour.
     */
    public void statusbarrenk(){
        Window window = this.getWindow();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The helpers are assigned in onCreate, so closing them here pairs with the openDataBase
        // calls made there.
        databaseCopyHelperlugat.close();
        databaseCopyHelperVeriler.close();
        databaseCopyHelperAyetHadis.close();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void openFragment(Fragment fragment) {
        // A first replace is committed without a back-stack entry. A second transaction then
        // replaces with the same fragment, tagged with its class name, and adds a back-stack entry
        // of that name, so Back pops that entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_tutucu,fragment,null).commit();
        String backStateName =  fragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_tutucu, fragment, backStateName);
        transaction.addToBackStack(backStateName);
        transaction.commit();

    }


}
