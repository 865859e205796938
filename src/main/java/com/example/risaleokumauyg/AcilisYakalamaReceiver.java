/*
 * Responds to a broadcast by setting the "acilismi" flag in the "gunkayitalarm" preferences. It
 * then arms an exact alarm that delivers AlarmReceiver ten minutes later. AlarmReceiver reads that
 * flag to take its after-boot branch and then clears it.
 */
package com.example.risaleokumauyg;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

public class AcilisYakalamaReceiver extends BroadcastReceiver {
     SharedPreferences setting;
    private PendingIntent pendingIntent;
    private AlarmManager alarmMgr;

    SharedPreferences.Editor editor;
    @Override
    public void onReceive(Context context, Intent intent) {
        setting = context.getSharedPreferences("gunkayitalarm", Context.MODE_PRIVATE);
        editor = setting.edit();
        editor.putBoolean("acilismi", true);
        editor.apply();
        editor.commit();
        acilistabildirimKurGunici(context); //Cihaz açıldıktan 10 dakika sonra bildirim gelmesi için zamanlama

        Toast.makeText(context, "Yeni Cihaz açılışı farketildi", Toast.LENGTH_LONG).show();
        Log.d("ds********************", "Cihaz Açıldı");
    }

    public void acilistabildirimKurGunici(Context context) {
        Log.d("ds********************", "Bildirim 10 dakika sonraya ayarlandı");

        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The component, request code 0 and flags 0 match AlarmReceiver's own schedulers, so this
        // is the same PendingIntent and setting it replaces any alarm they left pending.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
               new Intent(context, AlarmReceiver.class), 0);

        // 1000 * 60 * 10 = 600,000 ms. Elapsed-realtime keeps counting during deep sleep, and the
        // WAKEUP type wakes the device to deliver the alarm.
        alarmMgr.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000 * 60 * 10, pendingIntent);

    }

}
