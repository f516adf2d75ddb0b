package com.calrara.ui.agent.pacakage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cart item: a package, how many of it, its per-unit and total price and the package group it
 * belongs to (listing, agent, developer or project). The draft order comes back as a list of
 * these. toString() is the item as buyPackages(items) sends it, the fields joined by "_" in the
 * order pkgId_qty_unitPrice_type_total (e.g. "12_3_170_listing_510"); PackageActivity joins the
 * items with ",".
 */
public class OrderModel {

    @SerializedName("pkg_id")
    @Expose
    private String pkgId;
    @SerializedName("pkg_name")
    @Expose
    private String pkgName;
    @SerializedName("pkg_qty")
    @Expose
    private String pkgQty;
    /**
     * No getter; the unit price only leaves this object through toString().
     */
    @SerializedName("unit_price")
    @Expose
    private String unitPrice;
    @SerializedName("total_price")
    @Expose
    private String totalPrice;
    @SerializedName("package_for")
    @Expose
    private String type;

    /**
     * Nothing checks that totalPrice equals qty times unitPrice; the caller sets it, e.g. "3" x
     * "170" gives "510".
     */
    public OrderModel(String pkgId, String pkgName, String pkgQty, String unitPrice, String totalPrice, String type) {
        this.pkgId = pkgId;
        this.pkgName = pkgName;
        this.pkgQty = pkgQty;
        this.unitPrice = unitPrice;
        this.totalPrice = totalPrice;
        this.type = type;
    }

    public String getPkgId() {
        return pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPkgQty() {
        return pkgQty;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Field order is part of the format; no field may contain "_" or ",", or the joined cart
        // string splits wrongly.
        return pkgId + "_" + pkgQty + "_" + unitPrice + "_" + type + "_" + totalPrice;
    }
}
