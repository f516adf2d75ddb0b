/*
 * Receives each checked or unchecked label together with the adapter's type string.
 */
package com.calrara.ui.listadd.addupdateproperty;

public interface CheckedClickedItem {
    void onChecked(String item, String type);

    void onUnchecked(String item, String type);
}
