package com.zendemex.comms.inapp.api

/**
 * In-app messages of every CRM: held back while a screen must not be covered, shown again after.
 */
interface InAppFeatureInteractor {
    fun postponeMessages()
    fun displayMessages()
}
