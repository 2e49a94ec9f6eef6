package com.zendemex.support.presentation.model

/**
 * Marks a model that a view draws.
 */
interface UiModel {

    /** A model that draws nothing, where a view's model is not known (yet). */
    object EmptyUiModel : UiModel
}
