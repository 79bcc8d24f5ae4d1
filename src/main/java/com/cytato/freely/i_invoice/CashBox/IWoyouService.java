/*
 * An Android service whose onBind returns null, so nothing can bind to it; it does nothing else.
 */
package com.cytato.freely.i_invoice.CashBox;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class IWoyouService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
