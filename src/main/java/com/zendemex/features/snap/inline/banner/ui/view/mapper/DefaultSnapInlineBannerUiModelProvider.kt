/*
 * Turns a SnapState into the banner model a view should draw, taking every title and
 * call-to-action text from the injected string provider by key. Both entry points build their
 * banners through the private helpers below: the info path yields one bold information banner, and
 * the dynamic path picks a banner kind and trailing icon for each state. Each id joins a kind
 * prefix with a lowercased state name, for example "info-available". No state is kept between
 * calls, so they can come in any order.
 */
package com.zendemex.features.snap.inline.banner.ui.view.mapper

import com.zendemex.features.snap.inline.banner.R
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.snap.inline.banner.api.ui.mapper.SnapInlineBannerDynamicProvider
import com.zendemex.snap.inline.banner.api.ui.mapper.SnapInlineBannerInfoProvider
import com.zendemex.snap.inline.banner.api.ui.model.SnapBannerTrailingIcon
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerVariant
import com.zendemex.snap.state.api.model.SnapState

/**
 * Default implementation of [SnapInlineBannerInfoProvider] and [SnapInlineBannerDynamicProvider]
 * that maps [SnapState] to [SnapInlineBannerUiModel] with localized strings via [SimpleStringProvider].
 *
 * @property stringProvider The string provider for localized banner text.
 */
class DefaultSnapInlineBannerUiModelProvider(
    private val stringProvider: SimpleStringProvider
) : SnapInlineBannerInfoProvider<SnapState>, SnapInlineBannerDynamicProvider<SnapState> {
    /**
     * Only AVAILABLE yields a banner, and every other state returns Empty. In this branch the id
     * comes from the passed state, so it is always "info-available".
     */
    override fun provideInfoBanner(state: SnapState): SnapInlineBannerUiModel =
        if (state == SnapState.AVAILABLE) {
            SnapInlineBannerUiModel.Information(
                id = "info-${state.name.lowercase()}",
                title = stringProvider.getString("cart.snap.banner.header"),
                iconResId = R.drawable.ic_snap,
                callToActionText = stringProvider.getString("cart.snap.banner.header.cta"),
                onClick = {},
                trailingIcon = SnapBannerTrailingIcon(
                    iconResId = R.drawable.ic_close_outline_24,
                    contentDescription = ""
                ),
                snapBannerVariant = SnapInlineBannerVariant.InformationBold
            )
        } else {
            SnapInlineBannerUiModel.Empty
        }

    /**
     * The when has no else branch, so it must list each SnapState constant to compile. A constant
     * added to SnapState must get its own branch here.
     */
    override fun provideDynamicBanner(state: SnapState): SnapInlineBannerUiModel =
        when (state) {
            // This is the plain Information variant with a chevron, unlike the info banner's
            // InformationBold with a close icon and a call-to-action text.
            SnapState.AVAILABLE -> banner(SnapInlineBannerVariant.Information, trailingIconChevron())

            // Paid and unavailable banners get a null onClick, while the available ones get a
            // lambda.
            SnapState.PAID -> bannerSuccess(trailingIconCheck())

            SnapState.UNAVAILABLE -> bannerError(trailingIconWarning())

            SnapState.DISABLED -> SnapInlineBannerUiModel.Empty
        }

    /**
     * The id always comes from AVAILABLE, whatever variant is passed, so it equals the id from
     * provideInfoBanner, "info-available".
     */
    private fun banner(
        variant: SnapInlineBannerVariant,
        trailingIcon: SnapBannerTrailingIcon
    ) = SnapInlineBannerUiModel.Information(
        id = "info-${SnapState.AVAILABLE.name.lowercase()}",
        title = stringProvider.getString("cart.snap.banner.available.label"),
        iconResId = R.drawable.ic_snap,
        onClick = {},
        trailingIcon = trailingIcon,
        snapBannerVariant = variant
    )

    /**
     * The id is fixed to "error-unavailable" and does not depend on the caller's state.
     */
    private fun bannerError(trailingIcon: SnapBannerTrailingIcon) = SnapInlineBannerUiModel.Error(
        id = "error-${SnapState.UNAVAILABLE.name.lowercase()}",
        title = stringProvider.getString("cart.snap.banner.unavailable.label"),
        iconResId = R.drawable.ic_snap,
        onClick = null,
        trailingIcon = trailingIcon
    )

    private fun bannerSuccess(trailingIcon: SnapBannerTrailingIcon) = SnapInlineBannerUiModel.Success(
        id = "success-${SnapState.PAID.name.lowercase()}",
        title = stringProvider.getString("cart.snap.banner.paid.label"),
        iconResId = R.drawable.ic_snap,
        onClick = null,
        trailingIcon = trailingIcon
    )

    /**
     * Each icon helper builds a new instance on every call.
     */
    private fun trailingIconChevron() = SnapBannerTrailingIcon(
        iconResId = R.drawable.ic_chevron_right_outline_24,
        contentDescription = ""
    )

    private fun trailingIconWarning() = SnapBannerTrailingIcon(
        iconResId = R.drawable.ic_triangle_exclamation_mark_filled_24,
        contentDescription = ""
    )

    private fun trailingIconCheck() = SnapBannerTrailingIcon(
        iconResId = R.drawable.ic_circle_checkmark_filled_24,
        contentDescription = ""
    )
}
