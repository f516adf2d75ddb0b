package com.calrara.backend;

/**
 * Part of the backend stand-in: the Packages handlers.
 */
final class Packages {

    private Packages() {
    }

    static void register(Backend b) {
    }
}
