/*
 * Two strings, origin and type, held together with value equality.
 */
package com.zendemex.features.sharingpanel.domain.model.viralloop

data class ViralLoopSharingPanelTrackingInfo(
    val origin: String,
    val type: String
)
