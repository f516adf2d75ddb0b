/*
 * Callback for a tapped image, given the image list and the tapped index.
 */
package com.calrara.ui.propertydetails;

import java.util.ArrayList;

public interface DisplayFullImageClicked {
    void onImageClicked(ArrayList<String> img, int position);
}
