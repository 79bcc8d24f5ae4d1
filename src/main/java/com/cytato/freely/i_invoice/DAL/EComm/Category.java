package com.cytato.freely.i_invoice.DAL.EComm;

/**
 * One item group shown as a category.
 */
public class Category {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
