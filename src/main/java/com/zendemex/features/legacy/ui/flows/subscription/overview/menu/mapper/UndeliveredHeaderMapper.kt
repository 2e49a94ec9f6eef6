/*
 * Builds the header models for the undelivered-meals and unselected-meals sections, each with an
 * open variant and a close variant. Each title is looked up by a localisation key through the
 * injected string provider.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.mapper

import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.models.UndeliveredHeaderUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

import javax.inject.Inject

class UndeliveredHeaderMapper @Inject constructor(
  private val stringProvider: StringProvider,
) {

  /**
   * This is a getter, so every read builds a new model and looks up the string again. Both open
   * variants always hide the divider.
   */
  val showUndeliveredHeaderModel
    get() = UndeliveredHeaderUiModel.Undelivered(
      title = stringProvider.getString("myDeliveries.undelivered.open"),
      showDivider = false,
    )

  fun getHideUndeliveredHeaderModel(showDivider: Boolean) =
    UndeliveredHeaderUiModel.Undelivered(
      title = stringProvider.getString("myDeliveries.undelivered.close"),
      showDivider = showDivider,
    )

  val showUnselectedMealsHeaderModel
    get() = UndeliveredHeaderUiModel.Unselected(
      title = stringProvider.getString("myDeliveries.unselected.open"),
      showDivider = false,
    )

  /**
   * Unlike the undelivered close variant, the divider flag here defaults to false, so callers may
   * leave it out.
   */
  fun getHideUnselectedMealsHeaderModel(showDivider: Boolean = false) =
    UndeliveredHeaderUiModel.Unselected(
      title = stringProvider.getString("myDeliveries.unselected.close"),
      showDivider = showDivider,
    )

  companion object
}
