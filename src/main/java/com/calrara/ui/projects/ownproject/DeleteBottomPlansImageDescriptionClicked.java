package com.calrara.ui.projects.ownproject;

/**
 * Callbacks from a project's plan, brochure and progress pages: delete one file (its name, its
 * description and the group it belongs to) or open a PDF brochure by its URL.
 */
public interface DeleteBottomPlansImageDescriptionClicked {
    /**
     * The file name comes with its description and its group, so the receiver knows which list it
     * is removed from.
     */
    void onDeleteBottomPlansImageDescriptionClicked(String imageName, String description, String imageType);

    /**
     * Called with the PDF's URL, not a file name as in the delete callback.
     */
    void onDisplayPdfBrochure(String pdf);
}
