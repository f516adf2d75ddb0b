/*
 * Callback for a chosen rank, passing its value, id and type.
 */
package com.calrara.ui.agent;

public interface RankItemClicked {
    void useRank(String val, String id, String type);
}
