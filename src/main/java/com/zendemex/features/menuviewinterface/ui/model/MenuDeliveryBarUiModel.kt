package com.zendemex.features.menuviewinterface.ui.model

/**
 * What the delivery bar of a week's header shows: the menu overview's bar or the delivery state.
 */
interface MenuDeliveryBarUiModel
