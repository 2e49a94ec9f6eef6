/*
 * Two stateless UI events from the freebie card, one for the action click and one for the track
 * click.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

sealed class FreebieCard : Ui() {
    data object OnClickAction : FreebieCard()
    data object OnClickTrack : FreebieCard()
}
