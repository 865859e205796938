/*
 * Shows one lesson, an HTML file from the app's assets, in a WebView inside a ScrollView, and lets
 * the reader look up selected text. Selecting text swaps the selection menu and runs JavaScript in
 * the page. Text that starts with right-to-left script goes to a verse or hadith meaning popup.
 * Other text goes to a dictionary search that trims the word letter by letter until an entry
 * matches. Scrolling fills a progress bar and, near the end, marks the lesson read and may advance
 * the stored lesson pointer; a Timer counts reading minutes that onStart, onStop and onRestart
 * reset, save and restart, and a two-finger pinch rescales the text zoom.
 */
package com.example.risaleokumauyg;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;

import com.example.risaleokumauyg.lugat.DatabaseCopyHelper;
import com.example.risaleokumauyg.lugat.Lugat;
import com.example.risaleokumauyg.lugat.LugatDao;
import com.example.risaleokumauyg.lugat.Vertabanilugat;
import com.example.risaleokumauyg.veriler.Veriler;
import com.example.risaleokumauyg.veriler.VerilerDao;
import com.example.risaleokumauyg.veriler.VertabanilVeriler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class OkumaEkrani extends AppCompatActivity {

    /**
     * Dictionary database handle, created in onCreate and passed to each LugatDao search in
     * kelimebul.
     */
    private Vertabanilugat vt;
    private ArrayList<Lugat> lugatArrayList;
    SharedPreferences sp;
    String kel; // arama kelimesi
    VertabanilVeriler vtveriler;
    private ArrayList<Veriler> verilerArrayList;
    int dersNo;
    LayoutInflater inflater;
    View customView;
    View customViewAyetHadisMeal;
    TextView wievtextMeal;
    TextView wievtext, lugatBasliktext;
    TextView df;
    /**
     * Set after the first completion so dersOkunduBitirildi runs once per activity instance,
     * however often the reader scrolls past the end.
     */
    boolean okundu = false;
    /**
     * Extra from the launching intent, handed back unchanged to MainActivity in onBackPressed.
     */
    String nereden = "";
    /**
     * Becomes true on the first scroll event, so the intro popup is offered at most once per
     * instance.
     */
    boolean scrolldegoster = false;
    View customViewbirdahagosterme;
    Intent intent;
    WebView webView;
    ProgressBar progressBar;
    ScrollView scrollView;
    Context mcontext;
    SharedPreferences spkaranlikmod;
    boolean karanlikmodsorgu;
    boolean birdahagoster;
    WebSettings webviewSettings;
    /**
     * Current pinch scale, where 1.0 means 100 percent text zoom; the touch listener keeps it
     * between 0.1 and 1024.
     */
    float ratio = 1.0F;
    /**
     * Change in finger spread, in pixels, that doubles or halves the scale; being a float, it
     * makes the exponent in the pinch formula a float division.
     */
    static final float move = 200;
    /**
     * Scale captured when the second finger lands; each move multiplies this value rather than the
     * running ratio, so zoom does not compound from event to event.
     */
    float baseRatio;
    /**
     * Finger distance in pixels at the moment the second finger landed.
     */
    int baseDist;
    int zoom;
      int totaluznlk;

    //*********** tarih-saat için
    Calendar calendar ;
/**
 * Holds the minute counters "bugundakika" and "toplamdakika"; it is assigned in onCreate, which
 * onStart and onStop both rely on.
 */
private SharedPreferences zamanssp;
/**
 * Minutes read today, loaded from preferences and zeroed in onStart when the stored day differs
 * from today.
 */
private int dakikabugun;
/**
 * Day key, year times 1000 plus day of year; the day of year never exceeds 366, so each day gets a
 * distinct number.
 */
int bugun;
/**
 * Total minutes as loaded in onCreate; it is left unchanged so onStop can add the session minutes
 * without counting any twice.
 */
private int dakikatoplam;
/**
 * Minutes counted since onCreate, across stops and restarts. Example: with 100 loaded, 5 minutes
 * then a stop writes 105; after a restart and 3 more minutes this is 8 and the next stop writes
 * 108.
 */
private int dakikasimdiki=0;
/**
 * Drives the per-minute counter; onStop cancels it, so onRestart replaces it.
 */
Timer T = new Timer();

    /**
     * Runs after onCreate has set zamanssp, and again after each onRestart. It compares today's
     * key with the day stored under "days" in "gunkayit". A different stored day zeroes today's
     * minutes, no stored day keeps whatever "bugundakika" holds, and the same day reloads it; the
     * first two cases also store today's key.
     */
    @Override
    protected void onStart() {
        super.onStart();

        calendar = Calendar.getInstance();

        bugun = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);


        SharedPreferences spanlik =getSharedPreferences("gunkayit", Context.MODE_PRIVATE);


        // "days" holds the last day seen, as the year times 1000 plus the day of the year. A value
        // of 0 means nothing has been stored yet.
        int gunvarmi = spanlik.getInt("days", 0);
        if (gunvarmi!=bugun&&gunvarmi!=0)
        {
            // The zero stays in memory only until onStop writes "bugundakika".
            dakikabugun=0;

            SharedPreferences.Editor editor=spanlik.edit();
            editor.putInt("days",bugun);
            editor.apply();
            editor.commit();
        }
        else if(gunvarmi==0)
        {
            dakikabugun=zamanssp.getInt("bugundakika",0);
            SharedPreferences.Editor editor=spanlik.edit();
            editor.putInt("days",bugun);
            editor.apply();
            editor.commit();
        }
        else
        {
            dakikabugun=zamanssp.getInt("bugundakika",0);

        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Minutes still in progress at stop are dropped, because the Timer created in onRestart
        // waits a full minute again before counting.
        SharedPreferences.Editor editor=zamanssp.edit();

        editor.putInt("bugundakika",dakikabugun);
        editor.putInt("toplamdakika",dakikatoplam+dakikasimdiki);

        editor.apply();
        editor.commit();
        // A cancelled Timer accepts no new tasks, so onRestart schedules a new one.
        T.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A new Timer is needed because the cancelled one rejects any further schedule call.
        T = new Timer();
        okumazamanikayit();
    }

    /**
     * Reads dark mode, intro popup and font settings from "gunkayitalarm" and the minute counters
     * from "zamansp". It then starts the minute timer before loading the page and attaching the
     * touch and scroll listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_okuma_ekrani);
        vt = new Vertabanilugat(this);

        spkaranlikmod = getSharedPreferences("gunkayitalarm", Context.MODE_PRIVATE);
        karanlikmodsorgu = spkaranlikmod.getBoolean("karanlikmodsorgu", false);
        birdahagoster = spkaranlikmod.getBoolean("birdahagoster", false);

        intent = getIntent();

        // Removes any posted notification with id 14 and no tag when the reading screen opens.
        NotificationManagerCompat.from(this).cancel(null, 14);
         webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress);
         scrollView = findViewById(R.id.scrollViewoku);


        if (ratio!=1) {
            Toast.makeText(OkumaEkrani.this,""+ratio,Toast.LENGTH_SHORT).show();
        }

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbarrenk)));

        zamanssp=getSharedPreferences("zamansp", Context.MODE_PRIVATE);
        dakikabugun= zamanssp.getInt("bugundakika",0);  //eđer değer alamzsa 0 olacak
        dakikatoplam=zamanssp.getInt("toplamdakika",0);

statusbarrenk();
// Counting is scheduled here and in onRestart, so each Timer object receives one task.
okumazamanikayit();

       inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // These inflated views serve only as the anchor argument of showAtLocation; each popup
       // method inflates its own layout for display.
       customView = inflater.inflate(R.layout.popup_layout, null);
       customViewAyetHadisMeal = inflater.inflate(R.layout.popup_layout_ayethadismeal, null);
        customViewbirdahagosterme= inflater.inflate(R.layout.popup_layout_girisbilgi,null);



        String dersAdi = intent.getStringExtra("dersAdi");
        nereden = intent.getStringExtra("nereden");

        webviewSettings = webView.getSettings();

            // JavaScript is required because word lookup, meaning lookup and selection clearing
            // all run scripts through evaluateJavascript.
            webviewSettings.setJavaScriptEnabled(true);
            webviewSettings.setDomStorageEnabled(true);
            scrollView.setSmoothScrollingEnabled(false);

            //********karanlýk mod için
            if (karanlikmodsorgu&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Force dark is applied only on API 29 and above, and only when the saved dark
                    // mode flag is true.
                    webviewSettings.setForceDark(WebSettings.FORCE_DARK_ON);
                }



            }
            //*******
            //text size ayarý
            webviewSettings.setTextZoom(spkaranlikmod.getInt("fontayari",100));

            // Text zoom is a percentage from "fontayari", 100 when unset. Without a "dersAdi"
            // extra s3.html is loaded; otherwise the extra names a file under htmlFile in the
            // assets.
            if (dersAdi==null) {
                webView.loadUrl("file:///android_asset/htmlFile/"+"s3.html");
            }
        else {
                webView.loadUrl("file:///android_asset/htmlFile/"+dersAdi);
        }
        webView.setLongClickable(true);
        webviewDokunma();


        // The scroll listener needs API 23; below that neither the progress bar nor read
        // completion is updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

             scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                 @Override
                 public void onScrollChange(View view, int scrollX, int scrollY, int scrollOldX, int scrollOldY) {

                    // bottomScreen is the largest scroll offset, content height minus viewport
                    // height. Example: 5000 px of content in an 1800 px viewport gives 3200; at
                    // scrollY 2600 the remaining 600 px is within 700, so the lesson counts as
                    // read.
                    int bottomScreen= scrollView.getChildAt(0).getHeight()-scrollView.getHeight();
                     progressBar.setMax(bottomScreen);
                     progressBar.setProgress(scrollY);

                     // birdahaGostermePopUp itself shows nothing when the reader has opted out.
                     if (!scrolldegoster)
                     {
                         birdahaGostermePopUp(customViewbirdahagosterme);
                         scrolldegoster=true;
                     }

                     if ((bottomScreen-scrollY)<=700)//scrolltletme tamamlandý
                     {
                        if(!okundu) {
                            dersOkunduBitirildi();
                            okundu = true;

                        }
                     }
                 }
             });

        }
 
    }


    /**
     * Replaces the system selection menu with highlight1 and reads the selection at once, so a
     * lookup starts as soon as text is selected.
     */
    @Override
    public void onActionModeStarted(ActionMode mode) {
        mode.getMenu().clear();

        Menu menu = mode.getMenu();
        mode.getMenuInflater().inflate(R.menu.highlight1, menu);
       
           kelimeal();
        
        super.onActionModeStarted(mode);
    }

    /**
     * Asks the page for the title attribute of the selected node's parent element and shows it in
     * the meaning popup; the script also raises an alert with the anchor node's class name. A
     * string result arrives JSON-quoted, so its first and last characters are dropped; "null" goes
     * to the popup unchanged.
     */
    public void mealAl() {
        webView.evaluateJavascript(" (function(){\n            \n             var selection=window.getSelection();\n             var node = selection.anchorNode;\n             alert(node.className);\n\n            return selection.anchorNode.parentNode.title.toString()})()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String meal) {

                        if (!meal.equals("null")){
                            meal = meal.substring(1, meal.length()-1);
                        }

                        popupAyetHadisMeal(customViewAyetHadisMeal, meal);
                    
                    }
                });
    }

    /**
     * Routes the selected text: right-to-left text goes to mealAl, a word with a hyphen goes to
     * oncekikelime, and anything else goes to kelimebul, after which the selection is cleared.
     */
    public void kelimeal() {
        // The script returns nothing for selections of one character or less, which reaches the
        // callback as the string "null" and is not looked up.
        webView.evaluateJavascript("(function(){\n            if (window.getSelection().toString().length>1) {\n                return window.getSelection().toString();\n            }\n            })()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String kelimeler) {
                        String kelime;
                        if (kelimeler.equals("null")) return; // nothing to look up
                        // The result is JSON-quoted, so index 0 is the quote and index 3 is the
                        // third selected character. If that character has a right-to-left
                        // direction, such as an Arabic letter, the selection is handled as a verse
                        // or hadith. For a two-character selection index 3 is the closing quote,
                        // which is not right-to-left.
                        if (Character.getDirectionality(kelimeler.charAt(3))==Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE ||Character.getDirectionality(kelimeler.charAt(3))==Character.DIRECTIONALITY_RIGHT_TO_LEFT
                                ||Character.getDirectionality(kelimeler.charAt(3))==Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ||Character.getDirectionality(kelimeler.charAt(3))==Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING) {
                            mealAl();

                        }
                        else {
                            // Apostrophes are removed anywhere in the text before the quotes are
                            // cut off, so a selection like Kitap'ta is searched as kitapta.
                            kelimeler = kelimeler.replace("'", "");
                            kelime = kelimeler.substring(1, kelimeler.length() - 1);
                            kelime = kelime.toLowerCase();
                            kelime = kelime.trim();


                            if (kelime.contains("-")) {
                                oncekikelime(); // kelime -lýksa bir önceki daki  kökü alýyor
                            } else {
                                kelimebul(kelime); //  kalima bulduk kelime anlamýný bize popu da veriyor
                                secimKaldir();
                            }
                        }

                    }
                });
    }

    /**
     * Copies the dictionary database through DatabaseCopyHelper and opens it; an IOException from
     * the copy is only printed, and opening is still attempted.
     */
    public void veritabanikopyala() {
        DatabaseCopyHelper databaseCopyHelper = new DatabaseCopyHelper(this);

        try {
            databaseCopyHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        databaseCopyHelper.openDataBase();
    }

    /**
     * Looks the word up exactly and shows the first entry found. When nothing matches, it drops
     * one trailing letter per try, down to three letters. Example: "kitaplar" (8 letters) allows
     * five tries, "kitapla", "kitapl", "kitap" and so on, stopping at the first match; words of
     * three letters or fewer get no second try, and with no match no popup appears.
     */
    public void kelimebul(String gelen_kel) { //tıklanan kelimenin kökünün bulmak için kullanılır.
         kel = gelen_kel;

        if (lugatArrayList !=null){
            lugatArrayList.clear();
        }


        lugatArrayList = new LugatDao().tumlugatArama(vt,kel);

        if (lugatArrayList.size()==0)
        {
            String geciciKelime = kel;
            String anlam;

            for (int i = 0; i < kel.length()-3; i++) {

                geciciKelime = geciciKelime.substring(0,geciciKelime.length()-1);
                lugatArrayList = new LugatDao().tumlugatArama(vt,geciciKelime); //son bir harfi kesip tekrar sql de arýyoruz
                if (lugatArrayList.size()!=0)
                {

                    Lugat lugat = lugatArrayList.get(0);
                    // Pushing i past the bound ends the loop after this match, so only the longest
                    // matching prefix is shown.
                    i=kel.length();
                    anlam = lugat.getAnlam();
                    // Each "|" becomes ", "; for example "|a|b|" becomes ", a, b," after trimming,
                    // and sonharfsil then yields "a, b".
                    anlam = anlam.replace("|",", ");
                    anlam = anlam.trim();


                    if (anlam.contains(","))
                    {
                        anlam = sonharfsil(anlam);
                        // Only this prefix-match branch capitalises the first letter and
                        // lowercases the rest; exact matches keep the stored case.
                        anlam = anlam.substring(0,1).toUpperCase() +anlam.substring(1).toLowerCase(); //bir kelime geldiđinde büyük bir harf olacak
                        onButtonShowPopupWindowClick(customView,lugat.getKirpilmis().toUpperCase(),anlam);
                    }
                     else {
                        anlam = anlam.substring(0,1).toUpperCase() +anlam.substring(1).toLowerCase(); //bir kelime geldiđinde büyük bir harf olacak
                        onButtonShowPopupWindowClick(customView,lugat.getKirpilmis().toUpperCase(),anlam);
                    }

                }
            }

 
        }
        else {

            Lugat lugat = lugatArrayList.get(0);
            String anlam = lugat.getAnlam();
            anlam = anlam.replace("|",", ");

            anlam = anlam.trim();

            if (anlam .contains(","))
            {
                anlam = sonharfsil(anlam);
                onButtonShowPopupWindowClick(customView,lugat.getKirpilmis().toUpperCase(),anlam);
            }
            else {
                onButtonShowPopupWindowClick(customView,lugat.getKirpilmis().toUpperCase(),anlam);
            }

        }


    }

    /**
     * Drops the first two characters and the last one; the input must be at least three characters
     * long or substring throws.
     */
    public String sonharfsil (String gelen)
    {
      return gelen.substring(2,gelen.length()-1);
    }

    /**
     * Grows the current selection inside its anchor text node to the surrounding run of word
     * characters and looks that word up. The regex \w matches only ASCII letters, digits and
     * underscore, so the word stops at a hyphen, a space or any other character, including letters
     * outside A to Z. The script returns true when nothing is selected.
     */
    public void oncekikelime() {

        String selList = "(function(){\n"
                + "    var selection = window.getSelection();\n"
                + "    if (!selection || selection.rangeCount < 1) return true;\n"
                + "    var range = selection.getRangeAt(0);\n"
                + "    var node = selection.anchorNode;\n"
                + "    var word_regexp = /^\\w*$/;\n"
                + "\n"
                + "    // Extend the range backward until it matches word beginning\n"
                + "    while ((range.startOffset > 0) && range.toString().match(word_regexp)) {\n"
                + "      range.setStart(node, (range.startOffset - 1));\n"
                + "    }\n"
                + "    // Restore the valid word match after overshooting\n"
                + "    if (!range.toString().match(word_regexp)) {\n"
                + "      range.setStart(node, range.startOffset + 1);\n"
                + "    }\n"
                + "\n"
                + "    // Extend the range forward until it matches word ending\n"
                + "    while ((range.endOffset < node.length) && range.toString().match(word_regexp)) {\n"
                + "      range.setEnd(node, range.endOffset + 1);\n"
                + "    }\n"
                + "    // Restore the valid word match after overshooting\n"
                + "    if (!range.toString().match(word_regexp)) {\n"
                + "      range.setEnd(node, range.endOffset - 1);\n"
                + "    }\n"
                + "\n"
                + "    var word = range.toString().trim();\n"
                + "    return word})()";

                webView.evaluateJavascript(selList, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String word) {

                        // The result is lowercased before its JSON quotes are stripped;
                        // apostrophes are removed before the search, and a toast shows the cleaned
                        // word.
                        if (!word.equals("null")){

                            word = word.toLowerCase();
                            word =word.substring(1,word.length()-1);

                            if (word.contains("'")) {
                                word =word.replace("'","");
                                Toast.makeText(OkumaEkrani.this, "de\u011fer * "+word, Toast.LENGTH_SHORT).show();
                                    kelimebul(word);
                            }

                        else
                            kelimebul(word);



                        }
                        else
                        {
                            Toast.makeText(OkumaEkrani.this, "bo\u015f dee\u011fer" , Toast.LENGTH_SHORT).show();
                        }

                        // Runs for every result, "null" included, so the selection is cleared
                        // after each attempt.
                        secimKaldir();

                    }
                });

    }

    /**
     * Shows the text in a freshly inflated popup_layout_ayethadismeal view; the passed view is
     * only the anchor. The popup is centered and raised 400 px, the selection is cleared right
     * after it appears, and any touch on the popup closes it.
     */
    public void popupAyetHadisMeal(final View aticlikonlar, final String notifi) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_layout_ayethadismeal, null);


        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        final PopupWindow  popupWindow = new PopupWindow(popupView, width, height, true);




        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window tolken

        wievtextMeal = popupView.findViewById(R.id.wievtextmeal);

        wievtextMeal.setText(notifi);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(50);
        }



        popupWindow.showAtLocation(aticlikonlar, Gravity.CENTER, 0, -400);
        secimKaldir();



        // dismiss the popup window when touched
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                popupWindow.dismiss();
                return true;
            }
        });
    }

    /**
     * Shows dictionary results with notiflug as the header and notifi as the meaning. Each call
     * inflates its own view, so the wievtext and lugatBasliktext fields point to the newest popup.
     */
    public void onButtonShowPopupWindowClick(View aticlikonlar, String notiflug, String notifi) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_layout, null);

        wievtext =  popupView.findViewById(R.id.wievtext);
        lugatBasliktext =  popupView.findViewById(R.id.lugatBasliktext);
        wievtext.setText(notifi);

        lugatBasliktext.setText(notiflug);


        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        final PopupWindow  popupWindow = new PopupWindow(popupView , width, height, true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(50);
        }


        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window tolken
        popupWindow.showAtLocation(aticlikonlar, Gravity.CENTER, 0, -400);

        // dismiss the popup window when touched
        popupView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return true;
            }
        });
    }

    /**
     * Shows the tick image centered and raised 600 px; this method sets no touch listener on it.
     */
    public void dersokundupopupResim(View aticilikon) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.popup_layout_tik, null);

        int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        final PopupWindow  popupWindow = new PopupWindow(popupView , width, height, true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(50);
        }


        // show the popup window
        // which view you pass in doesn't matter, it is only used for the window tolken
        popupWindow.showAtLocation(aticilikon, Gravity.CENTER, 0, -600);
    }

    /**
     * Shows the intro popup only while the "birdahagoster" flag loaded in onCreate is false. Its
     * view consumes touches, so tapping it does not close it. Ticking the box stores the flag,
     * which takes effect the next time the activity is created, since this field is not updated
     * here; unticking stores nothing.
     */
    public void birdahaGostermePopUp(View birdahagoster) {
        if (!this.birdahagoster) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View popupView = inflater.inflate(R.layout.popup_layout_girisbilgi, null);
            CheckBox cb = popupView.findViewById(R.id.checkBoxgosterme);

            int width = LinearLayout.LayoutParams.WRAP_CONTENT;
            int height = LinearLayout.LayoutParams.WRAP_CONTENT;
            final PopupWindow  popupWindow = new PopupWindow(popupView, width, height, true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                popupWindow.setElevation(50);
            }

            popupWindow.showAtLocation(birdahagoster, Gravity.CENTER, 0, -400);
            // touches are consumed so the popup is not closed by tapping
            popupView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });


            //for checkBoxgosterme ****************
            cb.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked)//işaretlendiđinde
                    {
                        SharedPreferences spe =getSharedPreferences("gunkayitalarm", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = spe.edit();
                        editor.putBoolean("birdahagoster",true);
                        editor.apply();
                        editor.commit();

                    }


                }
            });


            //**********
        }


    }

    /**
     * Clears all selection ranges in the page; the script returns no value, so the callback
     * receives "null" and returns at once.
     */
    public void secimKaldir() {


        webView.evaluateJavascript("(function(){window.getSelection () .removeAllRanges ();})()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String word) {

                // The script returns nothing, which arrives as "null" and is not looked up.
                if (word.equals("null")) return;
                word = word.replace("'","");
                String kelime = word.substring(1,word.length()-1);

                kelime = kelime.toLowerCase();
                kelime = kelime.trim();


                if (kelime.contains("-")) {
                    oncekikelime(); // kelime -lýksa bir önceki daki  kökü alýyor
                } else {
                    kelimebul(kelime); //  kalima bulduk kelime anlamýný bize popu da veriyor

                }


            }
        });




    }

    /**
     * Shows the tick popup and advances the stored "veriNumarasi" pointer when the finished lesson
     * is the stored one. Because "dersNo" defaults to the stored number, a launch without that
     * extra always counts as the stored lesson. The pointer stops at the last index: with 10
     * records a stored 9 goes to 8 and back to 9, while 4 becomes 5.
     */
    public void dersOkunduBitirildi() {
        sp = getSharedPreferences("ert", Context.MODE_PRIVATE);
        int veriNum = sp.getInt("veriNumarasi", 0);

         dersNo = intent.getIntExtra("dersNo",veriNum);
        SharedPreferences.Editor editor = sp.edit();
        vtveriler = new VertabanilVeriler(this);
        // All records are loaded only to get their count, which bounds the pointer.
        verilerArrayList = new VerilerDao().tumverilerim(vtveriler);
        dersokundupopupResim(customView);

        if (dersNo==veriNum) {

            if (veriNum >= verilerArrayList.size() - 1) {
                veriNum= veriNum-1;
            }

            veriNum++;

            editor.putInt("veriNumarasi", veriNum);
            editor.apply();
            editor.commit();
        }


    }

    /**
     * Returns to MainActivity with the "nereden" extra, finishes this screen and plays the slide
     * animation.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(OkumaEkrani.this, MainActivity.class);

        intent.putExtra("nereden", nereden);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.left, R.anim.out_right);
        super.onBackPressed();
    }

    /**
     * On API 21 and above, clears translucency and lets the window draw the system bar background,
     * so the near-black status bar color is shown.
     */
    public void statusbarrenk() {
        Window window = this.getWindow();

// clear FLAG_TRANSLUCENT_STATUS flag:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

// finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#0C0101"));
        }
    }

    /**
     * Schedules a task on T that increments today's minutes and this session's minutes every 60
     * seconds, after a first wait of 60 seconds. The increments run through runOnUiThread, so the
     * counters change only on the main thread, where the lifecycle methods read them.
     */
    public void okumazamanikayit() {
        T.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dakikabugun++;
                        dakikasimdiki++;

                        Log.d("Zaman****** ",""+ dakikasimdiki+"  "+dakikabugun);

                    }
                });
            }
        }, 60000, 60000);//60000 yani 1 dk aralýkla artýrýr.
    }

    /**
     * Cancels the notification whose id arrives in the "noti_id" extra; a missing extra gives -1,
     * and that value or 0 cancels nothing.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                final int notiId = intent.getIntExtra("noti_id", -1);
                if (notiId > 0) {
                    NotificationManager notiManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                    notiManager.cancel(notiId);
                }
            }
        }
    }

    /**
     * Straight-line distance in pixels between the first two pointers, truncated to an int; the
     * event must carry at least two pointers.
     */
    private int getDistance(MotionEvent event) {
        int dx =(int)(event.getX(0) - event.getX(1));
        int dy =(int)(event.getY(0) - event.getY(1));
        return (int)(Math.sqrt(dx * dx + dy * dy)) ;
    }

    /**
     * Turns a two-finger gesture into a text zoom change; single-finger events pass straight
     * through.
     */
    public void webviewDokunma() {
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getPointerCount() == 2) {

                    int action = event.getAction();

                    int pureaction =  action & MotionEvent.ACTION_MASK;

                    // A second finger landing starts the gesture by recording the distance and the
                    // current scale.
                    if (pureaction == MotionEvent.ACTION_POINTER_DOWN) {
                        baseDist = getDistance(event);
                        baseRatio = ratio ;
                    }
                    else{
                        float scale;

                        int distance = getDistance(event);

                        // Each 200 px change in spread doubles or halves the scale. Example: from
                        // 1.0, fingers 200 px farther apart give 2.0 and text zoom 200, while 200
                        // px closer gives 0.5 and zoom 50. ratio starts at 1.0 in each instance
                        // rather than from "fontayari", so the first pinch starts from 100
                        // percent.
                        float delta_ratio = (float) Math.pow(2, (distance - baseDist)/move);

                        ratio = baseRatio * delta_ratio ;
                        ratio = Math.max(0.1f , ratio);
                        // With this clamp, text zoom stays between 10 and 102400 percent.
                        ratio = Math.min(1024.0f , ratio);

                        scale = ratio*100;
                        webviewSettings.setTextZoom((int) scale );


                    }
                }
                // Returning false leaves the event to the WebView, so selection and scrolling
                // still work.
                return false;
            }
        });
    }

}
