package com.zendemex.food.analytics.components

/**
 * How many boxes the customer has received so far.
 */
interface NumberOfBoxesReceivedProvider {
    fun get(): Int
}
