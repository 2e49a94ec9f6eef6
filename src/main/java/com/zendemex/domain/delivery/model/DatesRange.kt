package com.zendemex.domain.delivery.model

/**
 * A range of delivery dates, both ends ISO local dates ("2024-03-04"), [start] included and
 * [end] excluded.
 */
data class DatesRange(
    val start: String,
    val end: String,
)
