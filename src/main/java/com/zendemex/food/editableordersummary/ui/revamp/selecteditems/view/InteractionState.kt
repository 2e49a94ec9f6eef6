package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

/**
 * Whether the cart's controls take taps (not while a change of the week is being saved).
 */
data class InteractionState(val isEnabled: Boolean)
