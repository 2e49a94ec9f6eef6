package com.zendemex.features.snap.payment.ui.mvi.model

sealed interface SnapCommand {
    /** Finds the EBT gateway and the customer, to start saving the EBT card. */
    data object LoadInitialData : SnapCommand
    data object LaunchTokenization : SnapCommand
    data object LaunchAuthorization : SnapCommand
    /** The card is saved: builds the info cart of the week to pay. */
    data object BuildInfoCart : SnapCommand
    /** Pays the week's invoice with the saved card. */
    data object Pay : SnapCommand
    /** Closes the sheet, back to the cart to change it. */
    data object Close : SnapCommand
    /** Tells the customer the EBT payment did not go through. */
    data object LaunchError : SnapCommand
}
