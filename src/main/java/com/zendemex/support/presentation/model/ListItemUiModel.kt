package com.zendemex.support.presentation.model

/**
 * A model drawn as one item of a list; [id] tells items apart when the list changes.
 */
interface ListItemUiModel : UiModel {
    val id: String
}
