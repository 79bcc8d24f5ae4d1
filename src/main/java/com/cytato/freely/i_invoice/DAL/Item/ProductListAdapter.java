/*
 * Feeds a grid with Product cells. getCount, getItem and getItemId read the caller's list. getView
 * fills each cell's title with the item code and its price with the price range text, then
 * attaches a click listener. That listener holds the cell's Product and the adapter's context, and
 * starts ProductDetails from that context.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytato.freely.i_invoice.DAL.EComm.activitiy.ProductDetails;
import com.cytato.freely.i_invoice.R;

import java.util.List;

/**
 * Grid cells of the product list. Tapping a cell opens ProductDetails for its item code.
 */
public class ProductListAdapter extends BaseAdapter {
    /**
     * Used both to get the inflater and to start ProductDetails on a tap.
     */
    private Context context;
    private List<Product> productList;
    private LayoutInflater inflater;

    public ProductListAdapter(Context context, List<Product> products) {
        this.context = context;
        this.productList = products;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The product's own id is used, not its position. Products left at the default id of 0 all
        // share that id.
        return productList.get(position).getId();
    }

    public class Holder {
        TextView title;
        TextView price;
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h = new Holder();
        View itemView = inflater.inflate(R.layout.freely_ecom_product_griditem, null);
        h.title = (TextView) itemView.findViewById(R.id.title);
        h.price = (TextView) itemView.findViewById(R.id.price);

        // Final so the click listener keeps this cell's product, whatever the position points to
        // later.
        final Product product = productList.get(position);
        h.title.setText(product.getName());
        h.price.setText(product.getPrice_range());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ProductDetails looks the item up by the "ItemCode" extra.
                Intent intent = new Intent(context, ProductDetails.class);
                intent.putExtra("ItemCode", product.getName());
                context.startActivity(intent);
            }
        });

        return itemView;
    }
}
