/*
 * Callback that receives the three chosen heading levels after each tap.
 */
package com.calrara.ui.listsearch.simple;

public interface MultiHeadingItemClicked {
    void onMultiHeadingSelectionClicked(String headingFirst, String headingSecond, String headingThird);
}
