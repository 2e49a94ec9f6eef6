package com.zendemex.features.plansettings.presentation

/**
 * The plan settings page asked for an update of a subscription's data before it stored which
 * subscription it shows.
 */
class SubscriptionIdNotSetError : IllegalStateException("The plan settings page has not stored a subscription id")
