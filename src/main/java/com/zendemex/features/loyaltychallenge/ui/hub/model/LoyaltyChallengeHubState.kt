package com.zendemex.features.loyaltychallenge.ui.hub.model

/** The hub activity's own state: [onBackPressed] is true once its close button was tapped. */
data class LoyaltyChallengeHubState(val onBackPressed: Boolean? = null)
