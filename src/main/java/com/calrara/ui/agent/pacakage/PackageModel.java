/*
 * Holds one package as Gson parses it from JSON, with each field bound to its JSON key by
 * @SerializedName. Every value is kept as a String, prices and percentages included, so code that
 * does arithmetic with them must parse them first. @Expose only takes effect if the Gson instance
 * is built to exclude fields that lack it.
 */
package com.calrara.ui.agent.pacakage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageModel {

    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Package identifier that the adapter compares with OrderModel ids to prefill existing orders;
     * it is a separate field from id.
     */
    @SerializedName("pkg_id")
    @Expose
    private String pkgId;
    @SerializedName("pkg_name")
    @Expose
    private String pkgName;
    /**
     * Integer price per unit in text form, which the adapter parses with Integer.parseInt.
     */
    @SerializedName("unit_price")
    @Expose
    private String unitPrice;
    @SerializedName("pkg_status")
    @Expose
    private String pkgStatus;
    /**
     * Discount percentage as an integer string; the adapter multiplies the unit price by it and
     * divides by 100.
     */
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("discount_name")
    @Expose
    private String discountName;
    /**
     * Compared case-insensitively with "disabled"; any other value turns the discount on in the
     * adapter.
     */
    @SerializedName("discount_status")
    @Expose
    private String discountStatus;
    @SerializedName("about_package")
    @Expose
    private String aboutPackage;
    @SerializedName("package_for")
    @Expose
    private String packageFor;
    /**
     * Shown in the row, and an empty value is replaced by a placeholder message.
     */
    @SerializedName("package_desc")
    @Expose
    private String packageDesc;
    @SerializedName("package_icon")
    @Expose
    private String packageIcon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getPkgStatus() {
        return pkgStatus;
    }

    public void setPkgStatus(String pkgStatus) {
        this.pkgStatus = pkgStatus;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountName() {
        return discountName;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public String getDiscountStatus() {
        return discountStatus;
    }

    public void setDiscountStatus(String discountStatus) {
        this.discountStatus = discountStatus;
    }

    public String getAboutPackage() {
        return aboutPackage;
    }

    public void setAboutPackage(String aboutPackage) {
        this.aboutPackage = aboutPackage;
    }

    public String getPackageFor() {
        return packageFor;
    }

    public void setPackageFor(String packageFor) {
        this.packageFor = packageFor;
    }

    public String getPackageDesc() {
        return packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        this.packageDesc = packageDesc;
    }

    public String getPackageIcon() {
        return packageIcon;
    }

    public void setPackageIcon(String packageIcon) {
        this.packageIcon = packageIcon;
    }

    /**
     * Gson sets fields directly by reflection, so these plain accessors are only for Java callers.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
