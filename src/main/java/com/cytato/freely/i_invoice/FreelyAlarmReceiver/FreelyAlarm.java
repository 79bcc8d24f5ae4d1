/*
 * Runs a periodic background sync of cash sales while a user is logged in. On each broadcast it
 * cancels the alarm that matches the received intent. If auto sync is enabled, it configures a
 * frmCashSalesBrw to sync unsynced sales dated today and then re-arms the same alarm as an inexact
 * repeating wake-up alarm. Exceptions are swallowed, so a failed run gives no feedback to the
 * caller.
 */
package com.cytato.freely.i_invoice.FreelyAlarmReceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;

import com.cytato.freely.i_invoice.FreelyClass.Application.IngeniousApplication;
import com.cytato.freely.i_invoice.frmCashSalesBrw;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FreelyAlarm extends BroadcastReceiver {

    public FreelyAlarm() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        PendingIntent pendingIntent = null;
        AlarmManager alarmManager = null;
        try {
            if (IngeniousApplication.isLoginSuccess()) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // Built from the received intent with request code 0, so it matches the pending
                // intent that fired; cancel removes that alarm and the later setInexactRepeating
                // re-arms the same one.
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                // Cancel the alarm
                alarmManager.cancel(pendingIntent);

                // With auto sync off, the alarm cancelled above is not re-armed, so the repeats
                // stop here.
                if (IngeniousApplication.isAutoSyncToAutoCount()) {
                    try {
                        // Sync today's unsynced cash sales.
                        SimpleDateFormat DateFrom = new SimpleDateFormat("yyyy/MM/dd");
                        Date lastYear = new Date();
                        frmCashSalesBrw f = new frmCashSalesBrw();
                        f.FreelyContext = context;
                        f.bFilterDate = true;
                        f.bFilterUnsync = true;
                        // From and to are both today's date in yyyy/MM/dd, so the date filter
                        // covers a single day.
                        f.sDateFrom = DateFrom.format(lastYear);
                        f.sDateTo = DateFrom.format(lastYear);
                        f.SyncDataToSQL();
                    } finally {
                        // Always schedule the next run, even if the sync failed.
                        if (Debug.isDebuggerConnected()) {
                            // First fires about 2 s from now and then roughly every 2 s; being
                            // inexact, the system may shift or batch deliveries.
                            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                                    System.currentTimeMillis() + 2000,
                                    2000, pendingIntent);
                        } else {
                            // Repeat every 2 minutes.
                            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                                    System.currentTimeMillis() + 2 * 60 * 1000,
                                    2 * 60 * 1000, pendingIntent);
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
    }
}
