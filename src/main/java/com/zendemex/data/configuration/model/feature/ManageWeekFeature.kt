package com.zendemex.data.configuration.model.feature

import kotlinx.serialization.Serializable

/**
 * Remote switch of the manage week feature, from the app configuration, with which of its actions
 * (reschedule, donate, resize a week's delivery) are offered.
 */
@Serializable
data class ManageWeekFeature(
    override val enabled: Boolean = false,
    val reschedule: Boolean = false,
    val donate: Boolean = false,
    val resize: Boolean = false,
) : FeatureToggle
