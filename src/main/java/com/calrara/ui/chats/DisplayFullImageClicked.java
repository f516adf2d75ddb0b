/*
 * Callbacks for showing a list of photos full size, or a property by its id.
 */
package com.calrara.ui.chats;

import java.util.ArrayList;

public interface DisplayFullImageClicked {
    void onDetailPropertyClicked(String id);
    void onImagesClicked(ArrayList<String> photos);
}
