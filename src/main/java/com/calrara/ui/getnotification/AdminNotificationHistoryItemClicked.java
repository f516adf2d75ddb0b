/*
 * Callbacks a notification history row uses to report a tap or a delete on its model.
 */
package com.calrara.ui.getnotification;

public interface AdminNotificationHistoryItemClicked {
    void onActiveUserListingClick(AdminToActiveUserModel model);

    void onActiveUserDeleteClick(AdminToActiveUserModel model);

}
