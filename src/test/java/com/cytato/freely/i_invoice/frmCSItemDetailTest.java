package com.cytato.freely.i_invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.CashSalesDetail.CashSalesDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class frmCSItemDetailTest {

    @Test
    public void editedLineChangesTheCashSalesTotals() {
        IngeniousIntentForm open = new IngeniousIntentForm(RuntimeEnvironment.getApplication(), frmCSEntry.class);
        open.setDocMode(Enumeration.DocumentMode.Append);
        open.setDocType("CS");
        frmCSEntry entry = Robolectric.buildActivity(frmCSEntry.class, open).setup().get();

        // A line as the item selector adds it, then the entry screen's refresh on its return
        CashSalesDetailRecord line = frmCSEntry.CashSalesRecord.NewDetail();
        line.setQty(2);
        line.setUnitPrice(10);
        line.setSubTotal(20);
        entry.onActivityResult(Enumeration.IngeniousDialogResult.ItemDetailEntry.ordinal(), Activity.RESULT_OK, null);
        assertEquals(20.0, frmCSEntry.CashSalesRecord.getTotal(), 0.001);

        // Tapping the line opens the editor on it
        entry.onItemClick(null, null, 0, 0);
        ShadowActivity.IntentForResult editorIntent = shadowOf(entry).getNextStartedActivityForResult();
        frmCSItemDetail editor = Robolectric.buildActivity(frmCSItemDetail.class, editorIntent.intent).setup().get();

        ((EditText) editor.findViewById(R.id.CSItemDetail_txtQty)).setText("3");
        ((EditText) editor.findViewById(R.id.CSItemDetail_txtUnitPrice)).setText("12.50");
        assertEquals("37.50", ((EditText) editor.findViewById(R.id.CSItemDetail_txtSubTotal)).getText().toString());

        editor.onMenuItemSelected(0, new RoboMenuItem(R.id.IVEdt_btnSave));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(entry).receiveResult(editorIntent.intent, Activity.RESULT_OK, null);

        assertEquals(37.5, frmCSEntry.CashSalesRecord.getTotal(), 0.001);
        assertEquals("37.50", ((TextView) entry.findViewById(R.id.CSEntry_txtSubTotal)).getText().toString());
    }
}
