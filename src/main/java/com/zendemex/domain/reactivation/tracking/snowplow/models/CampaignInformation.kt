package com.zendemex.domain.reactivation.tracking.snowplow.models

/**
 * The campaign entity of reactivation button events; the button belongs to no campaign by default.
 */
data class CampaignInformation(
    val campaignId: String = "",
    val campaignName: String = "",
) {
    val schema: String = "iglu:com.zendemex/campaign_information/jsonschema/1-0-0"

    val payload: Map<String, Any?>
        get() = mapOf("campaign_id" to campaignId, "campaign_name" to campaignName)
}
