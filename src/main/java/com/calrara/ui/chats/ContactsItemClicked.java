/*
 * Callbacks an adapter calls when a contact, visitor, email or phone item is tapped;
 * ContactsActivity implements all four.
 */
package com.calrara.ui.chats;

public interface ContactsItemClicked {
    void onContactsItemClicked(String senderId, String receiverId, String url, String fullName, String phone, String email, String plan_id, int unread_count);

    void onVisitorItemClick(String listingId);
    void onEmailClick(String email);
    void onPhoneClick(String mobile);

}
