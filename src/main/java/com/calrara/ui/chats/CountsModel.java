package com.calrara.ui.chats;

/**
 * A message count of the contact list. ContactsActivity keeps a list of these and reads none of
 * their members.
 */
public class CountsModel {
}
