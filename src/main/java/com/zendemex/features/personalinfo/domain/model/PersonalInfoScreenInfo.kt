package com.zendemex.features.personalinfo.domain.model

import com.zendemex.country.api.model.Country

/**
 * What the personal info screen shows of the signed-in customer.
 */
data class PersonalInfoScreenInfo(
    val country: Country,
    val customerId: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val customerLoginInfo: CustomerLoginInfo,
    val accountDeletionV2Enabled: Boolean,
    val credit: Float,
    val notificationChannelsInfo: NotificationChannelsInfo,
    val activeSubscriptionId: String?,
)
