package com.zendemex.reactivationprice.data.model

import kotlinx.serialization.Serializable

/** The delivery window priced: its schedule (delivery option) and first and last date. */
@Serializable
data class Delivery(val scheduleId: String, val startDate: String, val endDate: String)
