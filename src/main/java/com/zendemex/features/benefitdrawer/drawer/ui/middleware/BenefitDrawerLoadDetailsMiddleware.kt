/*
 * Builds the detail view for one benefit and emits it as a single BenefitDetailsLoaded event.
 * getBenefitDetails combines three inputs: the wallet benefit at the command's position, the card
 * UI model with the same position, and a free-shipping flag from the helper. It then hands them to
 * the details mapper.
 */
package com.zendemex.features.benefitdrawer.drawer.ui.middleware

import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.benefitcard.api.ui.model.MultiWeekBenefitUiModel
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.features.benefitdrawer.drawer.domain.IncludesFreeShippingHelper
import com.zendemex.features.benefitdrawer.drawer.ui.mapper.BenefitDrawerDetailsMapper
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerCommand
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerDetailsUiModel
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerEvent
import com.zendemex.features.benefitdrawer.drawer.ui.model.BenefitDrawerUiModel
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable

class BenefitDrawerLoadDetailsMiddleware(
    private val freeShippingHelper: IncludesFreeShippingHelper,
    private val detailsMapper: BenefitDrawerDetailsMapper
) : SimpleMiddleware<BenefitDrawerCommand.LoadBenefitDetails, BenefitDrawerEvent.Internal> {
    /**
     * The work runs when execute is called, not on subscription, so a failing lookup or mapper
     * throws from execute itself.
     */
    override fun execute(command: BenefitDrawerCommand.LoadBenefitDetails): Observable<BenefitDrawerEvent.Internal> {
        val details = getBenefitDetails(command.benefitPosition, command.drawerUiModel, command.walletInfo)
        return Observable.just(BenefitDrawerEvent.Internal.BenefitDetailsLoaded(details))
    }

    private fun getBenefitDetails(
        position: Int,
        drawerUiModel: BenefitDrawerUiModel,
        walletInfo: WalletInfo
    ): BenefitDrawerDetailsUiModel {
        // The same position indexes walletInfo.benefits and is matched against card positions
        // below, so both must describe the same benefit.
        val details = walletInfo.benefits[position]
        val cardUiModel = getBenefitCardUiModel(position, drawerUiModel)

        // Params is filled positionally, so the argument order must match its constructor; the
        // shipping flag checks this benefit's box rules against the count of boxes shipped.
        val mapperParams = BenefitDrawerDetailsMapper.Params(
            details.benefitType,
            freeShippingHelper.includesFreeShipping(details.boxRules, walletInfo.numBoxesShipped),
            cardUiModel.expiryDateDescription?.text?.plainString,
            details.expirationDate,
            walletInfo.numBoxesShipped,
            cardUiModel.title,
            cardUiModel.getMultiWeekDiscounts(),
            cardUiModel.primaryCta,
            position
        )

        return detailsMapper.apply(mapperParams)
    }

    /**
     * Takes the card from the first section holding an item with this position; if none matches,
     * the title, CTA and expiry text come from BenefitCardUiModel.Small.EMPTY.
     */
    private fun getBenefitCardUiModel(
        benefitPosition: Int,
        drawerUiModel: BenefitDrawerUiModel
    ): BenefitCardUiModel =
        drawerUiModel.benefitsSectionsUiModel
            .firstNotNullOfOrNull { sectionUiModel ->
                sectionUiModel.benefits.find { benefitItemUiModel ->
                    benefitItemUiModel.position == benefitPosition
                }?.benefitCardUiModel
            } ?: BenefitCardUiModel.Small.EMPTY

    /**
     * Only Medium cards carry multi-week discount data; every other card type yields null.
     */
    private fun BenefitCardUiModel.getMultiWeekDiscounts(): MultiWeekBenefitUiModel? {
        return when (this) {
            is BenefitCardUiModel.Medium -> this.multiWeekBenefitUiModel
            else -> null
        }
    }
}
