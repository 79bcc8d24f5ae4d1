/*
 * Wraps one delivery-order master row and sends its detail work to the owning command's current
 * DeliveryOrderDetailCommand. The command replaces that detail command on each EditRecord or
 * AddNewRecord, so a record's detail calls act on the master that the command opened last. Save
 * writes the master and then the detail lines.
 */
package com.cytato.freely.i_invoice.DAL.DeliveryOrder;

import com.cytato.freely.i_invoice.DAL.DeliveryOrderDetail.DeliveryOrderDetailRecord;
import com.cytato.freely.i_invoice.FreelyClass.Enum.Enumeration;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataRow;
import com.cytato.freely.i_invoice.FreelyClass.FreelyDataSet.DataTable;

public class DeliveryOrderRecord extends DeliveryOrderRow {
	private DeliveryOrderCommand _DeliveryOrderCommand;
	
	public DataTable getDetailTable()  {
		return _DeliveryOrderCommand.getDeliveryOrderDetailCommand().getDataTable();
	}
	
	public DeliveryOrderRecord(DataRow _dataRow,Enumeration.DocumentMode pDocumentMode,DeliveryOrderCommand DeliveryOrderCommand) {
		super(_dataRow);
		// With a null row, _DeliveryOrderCommand stays null.
		if (_dataRow == null)
			return;
		
		try {
			_DeliveryOrderCommand = DeliveryOrderCommand;
		
			// Only Append mode takes a fresh DocKey from the adapter; Edit mode keeps the stored
			// key.
			if (pDocumentMode == Enumeration.DocumentMode.Append) {
				this.setDocKey(_DeliveryOrderCommand.getSQLLiteDataAdapter().GetNextRecordID());
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	
	public void Save() {
		try {
		
			// The master is saved before its detail lines, and any failure is rethrown unchecked.
			_DeliveryOrderCommand.Save();
			_DeliveryOrderCommand.getDeliveryOrderDetailCommand().Save();
		
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	public DeliveryOrderDetailRecord NewDetail() {
		
		try {
			// Any failure while adding a line returns null instead of a detail record.
			return _DeliveryOrderCommand.getDeliveryOrderDetailCommand().AddNewRecord(this);	
		} catch (Exception e) {
			return null;
		}
		
		
	}
	
	public DeliveryOrderDetailRecord EditDetail(long DtlKey) {

		try {
			return _DeliveryOrderCommand.getDeliveryOrderDetailCommand().EditRecord(DtlKey);
			
		} catch (Exception e) {
			return null;
		}
		
		
	}

	public void DeleteDetail(long DtlKey) {
		
		try {
			
			// Keys below zero are ignored.
			if (DtlKey > -1) {
				
				// The loop runs backwards and skips rows already marked Deleted, so each line is
				// deleted only once.
				for (int i = getDetailTable().Rows().size() - 1; i>=0; i--) {
					if (getDetailTable().Rows().get(i).DataRowState() != Enumeration.DataRowState.Deleted) {
						int index = getDetailTable().getColumnIndex("DtlKey");
						Object obj = (getDetailTable().Rows().get(i)).getColumns().get(index).getValue();
						// The key is parsed from its string form, so an Integer or a Long value
						// compares the same way.
						long DtlKeyltr = Long.parseLong(obj.toString());
	
						if (DtlKeyltr == DtlKey)
							getDetailTable().Rows().get(i).Delete();
					}
				}
			}
			

		} catch (Exception e) {
		}
	}

	
	
}
