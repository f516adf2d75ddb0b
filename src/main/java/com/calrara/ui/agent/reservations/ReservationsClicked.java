/*
 * Callbacks a reservation row raises for status actions, editing, calling and emailing.
 */
package com.calrara.ui.agent.reservations;

public interface ReservationsClicked {
    void updateReservationStatus(String reservationId,String action);
    void editReservation(String projectId,String reservationId);

    void  onCallClick(String phone);
    void onEmailClick(String email,String projectTitle,String propertyHeading);

}
