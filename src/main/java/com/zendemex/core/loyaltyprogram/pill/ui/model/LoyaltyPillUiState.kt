/*
 * The pill either shows Content wrapping a LoyaltyPillUiModel, or None.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.model

sealed class LoyaltyPillUiState {
    data class Content(val model: LoyaltyPillUiModel) : LoyaltyPillUiState()
    data object None : LoyaltyPillUiState()
}
