package com.zendemex.sharingpanel.domain.model

/**
 * The free box the invite sent.
 */
data class FreebieInvite(val id: String)
