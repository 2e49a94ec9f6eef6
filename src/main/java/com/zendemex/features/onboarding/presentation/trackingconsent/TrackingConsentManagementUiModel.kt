package com.zendemex.features.onboarding.presentation.trackingconsent

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Texts of the tracking-consent dialog: its title and message, the privacy link (text and
 * address) and the accept and reject button labels.
 */
@Parcelize
data class TrackingConsentManagementUiModel(
    val title: String,
    val message: String,
    val hyperLinkText: String,
    val hyperLinkAddress: String,
    val positiveButton: String,
    val negativeButton: String,
) : Parcelable
