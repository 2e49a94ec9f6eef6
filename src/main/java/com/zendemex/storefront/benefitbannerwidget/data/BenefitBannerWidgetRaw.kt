/*
 * Serializable JSON shape of the widget payload; week is required because it has no default.
 */
package com.zendemex.storefront.benefitbannerwidget.data

import kotlinx.serialization.Serializable

@Serializable
internal data class BenefitBannerWidgetRaw(val week: String)
