package com.zendemex.hellofriends.sharingoptions.domain.model

import javax.inject.Inject

/**
 * Where a share was started from ([origin]) and how ([type]).
 */
data class SocialShareTrackingInfo @Inject constructor(
    val origin: String,
    val type: String,
)
