package com.calrara.backend;

/**
 * Part of the backend stand-in: the Listings handlers.
 */
final class Listings {

    private Listings() {
    }

    static void register(Backend b) {
    }
}
