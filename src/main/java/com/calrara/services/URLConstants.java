/*
 * Holds fixed base URLs, each ending in a slash, that callers join with a file name or path
 * segment. In the shown code only LOAD_PROPERTY_IMAGE is used: the listing adapter appends a
 * trimmed thumbnail name to it to load a row image.
 */
package com.calrara.services;

public class URLConstants {

        public static final String LOAD_PROPERTY_IMAGE = "https://homes-portal.example/uploads/listing_images/";
        public static final String LOAD_USER_IMAGE = "https://homes-portal.example/uploads/user_images/";
        public static final String LOAD_CHAT_IMAGE = "https://homes-portal.example/uploads/chat_images/";
        public static final String LOAD_PROPERTY_PLAN_FLOOR_IMAGE = "https://homes-portal.example/uploads/floor_plans/";
        public static final String LOAD_COMPANY_IMAGE = "https://homes-portal.example/uploads/company_images/";
        public static final String LOAD_PROMOTIONAL_IMAGE = "https://homes-portal.example/uploads/promotion_images/";
        public static final String LOAD_PROJECT_IMAGE = "https://homes-portal.example/uploads/project_images/";
        /**
         * These two bases point to site paths rather than upload folders, so the caller appends
         * its own segment after the trailing slash.
         */
        public static final String SHARE_LINK_PROPERTY = "https://homes-portal.example/property/";
        public static final String MOBILE_PAYMENT = "https://homes-portal.example/orders/mobile_payment/";
}
