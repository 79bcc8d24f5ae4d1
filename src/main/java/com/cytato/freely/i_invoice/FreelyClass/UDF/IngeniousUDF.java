package com.cytato.freely.i_invoice.FreelyClass.UDF;

/**
 * One user defined field of the settings: whether it is in use and the caption the user gave it.
 */
public class IngeniousUDF {

    public IngeniousUDF(boolean IsActive, String Caption){
        _bIsActive=IsActive;
        _sCaption=Caption;
    }

    boolean _bIsActive       =false;
    String  _sCaption        ="";

}
