package com.zendemex.core.shoppingx.postselection.api

/**
 * The journey the selection was made in: a ready-to-eat order shows only the referral drawer, a
 * meal kit the whole queue.
 */
enum class PostSelectionFlow {
    ReadyToEat,
    UniversalMealKit,
}
