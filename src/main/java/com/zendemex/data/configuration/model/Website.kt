package com.zendemex.data.configuration.model

import kotlinx.serialization.Serializable

/**
 * The brand's website and the pages the app opens there.
 */
@Serializable
data class Website(
    val links: WebsiteLinks = WebsiteLinks(),
)
