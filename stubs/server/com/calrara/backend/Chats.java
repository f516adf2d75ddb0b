package com.calrara.backend;

/**
 * Part of the backend stand-in: the Chats handlers.
 */
final class Chats {

    private Chats() {
    }

    static void register(Backend b) {
    }
}
