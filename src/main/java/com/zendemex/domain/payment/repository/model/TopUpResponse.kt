package com.zendemex.domain.payment.repository.model

/**
 * The answer to a top-up: its id and status, the credits it bought ([cash] paid plus [bonus] given,
 * minor units) and, when refused, the processor's reason.
 */
data class TopUpResponse(
    val id: String,
    val status: TopUpStatus,
    val cash: Int,
    val bonus: Int,
    val currency: String,
    val refusalReason: String,
)
