package com.zendemex.food.pastdeliveries.api.domain.tracker.event

/** The screen name the past deliveries' events are sent under. */
internal const val SCREEN_NAME = "Past Deliveries"
