/*
 * Keeps five strings for one item, set once by the constructor; only d, val_buy and val_sale have
 * getters.
 */
package com.ixbelor.notifchang;

public class list_item {
    private String id;
    private String d;
    private String val_buy;
    private String curr;
    private String val_sale;

    /**
     * Takes curr before val_buy and val_sale, an order unlike the field declarations.
     */
    public list_item(String id, String d, String curr, String val_buy, String val_sale) {
        this.id = id;
        this.d = d;
        this.curr = curr;
        this.val_buy = val_buy;
        this.val_sale = val_sale;
    }

    public String getD() {
        return d;
    }

    public String getVal_buy() {
        return val_buy;
    }

    public String getVal_sale() {
        return val_sale;
    }
}
