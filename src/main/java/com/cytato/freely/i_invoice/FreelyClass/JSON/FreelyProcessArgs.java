package com.cytato.freely.i_invoice.FreelyClass.JSON;

/**
 * What a finished background process hands to its FreelyProcessListener: the context that ran it
 * and its result.
 */
public class FreelyProcessArgs {

    Object _Sender  =null;
    Object _Result  =null;

    public Object getSender(){
        return _Sender;
    }

    public void setSender(Object Sender){
        _Sender=Sender;
    }

    public Object getResult(){
        return _Result;
    }

    public void setResult(Object Result){
        _Result=Result;
    }

}
