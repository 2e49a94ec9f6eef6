package com.zendemex.core.planapi.repository

/**
 * Whether all of the customer's plans are VMS (Factor Form) plans.
 */
interface HasVmsPlanProvider {
    suspend fun hasOnlyVmsPlan(): Boolean
}
