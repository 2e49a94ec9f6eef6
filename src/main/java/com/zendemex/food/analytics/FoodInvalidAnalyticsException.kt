package com.zendemex.food.analytics

/**
 * An analytics event was built with data it should not have (e.g. an unknown screen).
 */
class FoodInvalidAnalyticsException(message: String) : Exception(message)
