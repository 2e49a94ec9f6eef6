package com.zendemex.features.hellofriends.domain.model

/**
 * One box size of a plan and its [price].
 */
data class Child(val price: Float, val specs: Specs)
