/*
 * Watches an edit text and writes each parsed number of zero or more into the Qty of one record in
 * a shared list. UpdatePosition must run before any text change, since it sets both the target
 * index and the list. A recycled row can call it again to point the same watcher at another
 * record.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytato.freely.i_invoice.DAL.VandingMachine.VandingMachineRecord;
import com.cytato.freely.i_invoice.FreelyUltis.Convertion;

import java.util.List;

public class FreelyEditTextListener  implements TextWatcher{

    private int position;
    private List<VandingMachineRecord> VandingMachineRecords;

    public void UpdatePosition(int position, List<VandingMachineRecord> VandingMachineRecords){
        this.position = position;
        this.VandingMachineRecords = VandingMachineRecords;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A negative result leaves the stored quantity unchanged.
        Double DblValue = Convertion.StrToDbl(s.toString());
        if(DblValue>=0){
            VandingMachineRecords.get(position).setQty(DblValue);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
