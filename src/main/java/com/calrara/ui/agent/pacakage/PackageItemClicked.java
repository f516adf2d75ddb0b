/*
 * Receives a package's name, id, quantity, total and per-unit price when it is added.
 */
package com.calrara.ui.agent.pacakage;

public interface PackageItemClicked {

    public void onPackageAddClick(String deviceN,String deviceId,int permQty,int totalPrice,int perUnitPrice);
}
