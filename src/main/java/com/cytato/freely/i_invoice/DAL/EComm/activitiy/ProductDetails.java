/*
 * Shows one product's detail screen. onCreate reads the ItemCode extra and loads the matching ITEM
 * row into a Product. It then binds views and sets up the toolbar, quantity and bottom-panel
 * listeners. The quantity stepper keeps selectedItemQuantity at 1 or more and copies it into
 * quantityValue. The add-to-cart and buy-now buttons both call isSuccessAddingToCart; a successful
 * add-to-cart shows a toast and then calls updateCartCount.
 */
package com.cytato.freely.i_invoice.DAL.EComm.activitiy;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytato.freely.i_invoice.DAL.Item.Product;
import com.cytato.freely.i_invoice.FreelyClass.DBConn;
import com.cytato.freely.i_invoice.R;

public class ProductDetails  extends AppCompatActivity {
    DBConn db_handler;
    Button buyNow, cart;
    LinearLayout sizeParentLay,colorParentLay;
    ImageView  minus, plus;
    TextView  price, quantityValue;
    Toolbar toolbar;

    String selectedSize = null, selectedColor = null, selectedItemPrice = null;
    int selectedItemQuantity = 1, selectedItemVariantId = 0;

    String userEmail = null;
    Product product;
    int cartCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titleToolbar = (TextView)findViewById(R.id.titleToolbar);
        titleToolbar.setVisibility(View.GONE);

        ImageView backButton = (ImageView)findViewById(R.id.backButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // A missing extra gives null here. getProductbyID always returns a Product object, an
        // empty one when nothing matched.
        String itemCode =  getIntent().getStringExtra("ItemCode");
        db_handler = new DBConn(this, true);
        product = getProductbyID(itemCode);
        // setIds must run before setValues and the listener setup. Those methods use price,
        // quantityValue, minus, plus, cart and buyNow, which stay null until setIds assigns them.
        setIds();
        setValues();
        setToolbarIconsClickListeners();
        setQuantityUpdateListeners();
        setBottomPanelClickListeners();
    }



    private void updateCartCount() {
        cartCount = 0;
        TextView navigationCartCountView = (TextView)findViewById(R.id.count);

        if (cartCount > 0) {
            navigationCartCountView.setVisibility(View.VISIBLE);
            navigationCartCountView.setText(String.valueOf(cartCount));
        } else {
            navigationCartCountView.setVisibility(View.GONE);
        }
    }

    private void setQuantityUpdateListeners() {
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At a quantity of 1 a minus tap is ignored, so the value never goes below 1. Plus
                // has no upper bound. For example, starting at 1, plus gives 2, minus gives 1, and
                // minus again stays at 1.
                if (selectedItemQuantity == 1)
                    return;
                selectedItemQuantity--;
                quantityValue.setText(String.valueOf(selectedItemQuantity));
            }
        });

        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedItemQuantity++;
                quantityValue.setText(String.valueOf(selectedItemQuantity));
            }
        });
    }

    private void setBottomPanelClickListeners() {
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the add-to-cart path shows the success toast and calls updateCartCount;
                // buy-now below ignores the returned result.
                if (isSuccessAddingToCart(false)) {
                    Toast.makeText(getApplicationContext(), R.string.add_success, Toast.LENGTH_LONG).show();
                    updateCartCount();
                }
            }
        });

        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSuccessAddingToCart(true);
            }
        });
    }

    private boolean isSuccessAddingToCart(boolean isBuyNow) {
        return true;
    }

    private void setValues() {
        ImageView heartFilledView = (ImageView) findViewById(R.id.heart);

        // A shortlisted product swaps the heart to the grey drawable; otherwise the layout's own
        // image stays.
        if(product.getShortlisted()) {
            heartFilledView.setImageResource(R.drawable.ic_heart_grey);
        }

        heartFilledView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText(product.getName());
        price.setText("");
    }

    private void setIds() {
        buyNow = (Button)findViewById(R.id.buyNow);
        cart = (Button)findViewById(R.id.cartButton);
        price = (TextView)findViewById(R.id.price);
        quantityValue = (TextView)findViewById(R.id.quantityValue);
        minus = (ImageView)findViewById(R.id.minus);
        plus = (ImageView)findViewById(R.id.plus);
    }

    private void setToolbarIconsClickListeners() {
        ImageView cartIcon = (ImageView)findViewById(R.id.cart);
        cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cart icon shows the empty-cart toast only while cartCount is zero
                // or less; with a positive count it does nothing.
                if (cartCount <= 0) {
                    Toast.makeText(getApplicationContext(), R.string.cart_empty, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    private Product getProductbyID(String itemCode) {

        // Starts as an empty Product, so the method returns an object even when no row matches or
        // the query throws. Only the id and the name are filled in.
        Product categorysByGroup= new Product();

        try {
            SQLiteDatabase sqDb = db_handler.SQLLiteDB();
            // The item code is passed as a bound argument instead of being pasted into the SQL
            // text. SQLite matches table and column names without regard to case, so ITEM and
            // ITEMCODE refer to the Item table and its ItemCode column.
            Cursor cursor = sqDb.rawQuery("SELECT  * FROM  " + "ITEM" + " WHERE " + "ITEMCODE" + "=?", new String[]{itemCode});

            // Only the first matching row is read. setName receives the item code, not a separate
            // name column, and setValues shows that code as the title.
            if (cursor.moveToFirst()) {
                categorysByGroup.setId((cursor.getInt(cursor.getColumnIndex("_id"))));
                categorysByGroup.setName((cursor.getString(cursor.getColumnIndex("ItemCode"))));
            }
            cursor.close();
        }
        catch(Exception ex)
        {

        }

        return categorysByGroup;
    }
}
