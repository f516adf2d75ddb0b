package com.calrara.backend;

/**
 * Part of the backend stand-in: the Notices handlers.
 */
final class Notices {

    private Notices() {
    }

    static void register(Backend b) {
    }
}
