package com.calrara.ui.agent.propertyview;

/**
 * Callbacks carrying the rank picked for a listing or a project package.
 */
public interface PackageRankItemClicked {
    void onPackageRankUpdateClicked(String selectedRank);
    void onProjectPackageRankUpdateClicked(String selectedRank);
}
