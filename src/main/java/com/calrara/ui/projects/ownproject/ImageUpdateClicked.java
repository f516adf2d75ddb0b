package com.calrara.ui.projects.ownproject;

/**
 * Action on one image of a project's gallery: order "delete" removes it, any other order makes it
 * the project's thumbnail.
 */
public interface ImageUpdateClicked {
    /**
     * order is compared with "delete"; ProjectMainImageAdapter sends "thumb" otherwise.
     */
    void projectImageUpdate(String imageName, String description, String imageType, String order);
}
