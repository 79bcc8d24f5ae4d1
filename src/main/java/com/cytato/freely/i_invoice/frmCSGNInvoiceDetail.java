/*
 * Shows the detail rows of the invoice held in the static
 * frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord, reading its detail table rather than the
 * database. Rows in the Deleted or Detached state are left out of the list. The add button opens
 * frmCSGNInvoiceDetailEdt in Append mode, and a tap on a row opens it in Edit mode. A RESULT_OK
 * back rebuilds the list and writes the summed sub-total and tax onto the shared record.
 */
package com.cytato.freely.i_invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.cytato.freely.i_invoice.DAL.ConsignmentInvoiceDTL.CSGNInvoiceDetailAdapter;
import com.cytato.freely.i_invoice.DAL.ConsignmentInvoiceDTL.CSGNInvoiceDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousBaseForm;
import com.cytato.freely.i_invoice.FreelyClass.Forms.IngeniousIntentForm;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.SQLLite.SQLLiteDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class frmCSGNInvoiceDetail extends IngeniousBaseForm implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	// //Init global variables
	// Add your list of records to be listed here
	List<CSGNInvoiceDetailRecord> ARecord = null;

	// add your view resource id here
	private ListView gvRecord = null;

	SQLLiteDataAdapter AAdapter = null;

	Button btnAdd = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assign xml screen
		setContentView(R.layout.activity_frm_csgninvoice_detail);
		super.onCreate(savedInstanceState);

		// Loads the list without recomputing totals; only a RESULT_OK from the editor updates
		// Total and Tax.
		RetrieveData();

	}

	@Override
	public void InitComponent() {
		try {
			btnAdd = (Button) findViewById(R.id.IVDetail_btnAdd);

			// Initlize the view here
			gvRecord = (ListView) findViewById(R.id.IVDetail_gvDetail);
			gvRecord.setClickable(true);
			gvRecord.setOnItemClickListener(this);

			// Clicks on the add button go to onClick.
			btnAdd.setOnClickListener(this);

		} catch (Exception ex) {

		}

	}

	private void RetrieveData() {
		try {

			ARecord = new ArrayList<CSGNInvoiceDetailRecord>();

			for (int i = 0; i <= frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord
					.getDetailTable().Rows().size() - 1; i++) {
				// Deleted and Detached rows are skipped here.
				if (frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord
						.getDetailTable().Rows().get(i).DataRowState() != Enumeration.DataRowState.Deleted
						&& frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord
						.getDetailTable().Rows().get(i).DataRowState() != Enumeration.DataRowState.Detached) {
					CSGNInvoiceDetailRecord CSGNInvoiceDetailRecord_ = new CSGNInvoiceDetailRecord(
							frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord
									.getDetailTable().Rows().get(i),
							Enumeration.DocumentMode.None, null);

					ARecord.add(CSGNInvoiceDetailRecord_);
				}
			}
			gvRecord.setAdapter(new CSGNInvoiceDetailAdapter(this, ARecord));
			((BaseAdapter) gvRecord.getAdapter()).notifyDataSetChanged();

		} catch (Exception ex) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			// Matches the constant that both onClick and onItemClick pass to ShowDialog, compared
			// by ordinal.
			if (requestCode == Enumeration.IngeniousDialogResult.ConsignmentDetailDocument
					.ordinal()) {
				// Validate the request code is the same with your intent so
				// that to get the
				// Retrieve Data
				if (resultCode == Activity.RESULT_OK) {

					ARecord = new ArrayList<CSGNInvoiceDetailRecord>();

					double dblTotal = 0;
					double dblTax = 0;

					// Only display non-deleted data
					for (DataRow _row : frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord
							.getDetailTable().Rows()) {
						// A row that throws while being read is skipped, leaving it out of both
						// the list and the sums, and the loop goes on.
						try {
							if (_row.DataRowState() == Enumeration.DataRowState.Deleted) {
								continue;
							}
							if (_row.DataRowState() == Enumeration.DataRowState.Detached) {
								continue;
							}

							CSGNInvoiceDetailRecord SDSDetailRecord = new CSGNInvoiceDetailRecord(
									_row, Enumeration.DocumentMode.None, null);

							ARecord.add(SDSDetailRecord);

							// Sums over the shown rows only. For example, two rows with sub-totals
							// 10 and 5.5 and taxes 0.6 and 0.33 give a Total of 15.5 and a Tax of
							// 0.93.
							dblTotal = dblTotal + SDSDetailRecord.getSubTotal();
							dblTax = dblTax + SDSDetailRecord.getTax();

						} catch (Exception ex) {

						} finally {

						}
					}
					gvRecord.setAdapter(new CSGNInvoiceDetailAdapter(this, ARecord));
					((BaseAdapter) gvRecord.getAdapter()).notifyDataSetChanged();

					// Written onto the shared master record, replacing the totals it held before.
					frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.setTotal(dblTotal);
					frmCSGNTabDocumentMaster.ConsignmentInvoiceRecord.setTax(dblTax);

				}
			}

		} catch (Exception ex) {
			System.out.print(ex.getMessage());
		}
	}

	@Override
	public void onClick(View view) {

		try {
			IngeniousIntentForm IDetail = new IngeniousIntentForm(this,
					frmCSGNInvoiceDetailEdt.class);
			// Append mode with no ID set opens the editor for a new detail row.
			IDetail.setDocMode(Enumeration.DocumentMode.Append);
			IDetail.setDocType("IVDTL");
			IDetail.ShowDialog(Enumeration.IngeniousDialogResult.ConsignmentDetailDocument);

		} catch (Exception ex) {

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Negative positions are ignored rather than used as an index into ARecord.
		if (position < 0) {
			return;
		}

		try {
			CSGNInvoiceDetailRecord CSGNSDSDetailRecord = ARecord.get(position);

			IngeniousIntentForm IDetail = new IngeniousIntentForm(this,
					frmCSGNInvoiceDetailEdt.class);
			IDetail.setDocMode(Enumeration.DocumentMode.Edit);
			IDetail.setDocType("IVDTL");
			// The row's DtlKey is cast to int for setID.
			IDetail.setID((int) CSGNSDSDetailRecord.getDtlKey());

			IDetail.ShowDialog(Enumeration.IngeniousDialogResult.ConsignmentDetailDocument);

		} catch (Exception ex) {

		}
	}

}
