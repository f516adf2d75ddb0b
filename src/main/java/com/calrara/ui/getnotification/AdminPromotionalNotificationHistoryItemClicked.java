/*
 * Callback that takes the link of a promotional image.
 */
package com.calrara.ui.getnotification;

public interface AdminPromotionalNotificationHistoryItemClicked {
    void onPromotionaImageClick(String imageLink);
}
