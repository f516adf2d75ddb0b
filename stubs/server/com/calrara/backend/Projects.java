package com.calrara.backend;

/**
 * Part of the backend stand-in: the Projects handlers.
 */
final class Projects {

    private Projects() {
    }

    static void register(Backend b) {
    }
}
