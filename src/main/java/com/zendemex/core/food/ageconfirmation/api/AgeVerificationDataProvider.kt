/*
 * Supplies the age-check settings synchronously as one AgeVerificationData value.
 */
package com.zendemex.core.food.ageconfirmation.api

interface AgeVerificationDataProvider {
    fun provide(): AgeVerificationData
}
