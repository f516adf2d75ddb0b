/*
 * Click callbacks: open an agent's details, or remove a member by id.
 */
package com.calrara.ui.otherAgents;

public interface AgenyTeamClicked {
    void onItemDetailClicked(OtherAgent agent);
    void onRemoveMemberClick(String memberId);
}
