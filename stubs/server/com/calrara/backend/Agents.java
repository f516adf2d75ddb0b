package com.calrara.backend;

/**
 * Part of the backend stand-in: the Agents handlers.
 */
final class Agents {

    private Agents() {
    }

    static void register(Backend b) {
    }
}
