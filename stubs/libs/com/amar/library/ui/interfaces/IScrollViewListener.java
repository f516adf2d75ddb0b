// Stand-in for the StickyScrollView library (com.amar.library.ui), which no registry here serves.
package com.amar.library.ui.interfaces;

/**
 * Told of each scroll of a StickyScrollView and of the moment its scrolling stops.
 */
public interface IScrollViewListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);

    void onScrollStopped(boolean isStoped);
}
