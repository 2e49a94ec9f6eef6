package com.zendemex.domain.customeronboarding.model

/**
 * An onboarding step the customer has been through, named by [task].
 */
data class CompletedTask(val task: String)
