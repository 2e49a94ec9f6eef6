package com.zendemex.food.autosave.api.domain.model

/**
 * What the confirmation toast tells: whether the selection was saved.
 */
data class ConfirmationToastMapperInput(val isSaved: Boolean)
