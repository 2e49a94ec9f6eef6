package com.zendemex.features.hellofriends.domain.model

/**
 * A box size: meals a week for [size] people.
 */
data class Specs(val meals: Int, val size: Int)
