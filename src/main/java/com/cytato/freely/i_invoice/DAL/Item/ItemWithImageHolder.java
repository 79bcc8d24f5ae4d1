/*
 * Groups package-visible references to one item cell's image views and its price and description
 * text views.
 */
package com.cytato.freely.i_invoice.DAL.Item;

import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;

public class ItemWithImageHolder {
    SmartImageView imgSmartImageView;
    ImageView imageInListView;
    TextView txtPrice;
    TextView txtDescription;
    TextView textInListView;
}
