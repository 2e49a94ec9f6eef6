/*
 * Two stateless UI events from the hello-share card, one for the action click and one for the
 * track click.
 */
package com.zendemex.features.hellofriends.ui.model.event.ui

sealed class HelloShareCard : Ui() {
    data object OnClickAction : HelloShareCard()
    data object OnClickTrack : HelloShareCard()
}
