/*
 * Decides, on each alarm it receives, whether to post a reading reminder and when the next alarm
 * should fire. Its state lives in the "gunkayitalarm" preferences as a day key, a per-day count, a
 * daily limit and the after-boot flag. onReceive builds today's key and an 11:00 target, resets
 * the count on a new day, then picks a scheduler and may call bildirimGoster. The three schedulers
 * build the same PendingIntent, so each call replaces any alarm already pending for this receiver.
 * bildirimGoster pulls the current lesson through veriGetir and posts a notification that opens
 * OkumaEkrani with the lesson name.
 */
package com.example.risaleokumauyg;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.risaleokumauyg.veriler.Veriler;
import com.example.risaleokumauyg.veriler.VerilerDao;
import com.example.risaleokumauyg.veriler.VertabanilVeriler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    SharedPreferences setting;
    int lastday;
    SharedPreferences.Editor editor;
    boolean acilismi;
    /**
     * Serves as both the notification id and the request code of its content PendingIntent, so
     * each new reminder replaces the one still shown instead of stacking.
     */
    int noti_id = 14;
    /**
     * These code points are turned by getEmojiByUnicode into the prefixes of the title and the
     * text.
     */
    int unicode = 0x1F4DA;
    int zarf = 0x1F4E9;
    int bildirimlimit;
    Context ucontext;
    int bugun;
    Calendar bildirimSaati;

    private ArrayList<Veriler> verilerArrayList;
    VertabanilVeriler vt;
    private int numaraVeri;
    private SharedPreferences veriNumara;
    NotificationManager bildirimYoneticisi;
    String bildirimResim;
    String dersSuresi;
    String dersAdi;
    int bildirimsayisi;


    @Override
    public void onReceive(Context context, Intent intent) {
        vt = new VertabanilVeriler(context);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        bildirimSaati = Calendar.getInstance();
        bildirimSaati.setTimeInMillis(System.currentTimeMillis());
        // bildirimSaati is today at 11:00:00. Milliseconds keep the current value.
        // bildirimKurErtesiGun moves it one day ahead, while bildirimKurAyniGunSaat uses it as is;
        // an RTC time already past fires at once.
        bildirimSaati.set(Calendar.HOUR_OF_DAY, 11);
        bildirimSaati.set(Calendar.MINUTE, 00);
        bildirimSaati.set(Calendar.SECOND, 00);
        bugun = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);

        setting = context.getSharedPreferences("gunkayitalarm", Context.MODE_PRIVATE);
        editor = setting.edit();
        // AcilisYakalamaReceiver sets this to true, and it is cleared below once the after-boot
        // branch has run.
        acilismi = setting.getBoolean("acilismi", false);
        lastday = setting.getInt("daysalarm", 0);
        bildirimsayisi = setting.getInt("bildirimsayisi", 0);
        bildirimlimit = setting.getInt("bildirimlimit", 1); //günlük bildirim limiti, varsayılan 1


        // The first run shows a reminder and arms tomorrow's 11:00 alarm but writes no count, so
        // the count read on the next run is still 0.
        if (lastday == 0) //Cihaz ilk defa açıldığında yapılacak işlemler
        {
            bildirimKurErtesiGun(context);
            bildirimGoster(context);
            editor.putInt("daysalarm", bugun);
            editor.apply();
            editor.commit();
        } else {
            // The day is the year times 1000 plus the day of the year, so no two dates share it.
            // 0 is never such a day, so the default 0 above means nothing has been stored yet.
            if (lastday != bugun) //yeni gün başlamışsa . bildirim sayısını resetlemek için
            {
                // The stored count is reset too, since the run after a boot writes no count.
                bildirimsayisi = 0;
                editor.putInt("bildirimsayisi", 0);
                editor.putInt("daysalarm", bugun);
                editor.apply();
                editor.commit();
            }
            if (acilismi) //Cihaz açıldıktan sonra yapılacak işlemler
            {
                // After boot, a count of 0 shows no reminder here; it only arms today's 11:00
                // alarm, which fires at once if that time has passed.
                if (bildirimsayisi == 0) {
                    bildirimKurAyniGunSaat(context);
                } else {
                    // Only exact equality with the limit defers to the next day; any other nonzero
                    // count arms the in-day alarm and shows a reminder. This branch never writes
                    // the count.
                    if (bildirimsayisi == bildirimlimit) {
                        bildirimKurErtesiGun(context);
                    } else {
                        bildirimKurGunici(context);
                        bildirimGoster(context);
                    }
                }
                // Clearing the flag sends the next delivery into the counting branch below.
                editor.putBoolean("acilismi", false);
                editor.apply();
                editor.commit();
            } else {

                // The two blocks below exclude each other, so one run adds at most 1 to the count.
                // With limit 3, count 0 gives 3-0=3: an in-day alarm, a reminder, and count 1.
                // Count 1 does the same and stores 2. Count 2 gives 3-2=1, so the second block
                // arms tomorrow's alarm, shows the last reminder and stores 3. With the default
                // limit 1, the first call goes straight to the second block.
                if (bildirimsayisi < bildirimlimit) {
                    if (bildirimlimit - bildirimsayisi != 1) {
                        bildirimKurGunici(context);
                        bildirimGoster(context);
                        editor.putInt("bildirimsayisi", bildirimsayisi + 1);
                        editor.apply();
                        editor.commit();
                    }
                }
                // When the stored count equals the limit, neither block runs, so this delivery
                // shows no reminder and arms no new alarm.
                if ((bildirimlimit - bildirimsayisi) == 1 || bildirimsayisi > bildirimlimit) {
                    bildirimKurErtesiGun(context);
                    bildirimGoster(context);
                    editor.putInt("bildirimsayisi", bildirimsayisi + 1);
                    editor.apply();
                    editor.commit();

                }

            }

        }
    }

    public void bildirimKurGunici(Context ctx) {
        Log.d("ds********************", "Bildirim 5 dakika sonraya ayarlandı");

        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Request code 0, the same explicit intent and flags 0 make every scheduler here return
        // the same PendingIntent, so setting it replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0,
               new Intent(ctx, AlarmReceiver.class), 0);

        // 1000 * 60 * 100 = 6,000,000 ms, which is 100 minutes of elapsed time, sleep included.
        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() +  1000 * 60 * 100, pendingIntent);

    }

    public void bildirimKurErtesiGun(Context ctx) {
        Log.d("ds********************", "Bildirim Ertesi güne ayarlandı");

        // This changes the shared field that onReceive sets to today at 11:00, giving tomorrow at
        // 11:00. Each path in onReceive calls it at most once, so the day is never moved twice.
        bildirimSaati.add(Calendar.DAY_OF_YEAR, 1);//bildirim bir sonraki güne ayarlandı
        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0,
               new Intent(ctx, AlarmReceiver.class), 0);

        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, bildirimSaati.getTimeInMillis(), pendingIntent);

    }

    public void bildirimKurAyniGunSaat(Context ctx) {
        Log.d("ds********************", "Bildirim bugün belli saate ayarlandı");
        AlarmManager alarmMgr = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0,
               new Intent(ctx, AlarmReceiver.class), 0);

        // Uses bildirimSaati unshifted, which is today at 11:00 as prepared in onReceive.
        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, bildirimSaati.getTimeInMillis(), pendingIntent);

    }

    private void bildirimGoster(Context ctx) {
        // Fills bildirimResim, dersSuresi and dersAdi, which the rest of this method reads; it
        // needs vt, which onReceive creates.
        veriGetir(ctx);

        Log.d("ds********************", "Bildirim geldi");

        // The image is found by the drawable name stored in the lesson row, not by a compiled
        // resource id.
        int id_drawable = ctx.getResources().getIdentifier(bildirimResim,"drawable",ctx.getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), id_drawable);

        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle()
                .bigPicture(bitmap)
                .setSummaryText("Sadece " + dersSuresi + " dakika");

        Intent resultIntent = new Intent(ctx, OkumaEkrani.class);
        resultIntent.putExtra("dersAdi", dersAdi);
        // FLAG_UPDATE_CURRENT overwrites the extras of a matching existing PendingIntent, so a tap
        // opens the current lesson rather than an earlier one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(ctx, noti_id, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String iconText = getEmojiByUnicode(unicode);
        String iconText2 = getEmojiByUnicode(zarf);
        NotificationCompat.Builder mBuilder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when missing; once it exists, the user's settings for it
            // decide its importance on Android 8 and later.
            if (mNotificationManager.getNotificationChannel("kanalId1") == null) {

                NotificationChannel mChannel = new NotificationChannel("kanalId1", "kanalAd1", NotificationManager.IMPORTANCE_HIGH);

                mChannel.setDescription("kanalTanım1");


                mNotificationManager.createNotificationChannel(mChannel);
            }

            mBuilder = new NotificationCompat.Builder(ctx, "kanalId1");

            mBuilder
                    .setContentTitle(iconText + " OKU")
                    .setContentText(iconText2 + "Sadece " + dersSuresi + " dakika")
                    .setSmallIcon(R.drawable.bildirimicon)
                    .setStyle(style)
                    .addAction(R.drawable.okubildirim, "ŞİMDİ OKU", resultPendingIntent)
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setLights(0xFFff00ff, 500, 500)
                    .setPriority(NotificationCompat.PRIORITY_MAX);

       } else {

           // Below Android 8 the builder has no channel; this variant shows a fixed text instead
           // of the duration and has no action button.
           mBuilder = new NotificationCompat.Builder(ctx);

            mBuilder.setContentTitle(iconText + " OKU")
                    .setContentText(iconText2 + " Bu kainatı kim temizliyor   ")
                    .setSmallIcon(R.drawable.bildirimicon)
                    .setContentIntent(resultPendingIntent)
                    .setAutoCancel(true)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setLights(0xFFff00ff, 500, 500)
                    .setStyle(style)
                    .setPriority(NotificationCompat.PRIORITY_MAX);
       }
        mNotificationManager.notify(noti_id, mBuilder.build());
    }

    private String getEmojiByUnicode(int unicode) {
        // Code points above 0xFFFF, as both used here are, become a surrogate pair, so the string
        // holds two chars.
        return new String(Character.toChars(unicode));
    }

    public Integer assetsResimgetir(String name) {

        Drawable d = null;
        try {
            d = Drawable.createFromStream(ucontext.getAssets().open(name), null);

            return Integer.parseInt(String.valueOf(d));
        } catch (IOException e) {
        }
        return null;
    }
    public void veriGetir(Context ctx) {
        if (verilerArrayList != null) {
            verilerArrayList.clear();
        }
        // Reloads every row of the table on each call, though only one row is used.
        verilerArrayList = new VerilerDao().tumverilerim(vt);
        veriNumara = ctx.getSharedPreferences("ert", Context.MODE_PRIVATE);
        numaraVeri = veriNumara.getInt("veriNumarasi", 0);

        // veriNumarasi, default 0, is the same index AnaMenuActivity reads, so the reminder names
        // the lesson shown there. get throws IndexOutOfBoundsException when the index is not below
        // the row count.
        Veriler veriler = verilerArrayList.get(numaraVeri);
        bildirimResim = veriler.getBildirim_resim();
        dersSuresi = veriler.getDers_suresi();
        dersAdi = veriler.getDers_ad();
    }
}
