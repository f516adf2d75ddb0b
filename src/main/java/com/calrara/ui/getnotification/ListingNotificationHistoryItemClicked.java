/*
 * Callbacks a listing notification row uses to report a delete or a tap.
 */
package com.calrara.ui.getnotification;

public interface ListingNotificationHistoryItemClicked {
    void onDeleteClick(NotificationModel model);

    void onItemClick(NotificationModel model);
}
