package com.cytato.freely.i_invoice.FreelyClass.JSON;

/**
 * Single success callback that receives FreelyProcessArgs. It has no failure method.
 */
public interface FreelyProcessListener {
    public void onSuccess(FreelyProcessArgs args);
}
