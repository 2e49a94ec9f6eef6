package com.zendemex.core.loyaltyprogram.domain.model

import java.io.Serializable

/**
 * Identifies a milestone of the program; serializable as screens pass it in their arguments.
 */
data class MilestoneId(val value: String) : Serializable
