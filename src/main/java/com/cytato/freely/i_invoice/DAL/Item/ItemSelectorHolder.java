/*
 * Plain holder for one item row's widgets plus a free Tag. ItemSelectorAdapter2 stores the bound
 * ItemRecord in Tag and the holder in the row view's tag, so listeners can find the row's current
 * record.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

public class ItemSelectorHolder {
	
	public int ID ;
	public View CurrentView;
	public TableRow drItemTitle;
	public ImageView btnPlus;
	public ImageView btnMinus;
	public TextView ItemCode;
	public TextView Description;
	public TextView ItemColumn;
	public TextView BarCode;
	public TextView UOM;
	public TextView UnitPrice;
	public CheckBox IsSelect;
	public EditText Qty;
	public EditText StockStatus;
	private Object Tag;
	public Object getTag() {return Tag;}
	public void setTag(Object ATag) { Tag = ATag;}

}
