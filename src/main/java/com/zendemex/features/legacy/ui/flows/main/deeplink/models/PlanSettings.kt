package com.zendemex.features.legacy.ui.flows.main.deeplink.models

/**
 * Plan settings.
 */
data object PlanSettings : DeepLinkActivityDestination()
