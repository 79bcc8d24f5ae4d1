/*
 * Holds one grid item: an id, a name, a price range text and a shortlisted flag. They start as 0,
 * empty strings and false, so a freshly made Product gives no null text to the grid.
 */
package com.cytato.freely.i_invoice.DAL.Item;

/**
 * One item shown in the product grid. The name holds the item code.
 */
public class Product {
    private int id = 0;
    private String name = "";
    private String price_range = "";
    private boolean shortlisted = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public boolean getShortlisted() {
        return shortlisted;
    }
}
