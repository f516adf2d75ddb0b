// Stand-in for the SwipeToReply library (com.capybaralabs.swipetoreply), which no registry here serves.
package com.capybaralabs.swipetoreply;

/**
 * Told which row the user swiped to reply to.
 */
public interface SwipeControllerActions {
    void showReplyUI(int position);
}
