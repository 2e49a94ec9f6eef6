package com.zendemex.features.hellofriends.domain.model

/**
 * The plans' configuration: [familyName] is the handle of the standard plan.
 */
data class Config(val familyName: String)
