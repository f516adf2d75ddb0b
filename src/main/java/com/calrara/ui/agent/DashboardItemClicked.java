/*
 * Callback that receives the label text of a tapped dashboard tile.
 */
package com.calrara.ui.agent;

public interface DashboardItemClicked {
    void onDashboardItemClicked(String name);
}
