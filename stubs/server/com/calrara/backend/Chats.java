package com.calrara.backend;

import static com.calrara.backend.Backend.eq;
import static com.calrara.backend.Backend.fail;
import static com.calrara.backend.Backend.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: the chats. Users write to each other about a listing, a project or
 * an agent, visitors without an account write to a holder with their name, e-mail and phone; the
 * contact list, a conversation (with the other side's online status), its unread messages and the
 * count of new messages are read from the messages table.
 * <p>
 * The app sends a message with its writer in receiver_id and the one it goes to in sender_id (a
 * visitor's e-mail stands in the writer's place), and shows as its user's own messages those whose
 * sender_id is not his: messages are stored and answered the same way round.
 */
final class Chats {

    static final String MESSAGES = "messages";

    private static final String NO_CHAT = "No Chat avaliable ";

    private Chats() {
    }

    static void register(Backend b) {
        b.on("sendMessage", r -> send(b, r));
        b.on("fetchMessages", r -> {
            String userId = r.get("user_id");
            String otherId = r.get("sender_id");
            Map<String, Object> user = user(b, userId);
            if (user != null) {
                user.put("active", "Active");
            }
            List<Map<String, Object>> chat = new ArrayList<>();
            for (Map<String, Object> row : b.table(MESSAGES)) {
                if (between(row, userId, otherId)) {
                    chat.add(0, row);
                }
            }
            List<Map<String, Object>> page = page(chat, r.integer("minlist"), r.integer("maxlist"));
            if (page.isEmpty()) {
                return fail(NO_CHAT);
            }
            List<Map<String, Object>> replies = new ArrayList<>();
            for (Map<String, Object> row : page) {
                replies.add(new LinkedHashMap<>(row));
            }
            markRead(b, userId, otherId);
            return ok(replies, status(b, otherId));
        });
        b.on("serviceChatCall", r -> {
            List<Map<String, Object>> unread = new ArrayList<>();
            for (Map<String, Object> row : unread(b, r.get("user_id"), r.get("sender_id"))) {
                unread.add(0, new LinkedHashMap<>(row));
            }
            if (unread.isEmpty()) {
                return fail("No UnRead  Chat avaliable ");
            }
            markRead(b, r.get("user_id"), r.get("sender_id"));
            return ok(unread, status(b, r.get("sender_id")));
        });
        b.on("getContactList", r -> contacts(b, r));
        b.on("fetchMessageNotification", r -> {
            int count = unread(b, r.get("user_id"), null).size();
            return count == 0 ? fail("No New Messages ") : ok(String.valueOf(count));
        });
    }

    /**
     * Stores the message with its photos' names (comma-separated) and the name of the listing it
     * is about; a visitor's message keeps his name, e-mail and phone. Answers the stored message.
     */
    private static Backend.Reply send(Backend b, Backend.Request r) {
        if (user(b, r.get("sender_id")) == null) {
            return fail("No user found against this id");
        }
        List<String> images = new ArrayList<>();
        for (Backend.Upload upload : r.uploads("img_name[]")) {
            if (upload.isFile()) {
                images.add(upload.baseName());
            }
        }
        Map<String, Object> listing = b.first(Listings.LISTINGS, eq("listing_id", r.get("listing_id")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("sender_id", r.get("sender_id"));
        row.put("receiver_id", r.get("receiver_id"));
        row.put("listing_id", r.get("listing_id"));
        row.put("listing_name", listing == null ? "" : listing.get("listing_title"));
        row.put("inquiry", r.get("msg"));
        row.put("img_chat", String.join(",", images));
        row.put("created_at", Listings.now());
        row.put("read", "0");
        if (user(b, r.get("receiver_id")) == null) {
            row.put("sender_full_name", r.get("name"));
            row.put("sender_email", r.get("email"));
            row.put("sender_phone", r.get("phone"));
        }
        b.insert(MESSAGES, "id", row);
        return ok(new LinkedHashMap<>(row));
    }

    /**
     * One entry for each user or visitor the user has a conversation with, the latest first: its
     * last message, the count of its messages he has not read, and the other side's profile
     * (sender_info) or, for a visitor, what he left with his message (visitor_data). A visitor's
     * message is read once the list has shown it. data1: how many conversations there are.
     */
    private static Backend.Reply contacts(Backend b, Backend.Request r) {
        String userId = r.get("user_id");
        Map<String, Map<String, Object>> last = new LinkedHashMap<>();
        for (Map<String, Object> row : b.table(MESSAGES)) {
            String other = other(row, userId);
            if (other != null) {
                last.remove(other);
                last.put(other, row);
            }
        }
        List<Map<String, Object>> contacts = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : last.entrySet()) {
            Map<String, Object> row = entry.getValue();
            Map<String, Object> contact = new LinkedHashMap<>();
            for (String key : new String[]{"sender_id", "receiver_id", "listing_id", "inquiry", "img_chat", "created_at"}) {
                contact.put(key, row.get(key));
            }
            contact.put("unread", unread(b, userId, entry.getKey()).size());
            Map<String, Object> other = user(b, entry.getKey());
            if (other != null) {
                Map<String, Object> info = Listings.brief(other);
                info.put("active_status", status(b, entry.getKey()));
                contact.put("sender_info", info);
            } else {
                Map<String, Object> visitor = new LinkedHashMap<>();
                for (String key : new String[]{"sender_full_name", "sender_email", "sender_phone"}) {
                    visitor.put(key, row.get(key));
                }
                contact.put("visitor_data", visitor);
            }
            contacts.add(0, contact);
        }
        List<Map<String, Object>> page = page(contacts, r.integer("minlist"), r.integer("maxlist"));
        if (page.isEmpty()) {
            return fail("No contacts found.");
        }
        for (Map<String, Object> contact : page) {
            if (contact.containsKey("visitor_data")) {
                markRead(b, userId, String.valueOf(contact.get("receiver_id")));
            }
        }
        return ok(page, String.valueOf(contacts.size()));
    }

    /** The messages written by the other (any writer when null) to the user that he has not read. */
    private static List<Map<String, Object>> unread(Backend b, String userId, String otherId) {
        return b.all(MESSAGES, row -> eq("sender_id", userId).test(row) && "0".equals(row.get("read"))
                && (otherId == null || eq("receiver_id", otherId).test(row)));
    }

    private static void markRead(Backend b, String userId, String otherId) {
        for (Map<String, Object> row : unread(b, userId, otherId)) {
            row.put("read", "1");
        }
    }

    private static boolean between(Map<String, Object> row, String userId, String otherId) {
        return (eq("sender_id", userId).test(row) && eq("receiver_id", otherId).test(row))
                || (eq("sender_id", otherId).test(row) && eq("receiver_id", userId).test(row));
    }

    /** The other side of a message of the user's, null when the message is not his. */
    private static String other(Map<String, Object> row, String userId) {
        if (eq("sender_id", userId).test(row)) {
            return String.valueOf(row.get("receiver_id"));
        }
        if (eq("receiver_id", userId).test(row)) {
            return String.valueOf(row.get("sender_id"));
        }
        return null;
    }

    /** "Active" while the user has a conversation open, "Inactive" otherwise or for a visitor. */
    private static String status(Backend b, String userId) {
        Map<String, Object> user = user(b, userId);
        return user != null && "Active".equals(user.get("active")) ? "Active" : "Inactive";
    }

    private static Map<String, Object> user(Backend b, String userId) {
        return userId.trim().isEmpty() ? null : b.first(Accounts.USERS, eq("user_id", userId));
    }

    /** minlist rows on, maxlist of them (0: all). */
    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int from, int size) {
        int start = Math.max(from, 0);
        int end = size <= 0 ? rows.size() : Math.min(rows.size(), start + size);
        return start >= end ? new ArrayList<>() : new ArrayList<>(rows.subList(start, end));
    }
}
