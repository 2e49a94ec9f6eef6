/*
 * Raised as a widget processing error when the banner info is not the Store variant. The message
 * names the runtime subclass that was actually received.
 */
package com.zendemex.storefront.benefitbannerwidget.ui.model

import com.zendemex.benefitbanner.api.model.BenefitBannerInfo
import com.zendemex.widgetframework.api.WidgetProcessingException

internal class IllegalBenefitBannerInfoTypeException(type: BenefitBannerInfo) : WidgetProcessingException(
    "Received unexpected BenefitBannerInfo type '${type::class.java.simpleName}'; expected BenefitBannerInfo.Store!"
)
