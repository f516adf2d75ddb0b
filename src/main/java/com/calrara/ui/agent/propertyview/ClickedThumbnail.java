/*
 * Callback that receives the image entry whose thumbnail label was tapped.
 */
package com.calrara.ui.agent.propertyview;

public interface ClickedThumbnail {
    void onImageClicked(String image);
}
