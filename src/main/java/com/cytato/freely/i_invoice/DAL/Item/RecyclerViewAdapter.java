/*
 * Feeds a RecyclerView that lets the user pick item quantities. Each non-null ItemRecord in
 * mItemList becomes a row with plus and minus buttons, and each null entry becomes a loading row.
 * Tapping plus or minus changes the record's quantity by one, and a long press opens a dialog to
 * type a quantity, which is negated for minus. Every change is mirrored into QtyRecords, keyed by
 * item code plus UOM, and at bind time that list decides whether a row keeps its original
 * background or is colored by the sign of its quantity. Button tags carry the row's
 * ItemSelectorHolder, whose own tag is set to the bound record in populateItemRows; that chain is
 * how the click handlers reach the record.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytato.freely.i_invoice.FreelyUltis.Convertion;
import com.cytato.freely.i_invoice.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder picks the layout from
     * them.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    /**
     * Rows to show; a null entry stands for a loading placeholder rather than an item.
     */
    public List<ItemRecord> mItemList;
    Context AContext ;
    /**
     * Records whose quantity was changed through the buttons or the dialog, with at most one entry
     * per item code and UOM pair because every handler matches before it appends.
     */
    List<ItemRecord> QtyRecords;
    /**
     * QtyRecords starts empty, so every row shows its default background until one of its buttons
     * is used.
     */
    public RecyclerViewAdapter(Context AContext,List<ItemRecord> mItemList) {
        this.AContext = AContext;
        this.mItemList = mItemList;
        this.QtyRecords =  new ArrayList<>();
    }



    /**
     * Inflates the item row layout for VIEW_TYPE_ITEM and the loading layout for any other value.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemselectorbrw, parent, false);
            return new ItemViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }

    }

    /**
     * Dispatches on the holder class that onCreateViewHolder created, not on the view type
     * directly.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            populateItemRows((ItemViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            showLoadingView((LoadingViewHolder) holder, position);
        }

    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot yields the loading type; for example, a list [A, B, null] shows two item
        // rows followed by one loading row.
        return mItemList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Holds one item row's views and handles both short and long presses on that row's plus and
     * minus buttons.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView tvItem;
        ItemSelectorHolder AHolder ;
        Drawable DefaultBackground;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // tvItem and AHolder.ItemCode refer to the same TextView.
            tvItem = (TextView) itemView.findViewById(R.id.txtItemCode);
            AHolder = new ItemSelectorHolder();
            AHolder.ItemCode = (TextView)itemView.findViewById(R.id.txtItemCode);
            AHolder.UnitPrice = (TextView)itemView.findViewById(R.id.txtUnitPrice);
            AHolder.Description = (TextView)itemView.findViewById(R.id.txtDesc);
            AHolder.UOM = (TextView)itemView.findViewById(R.id.txtUOM);
            AHolder.Qty = (EditText)itemView.findViewById(R.id.txtQty);
            AHolder.StockStatus = (EditText)itemView.findViewById(R.id.txtStockStatus);
            AHolder.btnPlus = (ImageView)itemView.findViewById(R.id.btnPlus);
            AHolder.btnMinus = (ImageView)itemView.findViewById(R.id.btnMinus);
            // Both buttons share this holder's listeners; onClick and onLongClick tell them apart
            // by view id.
            AHolder.btnPlus.setOnClickListener(this);
            AHolder.btnPlus.setOnLongClickListener(this);
            AHolder.btnMinus.setOnClickListener(this);
            AHolder.btnMinus.setOnLongClickListener(this);
            // The holder is stored on both buttons because the listeners only receive the clicked
            // view; through the holder they reach the row's fields, and through the holder's tag
            // they reach its record.
            AHolder.btnPlus.setTag(AHolder);
            AHolder.btnMinus.setTag(AHolder);
            AHolder.CurrentView = itemView;
            // Saved so populateItemRows can restore the layout's own background on recycled rows
            // that are no longer highlighted.
            DefaultBackground = itemView.getBackground();
        }

        @Override
        public void onClick(View view) {
            try {
                // The record comes from the holder's tag, which populateItemRows sets for the row
                // currently bound.
                ItemSelectorHolder AHolder = (ItemSelectorHolder) view.getTag();
                ItemRecord ARows = (ItemRecord) AHolder.getTag();
                boolean HaveFound = false;
                if(view.getId() == R.id.btnPlus){
                    // Plus adds exactly one, so a quantity of 2.00 becomes 3.00.
                    ARows.setQty(ARows.getQty() + 1);

                    // Looks for an entry with the same item code and UOM and copies the new
                    // quantity into it. If none is found, the record itself is appended, so one
                    // pair never gets two entries.
                    for(int i=0;i<=QtyRecords.size()-1;i++){
                        String ItemCode = QtyRecords.get(i).getItemCode();
                        String UOM = QtyRecords.get(i).getUOM();
                        if(ItemCode.equals(ARows.getItemCode()) && UOM.equals(ARows.getUOM())){
                            QtyRecords.get(i).setQty(ARows.getQty());
                            HaveFound = true;
                            break;
                        }
                    }
                    if(HaveFound == false){
                        QtyRecords.add(ARows);
                    }
                }else if(view.getId() == R.id.btnMinus){

                    // Minus subtracts one with no lower bound, so 0 becomes -1.
                    ARows.setQty(ARows.getQty() - 1);

                    for(int i=0;i<=QtyRecords.size()-1;i++){
                        String ItemCode = QtyRecords.get(i).getItemCode();
                        String UOM = QtyRecords.get(i).getUOM();
                        if(ItemCode.equals(ARows.getItemCode()) && UOM.equals(ARows.getUOM())){
                            QtyRecords.get(i).setQty(ARows.getQty());
                            HaveFound = true;
                            break;
                        }
                    }
                    if(HaveFound == false){
                        QtyRecords.add(ARows);
                    }
                }

                // Shows the quantity with two decimals and colors the row by sign: one color above
                // zero, another at zero or below.
                AHolder.Qty.setText(String.format("%.2f",ARows.getQty()));
                if(ARows.getQty()>0){
                    AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
                }else{
                    AHolder.CurrentView.setBackgroundColor(Color.parseColor("#cfd8dc"));
                }


            } catch (Exception ex) {
            }
        }

        /**
         * Returns true so the long press is consumed and no short click follows it.
         */
        @Override
        public boolean onLongClick(View view) {
            ItemSelectorHolder AHolder = (ItemSelectorHolder) view.getTag();
            ItemRecord ARows = (ItemRecord) AHolder.getTag();
            if(view.getId() == R.id.btnPlus){

                // Opens a numeric dialog; on Ok the typed value replaces the quantity rather than
                // adding to it, so typing 5 gives 5.00 whatever the quantity was before.
                AlertDialog.Builder builder = new AlertDialog.Builder(AContext);
                builder.setTitle("Key In Qty");
                final EditText input = new EditText(AContext);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setRawInputType(Configuration.KEYBOARD_12KEY);
                builder.setView(input);

                // Set up the buttons
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ARows.getQty();
                        // Convertion.StrToDbl turns the typed text into the new quantity. The list
                        // update below follows the same match-or-append rule as a short click.
                        ARows.setQty(Convertion.StrToDbl(input.getText().toString()));
                        AHolder.Qty.setText(String.format("%.2f",ARows.getQty()));
                        if(ARows.getQty()>0){
                            AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
                        }else{
                            AHolder.CurrentView.setBackgroundColor(Color.parseColor("#cfd8dc"));
                        }
                        boolean HaveFound = false;
                        for(int i=0;i<=QtyRecords.size()-1;i++){
                            String ItemCode = QtyRecords.get(i).getItemCode();
                            String UOM = QtyRecords.get(i).getUOM();
                            if(ItemCode.equals(ARows.getItemCode()) && UOM.equals(ARows.getUOM())){
                                QtyRecords.get(i).setQty(ARows.getQty());
                                HaveFound = true;
                                break;
                            }
                        }
                        if(HaveFound == false){
                            QtyRecords.add(ARows);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
            }else if(view.getId() == R.id.btnMinus){
                // Same dialog as for plus, but the entered value is stored negated.
                AlertDialog.Builder builder = new AlertDialog.Builder(AContext);
                builder.setTitle("Key In Qty");
                final EditText input = new EditText(AContext);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setRawInputType(Configuration.KEYBOARD_12KEY);
                builder.setView(input);

                // Set up the buttons
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ARows.getQty();
                        // Because of the negation, typing 5 stores -5.00 and the row takes the
                        // zero-or-below color.
                        ARows.setQty(Convertion.StrToDbl(input.getText().toString())*-1);
                        AHolder.Qty.setText(String.format("%.2f",ARows.getQty()));
                        if(ARows.getQty()>0){
                            AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
                        }else{
                            AHolder.CurrentView.setBackgroundColor(Color.parseColor("#cfd8dc"));
                        }
                        boolean HaveFound = false;
                        for(int i=0;i<=QtyRecords.size()-1;i++){
                            String ItemCode = QtyRecords.get(i).getItemCode();
                            String UOM = QtyRecords.get(i).getUOM();
                            if(ItemCode.equals(ARows.getItemCode()) && UOM.equals(ARows.getUOM())){
                                QtyRecords.get(i).setQty(ARows.getQty());
                                HaveFound = true;
                                break;
                            }
                        }
                        if(HaveFound == false){
                            QtyRecords.add(ARows);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.show();
            }
            // show() does not wait for the dialog, so this runs at once with the quantity from
            // before any input; the Ok handler repaints the row later.
            AHolder.Qty.setText(String.format("%.2f",ARows.getQty()));
            if(ARows.getQty()>0){
                AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
            }else{
                AHolder.CurrentView.setBackgroundColor(Color.parseColor("#cfd8dc"));
            }
            return true;
        }
    }

    /**
     * Holder for null list entries; it only looks up the progress bar.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Fills an item row from its record and attaches the record to the holder's tag for the click
     * handlers.
     */
    private void populateItemRows(ItemViewHolder holder, int position) {
        ItemRecord ARows = mItemList.get(position);
        holder.tvItem.setText(ARows.getItemCode());
        holder.AHolder.setTag(ARows);

        holder.AHolder.Description.setText(ARows.getDescription());

        holder.AHolder.UOM.setText(ARows.getUOM());
        // A zero quantity is shown as blank rather than 0.00.
        if(ARows.getQty()==0){
            holder.AHolder.Qty.setText("");
        }else{
            holder.AHolder.Qty.setText(String.format("%.2f",ARows.getQty()));
        }
        holder.AHolder.UnitPrice.setText(String.format("%.2f",ARows.getUnitPrice()));
        // Recycled views can still carry another row's color, so records not in QtyRecords get the
        // saved default background back. Records in QtyRecords are colored by the sign of their
        // quantity, as in the click handlers.
        if(!QtyRecords.contains(ARows)){
            holder.AHolder.CurrentView.setBackgroundDrawable(holder.DefaultBackground);
        }else if(ARows.getQty()>0){
            holder.AHolder.CurrentView.setBackgroundColor(Color.parseColor("#BBDEFB"));
        }else{
            holder.AHolder.CurrentView.setBackgroundColor(Color.parseColor("#cfd8dc"));
        }


    }

    private void showLoadingView(LoadingViewHolder holder, int position) {

    }

}
