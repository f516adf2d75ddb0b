// Stand-in for the Twitter Kit tweet composer (com.twitter.sdk.android.tweetcomposer), which no registry here serves.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Composes a tweet through the share sheet: the builder's text, and its image if one is given.
 */
public class TweetComposer {

    private TweetComposer() {
    }

    /** Collects the tweet's text and image; {@link #show} opens the share chooser with them. */
    public static class Builder {

        private final Context context;
        private String text;
        private Uri imageUri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public void show() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.putExtra(Intent.EXTRA_TEXT, text);
            if (imageUri != null) {
                send.putExtra(Intent.EXTRA_STREAM, imageUri);
                send.setType("image/*");
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.setType("text/plain");
            }
            // Any sharing app can answer; Twitter Kit targets the Twitter app, else its web
            // composer.
            Intent chooser = Intent.createChooser(send, "Tweet");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}
