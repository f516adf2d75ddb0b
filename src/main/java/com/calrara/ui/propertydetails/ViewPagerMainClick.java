/*
 * Callback for a tap on the main pager, given the image list and an int.
 */
package com.calrara.ui.propertydetails;

import java.util.List;

public interface ViewPagerMainClick {
    void onPagerClick(List<String> img, int position);
}
