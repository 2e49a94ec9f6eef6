/*
 * Builds analytics tracking data for a benefit banner in a given menu week and subscription.
 * provide loads the customer, the week's wallet benefits and the delivery status in parallel. With
 * benefit data it derives offer values, partner flags and the category from those benefits, first
 * narrowing them to the category's promise type when a category is given. Without it, it fills
 * only a few basic fields on the default record. Any error anywhere in the chain yields the
 * default record.
 */
package com.zendemex.benefitbanner.domain

import com.zendemex.benefitbanner.api.analytics.BenefitBannerTrackingInfoProvider
import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import com.zendemex.calendar.HFCalendar
import com.zendemex.core.food.menu.providers.api.PromiseTypeForCategoryProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.customer.api.model.Customer
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.customerwallet.isApplicableFor
import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.model.WalletInfo
import com.zendemex.domain.customerwallet.model.isAddon
import com.zendemex.domain.customerwallet.model.isBox
import com.zendemex.domain.customerwallet.model.isFreeAddonForLife
import com.zendemex.domain.customerwallet.model.isFreeSmoothie
import com.zendemex.domain.customerwallet.model.isMultiWeekFreeAddon
import com.zendemex.domain.customerwallet.model.isPremiumMeal
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsInfoUseCase
import com.zendemex.domain.voucher.repository.model.BoxRule
import com.zendemex.domain.voucher.repository.model.DiscountTarget
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.model.DiscountType

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class DefaultBenefitBannerTrackingInfoProvider(
    private val customerRepository: CustomerRepository,
    private val getDeliveryBenefitsInfoUseCase: GetDeliveryBenefitsInfoUseCase,
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val promiseTypeForCategoryProvider: PromiseTypeForCategoryProvider
) : BenefitBannerTrackingInfoProvider {
    /**
     * withBenefitsData picks the detailed or the basic record, and categoryId is used only on the
     * detailed path.
     */
    override fun provide(
        weekId: String,
        subscriptionId: String,
        source: String,
        categoryId: String?,
        withBenefitsData: Boolean
    ): Single<BannerTrackingInfo> {
        // Each source runs on the io scheduler and only its first emission is taken. firstOrError
        // fails if a stream completes empty, and onErrorReturn turns that into DEFAULT. The Triple
        // only carries the three results into flatMap.
        return Single.zip(
            customerRepository.getCustomer().firstOrError().subscribeOn(Schedulers.io()),
            getDeliveryBenefitsInfoUseCase.observe(WeekId(weekId, subscriptionId)).firstOrError().subscribeOn(Schedulers.io()),
            deliveryStatusInfoProvider.getDeliveryStatusInfo(weekId).firstOrError().subscribeOn(Schedulers.io())
        ) { customer, walletInfo, deliveryStatusInfo ->
            Triple(customer, walletInfo, deliveryStatusInfo)
        }.flatMap { (customer, walletInfo, deliveryStatusInfo) ->
            if (withBenefitsData) {
                // Only the deliveryStatus value of the status info is passed on; the rest of that
                // object is not used further.
                getTrackingInfoForApplicableBenefits(
                    categoryId,
                    weekId,
                    subscriptionId,
                    source,
                    customer,
                    walletInfo,
                    deliveryStatusInfo.deliveryStatus
                )
            } else {
                // This copies DEFAULT and overrides only the week, the current calendar week, the
                // subscription, loyalty, element and offer count. Every other field keeps
                // DEFAULT's value.
                Single.just(
                    BannerTrackingInfo.DEFAULT.copy(
                        hfMenuWeek = weekId,
                        hfWeek = HFCalendar.YearWeek.now().toString(),
                        subscriptionId = subscriptionId,
                        loyalty = customer.boxesReceived,
                        element = getElement(deliveryStatusInfo.deliveryStatus, source),
                        numberOfOffers = getNumberOfOffers(walletInfo.benefits)
                    )
                )
            }
        }.onErrorReturn { BannerTrackingInfo.DEFAULT }
    }

    private fun getTrackingInfoForApplicableBenefits(
        categoryId: String?,
        weekId: String,
        subscriptionId: String,
        source: String,
        customer: Customer,
        walletInfo: WalletInfo,
        deliveryStatus: DeliveryStatus
    ): Single<BannerTrackingInfo> {
        return when {
            // With a null or blank category, every wallet benefit is used unfiltered and the
            // category is reported as the literal "none".
            categoryId.isNullOrBlank() -> Single.just(
                getTrackingInfoWithBenefitData(
                    weekId,
                    subscriptionId,
                    source,
                    customer.boxesReceived,
                    "none",
                    walletInfo.benefits,
                    deliveryStatus
                )
            )
            else -> {
                // The first promise type is read without forcing a fetch, and the mapping runs on
                // the computation scheduler. Only benefits whose isApplicableFor accepts that
                // promise type are kept. If this stream errors or is empty, the outer
                // onErrorReturn yields DEFAULT.
                promiseTypeForCategoryProvider.observePromiseType(
                    weekId = weekId,
                    categoryId = categoryId,
                    forceFetch = false
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .firstOrError()
                    .map { promiseType ->
                        getTrackingInfoWithBenefitData(
                            weekId,
                            subscriptionId,
                            source,
                            customer.boxesReceived,
                            categoryId,
                            walletInfo.benefits.filter { it.isApplicableFor(promiseType) },
                            deliveryStatus
                        )
                    }
            }
        }
    }

    private fun getTrackingInfoWithBenefitData(
        weekId: String,
        subscriptionId: String,
        source: String,
        boxCount: Int,
        categoryId: String,
        benefits: List<WalletBenefitInfo>,
        deliveryStatus: DeliveryStatus
    ): BannerTrackingInfo {
        // Only the first benefit of each kind feeds the value fields below, so later box, addon or
        // premium benefits are ignored there. They are still counted in numberOfOffers and the
        // flag checks.
        val boxData = benefits.firstOrNull { it.benefitType.isBox() }
        val addonData = benefits.firstOrNull { it.benefitType.isAddon() }
        val premiumMealData = benefits.firstOrNull { it.benefitType.isPremiumMeal() }
        return BannerTrackingInfo(
            hfMenuWeek = weekId,
            hfWeek = HFCalendar.YearWeek.now().toString(),
            subscriptionId = subscriptionId,
            numberOfOffers = getNumberOfOffers(benefits),
            freeShippingOffer = hasFreeShippingOffer(benefits),
            loyalty = boxCount,
            1,

            valueMealBoxOffer = getValueOffer(boxData?.boxRule),
            valueMealBoxTypeOffer = boxData?.voucherDiscountType?.let { getValueTypeOffer(it) } ?: "none",

            valueMarketOffer = getValueOffer(addonData?.boxRule),
            valueMarketTypeOffer = addonData?.voucherDiscountType?.let { getValueTypeOffer(it) } ?: "none",

            valuePremiumOffer = getValueOffer(premiumMealData?.boxRule),
            valuePremiumTypeOffer = premiumMealData?.voucherDiscountType?.let { getValueTypeOffer(it) } ?: "none",

            hasPermanentFreeAddon = hasFreeAddonForLife(benefits),
            amazonFreeShippingOffer = hasAmazonFreeShippingOffer(benefits),
            hasFreeSmoothieBox = hasFreeSmoothieBox(benefits),
            carawayPanPartner = benefits.any { it.benefitType == BenefitType.CARAWAY },
            tefalPanPartner = benefits.any { it.benefitType == BenefitType.TEFAL },
            aviosPartner = benefits.any { it.benefitType == BenefitType.AVIOS },
            addonMwd = hasMultiWeekAddon(benefits),
            partnerBenefitName = benefits.map { getPartnerBenefitName(it.benefitType) }
                .filter { it != "" }
                .joinToString(),
            element = getElement(deliveryStatus, source),
            category = categoryId
        )
    }

    /**
     * Partner and gift types map to their lowercase enum name, and all other types map to "". The
     * caller drops the empty strings and joins the rest with ", ". For example, CARAWAY plus a box
     * benefit plus AVIOS gives "caraway, avios", and no partner benefits gives "".
     */
    private fun getPartnerBenefitName(benefitType: BenefitType): String =
        when (benefitType) {
            BenefitType.CARAWAY -> BenefitType.CARAWAY.name.lowercase()
            BenefitType.TEFAL -> BenefitType.TEFAL.name.lowercase()
            BenefitType.AVIOS -> BenefitType.AVIOS.name.lowercase()
            BenefitType.TLC_GIFTS -> BenefitType.TLC_GIFTS.name.lowercase()
            BenefitType.PAN_GIFTS -> BenefitType.PAN_GIFTS.name.lowercase()
            BenefitType.CUTTING_BOARD_GIFTS -> BenefitType.CUTTING_BOARD_GIFTS.name.lowercase()
            BenefitType.MISEN_KNIFE -> BenefitType.MISEN_KNIFE.name.lowercase()
            BenefitType.PARAMOUNT -> BenefitType.PARAMOUNT.name.lowercase()
            else -> ""
        }

    /**
     * Benefits whose isFirstApplicable is true or null are counted; only an explicit false is
     * excluded. For example, the values true, null and false give 2.
     */
    private fun getNumberOfOffers(benefits: List<WalletBenefitInfo>): Int = benefits.filter { it.isFirstApplicable != false }.size

    private fun hasFreeShippingOffer(benefits: List<WalletBenefitInfo>): Boolean {
        // Shipping discounts from an Amazon Prime source are left out here because
        // hasAmazonFreeShippingOffer reports them on their own field.
        return benefits.any { it.boxRule?.discountTarget?.containsFreeShipping() == true && it.benefitSource != BenefitSource.AMAZON_PRIME }
    }

    private fun DiscountTarget.containsFreeShipping(): Boolean {
        // The when has no else branch, so adding a DiscountTarget value forces this mapping to be
        // updated.
        return when (this) {
            DiscountTarget.PRODUCT -> false
            DiscountTarget.SHIPPING, DiscountTarget.BOTH -> true
        }
    }

    private fun getValueOffer(boxRule: BoxRule?): String {
        // A null rule gives "none". Otherwise only the first discount value is used, divided by
        // 100 as a float, so 1500 becomes "15.0". An empty discountValues list makes first()
        // throw, and inside the Rx chain that becomes the default record.
        return boxRule?.let { (boxRule.discountValues.first().value / 100.0f).toString() } ?: "none"
    }

    private fun getValueTypeOffer(discountType: DiscountType): String {
        // PERCENTAGE and PERCENT both report as "percent", so the tracked value cannot tell them
        // apart.
        return when (discountType) {
            DiscountType.FIXED -> "fixed"
            DiscountType.PERCENTAGE, DiscountType.PERCENT -> "percent"
        }
    }

    private fun hasFreeAddonForLife(benefits: List<WalletBenefitInfo>): Boolean {
        return benefits.any { benefitInfo ->
            isFreeAddonForLife(benefitInfo.benefitType)
        }
    }

    private fun hasAmazonFreeShippingOffer(benefits: List<WalletBenefitInfo>): Boolean {
        return benefits.any { it.benefitSource == BenefitSource.AMAZON_PRIME }
    }

    private fun hasMultiWeekAddon(benefits: List<WalletBenefitInfo>): Boolean {
        // The benefit's number of box rules is passed as the quantity, so the same type can count
        // as multi-week or not depending on how many rules it has.
        return benefits.any { it.benefitType.isMultiWeekFreeAddon(quantity = it.boxRules.size) }
    }

    private fun hasFreeSmoothieBox(benefits: List<WalletBenefitInfo>): Boolean {
        return benefits.any { it.benefitType.isFreeSmoothie() }
    }

    private fun getElement(
        deliveryStatus: DeliveryStatus,
        source: String
    ): String {
        // Only Upcoming counts as active, and any UltimateUnpause instance gets its own suffix.
        // Every other status is tracked as paused. For example, source "home" with Upcoming gives
        // "homeBannerActive".
        val elementSuffix = when (deliveryStatus) {
            DeliveryStatus.Upcoming -> "BannerActive"
            is DeliveryStatus.UltimateUnpause -> "BannerUltimateUnpause"
            else -> "BannerPaused"
        }
        return "$source$elementSuffix"
    }

    private companion object
}
