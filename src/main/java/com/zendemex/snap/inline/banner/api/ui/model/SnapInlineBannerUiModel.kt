package com.zendemex.snap.inline.banner.api.ui.model

import androidx.annotation.DrawableRes

/**
 * Sealed class representing the UI model of a Snap Inline Banner.
 *
 * @property id Unique identifier for the banner.
 * @property title Title text of the banner.
 * @property callToActionText Text for the call-to-action button, if any.
 * @property iconResId Resource ID for the icon to be displayed in the banner.
 * @property trailingIcon for the component
 * @property onClick Action to be performed when the banner is clicked.
 * @property onDismiss Action to be performed when the banner is dismissed, if applicable.
 */
sealed class SnapInlineBannerUiModel {
    abstract val id: String
    abstract val title: String
    abstract val callToActionText: String?
    @get:DrawableRes
    abstract val iconResId: Int
    abstract val trailingIcon: SnapBannerTrailingIcon?
    abstract val onClick: (() -> Unit)?
    abstract val onDismiss: (() -> Unit)?
    abstract val snapBannerVariant: SnapInlineBannerVariant

    data class Success(
        override val id: String,
        override val title: String,
        @DrawableRes override val iconResId: Int,
        override val callToActionText: String? = null,
        override val onClick: (() -> Unit)? = null,
        override val trailingIcon: SnapBannerTrailingIcon? = null
    ) : SnapInlineBannerUiModel() {
        /**
         * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
         * copy and toString, and only Success itself can assign it.
         */
        override var onDismiss: (() -> Unit)? = null
            private set
        /**
         * The Success variant is fixed; the narrowed type lets holders of a Success read it
         * without a cast.
         */
        override val snapBannerVariant: SnapInlineBannerVariant.Success = SnapInlineBannerVariant.Success
        private val state = SnapInlineBannerStatus.PAID
    }

    /**
     * Unlike the other subclasses, Information takes its variant from the caller, and it is part
     * of equality.
     */
    data class Information(
        override val id: String,
        override val title: String,
        @DrawableRes override val iconResId: Int,
        override val callToActionText: String? = null,
        override val onClick: (() -> Unit)? = null,
        override val onDismiss: (() -> Unit)? = null,
        override val trailingIcon: SnapBannerTrailingIcon? = null,
        override val snapBannerVariant: SnapInlineBannerVariant
    ): SnapInlineBannerUiModel(){
        private val state = SnapInlineBannerStatus.AVAILABLE
    }

    data class Error(
        override val id: String,
        override val title: String,
        @DrawableRes override val iconResId: Int,
        override val callToActionText: String? = null,
        override val onClick: (() -> Unit)? = null,
        override val onDismiss: (() -> Unit)? = null,
        override val trailingIcon: SnapBannerTrailingIcon? = null

    ) : SnapInlineBannerUiModel() {
        /**
         * The Error variant is fixed and, being a body property, is not compared by equals.
         */
        override val snapBannerVariant: SnapInlineBannerVariant.Error = SnapInlineBannerVariant.Error

        private val state = SnapInlineBannerStatus.UNAVAILABLE
    }

    object Empty: SnapInlineBannerUiModel() {
        override val id: String = "snap-banner-empty"
        override val title: String = ""
        override val callToActionText: String? = null
        /**
         * 0 is Android's null resource ID (Resources.ID_NULL), so it names no drawable.
         */
        override val iconResId: Int = 0
        override val trailingIcon: SnapBannerTrailingIcon? = null
        override val onClick: (() -> Unit)? = null
        override val onDismiss: (() -> Unit)? = null
        override val snapBannerVariant: SnapInlineBannerVariant.Information = SnapInlineBannerVariant.Information

        private val state = SnapInlineBannerStatus.DISABLED
    }

}
