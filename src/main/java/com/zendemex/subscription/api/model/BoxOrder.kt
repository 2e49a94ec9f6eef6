package com.zendemex.subscription.api.model

/**
 * The state of a box order: whether it was changed from the plan's own box, and whether it can
 * still be edited.
 */
data class BoxOrder(
    val isChanged: Boolean,
    val isEditable: Boolean,
) {
    companion object {
        val EMPTY = BoxOrder(isChanged = false, isEditable = false)
    }
}
