/*
 * Describes the features section of a configuration payload as one immutable value. It has one
 * nullable property per feature key, and each property is typed by its own toggle or settings
 * class from the feature packages. Two JSON libraries can fill it: Gson reads @SerializedName, and
 * kotlinx.serialization reads @SerialName and @JsonNames. A renamed key must therefore be changed
 * in both annotations to keep the two paths reading the same field. Where no annotation is given,
 * the property name itself is the JSON key.
 */
package com.zendemex.data.configuration.model

import com.google.gson.annotations.SerializedName
import com.zendemex.data.configuration.model.feature.ConceptOfChoiceToggle
import com.zendemex.data.configuration.model.feature.ConfirmationToUnpauseToggle
import com.zendemex.data.configuration.model.feature.ContactCustomerCare
import com.zendemex.data.configuration.model.feature.CookbookProspectProductFilterToggle
import com.zendemex.data.configuration.model.feature.CustomerWalletPremiumSurchargeToggle
import com.zendemex.data.configuration.model.feature.DeliveryCheckInChatOnlyToggle
import com.zendemex.data.configuration.model.feature.DeliveryCheckInFinalVersionToggle
import com.zendemex.data.configuration.model.feature.DeliveryCheckInToggle
import com.zendemex.data.configuration.model.feature.DeliveryTracking
import com.zendemex.data.configuration.model.feature.DisableUltimateUnpauseToggle
import com.zendemex.data.configuration.model.feature.DisplayPriceDrawerAdditionalVoucherDiscountToggle
import com.zendemex.data.configuration.model.feature.DonationToggle
import com.zendemex.data.configuration.model.feature.ExtraMealsPromoCardToggle
import com.zendemex.data.configuration.model.feature.FacebookLoginToggle
import com.zendemex.data.configuration.model.feature.GiftCardsToggle
import com.zendemex.data.configuration.model.feature.GiftsAndDiscountsMyMenuNavigationToggle
import com.zendemex.data.configuration.model.feature.GoogleLoginToggle
import com.zendemex.data.configuration.model.feature.GuestUserPromoToggle
import com.zendemex.data.configuration.model.feature.HolidayBannerToggle
import com.zendemex.data.configuration.model.feature.HolidayShiftSeasonalBannerToggle
import com.zendemex.data.configuration.model.feature.HomeToggle
import com.zendemex.data.configuration.model.feature.LanguageSelector
import com.zendemex.data.configuration.model.feature.ManageWeekFeature
import com.zendemex.data.configuration.model.feature.MenuViewInterfaceToggle
import com.zendemex.data.configuration.model.feature.NewsletterOptInToggle
import com.zendemex.data.configuration.model.feature.NotificationChannels
import com.zendemex.data.configuration.model.feature.OnboardingPromoToggle
import com.zendemex.data.configuration.model.feature.PauseSurveyOptionsLevel2Toggle
import com.zendemex.data.configuration.model.feature.PauseSurveyOptionsLevel3Toggle
import com.zendemex.data.configuration.model.feature.PauseSurveyToggle
import com.zendemex.data.configuration.model.feature.PaymentVerificationOnMealSelectionToggle
import com.zendemex.data.configuration.model.feature.PaymentVerificationUnpauseToggle
import com.zendemex.data.configuration.model.feature.RecipeArchiveBlockedToggle
import com.zendemex.data.configuration.model.feature.RefundFeedbackOnPauseToggle
import com.zendemex.data.configuration.model.feature.RollingCutoff
import com.zendemex.data.configuration.model.feature.SalesForceNotificationScreenToggle
import com.zendemex.data.configuration.model.feature.SameDayPayment
import com.zendemex.data.configuration.model.feature.SeamlessReschedulingToggle
import com.zendemex.data.configuration.model.feature.SeamlessSelfReportingToggle
import com.zendemex.data.configuration.model.feature.ShopPurchaseCookiesToggle
import com.zendemex.data.configuration.model.feature.ShowBlockedMessage
import com.zendemex.data.configuration.model.feature.StandaloneWallet
import com.zendemex.data.configuration.model.feature.TaxDisclaimerToggle
import com.zendemex.data.configuration.model.feature.ThermomixToggle
import com.zendemex.data.configuration.model.feature.TisDelayedToggle
import com.zendemex.data.configuration.model.feature.TisEarlyDelayedMvpToggle
import com.zendemex.data.configuration.model.feature.TopUpWalletToggle
import com.zendemex.data.configuration.model.feature.TrackingConsentManagementToggle
import com.zendemex.data.configuration.model.feature.UltimateUnpauseBannerToggle
import com.zendemex.data.configuration.model.feature.UsabillaIntegration
import com.zendemex.data.configuration.model.feature.UserActionBasedFlowFeature
import com.zendemex.data.configuration.model.feature.UsercentricsToggle
import com.zendemex.data.configuration.model.feature.VoiceControlToggle
import com.zendemex.data.configuration.model.feature.WeeklyBannerToggle
import com.zendemex.data.configuration.model.feature.exploreScreenPromo.SustainabilityPromoExploreToggle
import com.zendemex.data.configuration.model.feature.freeaddons.FreeAddOnsToggle
import com.zendemex.data.configuration.model.feature.notificationpromo.SustainabilityNotificationPromoToggle
import com.zendemex.data.configuration.model.feature.reactivation.HomeReactivationBannerToggle
import com.zendemex.data.configuration.model.feature.reactivation.ReactivationDiscountPriceCalculationToggle
import com.zendemex.data.configuration.model.feature.reactivation.ReactivationGlobalButtonToggle
import com.zendemex.data.configuration.model.feature.reactivation.ReactivationHomeToggle
import com.zendemex.data.configuration.model.feature.reactivation.ReactivationRedesignToggle
import com.zendemex.data.configuration.model.feature.reactivation.ReactivationVoucherDiscoverabilityToggle
import com.zendemex.data.configuration.model.feature.seasonal.SeasonalBox
import com.zendemex.data.configuration.model.feature.shoppromotion.SustainabilityPromoShopToggle

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Marked deprecated, so every use of the type raises a compiler warning. When a property name
 * differs from its key, as with cookbookProductFilter read from cookbookProspectProductFilter, the
 * key is spelled out for both libraries. Properties such as freeAddOns carry only the Gson
 * annotation, which repeats the name kotlinx.serialization already uses. Private properties are
 * still filled by both deserializers and still count in equals, hashCode and toString. For
 * tisEarlyDelayedMvp, the extra spelling only matters when reading, and both libraries write the
 * key back as tisEarlyDelayedMvp. With Gson, a key missing from the input leaves its property
 * null.
 */
@Deprecated("")
@Serializable
data class Features(
    val conceptOfChoice: ConceptOfChoiceToggle?,
    val confirmationToUnpause: ConfirmationToUnpauseToggle?,
    val contactCustomerCare: ContactCustomerCare?,
    @SerializedName("cookbookProspectProductFilter")
    @SerialName("cookbookProspectProductFilter")
    val cookbookProductFilter: CookbookProspectProductFilterToggle?,
    @SerializedName("customerWalletPremiumSurcharge")
    @SerialName("customerWalletPremiumSurcharge")
    private val customerWalletPremiumSurchargeToggle: CustomerWalletPremiumSurchargeToggle?,
    val deliveryCheckIn: DeliveryCheckInToggle?,
    val deliveryCheckInChatOnly: DeliveryCheckInChatOnlyToggle?,
    val deliveryCheckInFinal: DeliveryCheckInFinalVersionToggle?,
    val deliveryTracking: DeliveryTracking?,
    val disableUltimateUnpause: DisableUltimateUnpauseToggle?,
    private val displayPriceDrawerAdditionalVoucherDiscount: DisplayPriceDrawerAdditionalVoucherDiscountToggle?,
    private val donation: DonationToggle?,
    val extraMealsPromoCard: ExtraMealsPromoCardToggle?,
    val facebookLogin: FacebookLoginToggle?,
    @SerializedName("freeAddOns")
    val freeAddOns: FreeAddOnsToggle?,
    @SerializedName("giftsAndDiscountsMyMenuNavigation")
    @SerialName("giftsAndDiscountsMyMenuNavigation")
    private val giftsAndDiscountsMyMenuNavigationToggle: GiftsAndDiscountsMyMenuNavigationToggle?,
    val giftCards: GiftCardsToggle?,
    val googleLogin: GoogleLoginToggle?,
    @SerializedName("guestUserPromo")
    val guestUserPromo: GuestUserPromoToggle?,
    val holidayBanner: HolidayBannerToggle?,
    val holidayShiftSeasonalBanner: HolidayShiftSeasonalBannerToggle?,
    val home: HomeToggle?,
    val homeReactivationBanners: HomeReactivationBannerToggle?,
    val languageSelector: LanguageSelector?,
    val manageWeek: ManageWeekFeature?,
    @SerializedName("menuViewInterface")
    val menuViewInterface: MenuViewInterfaceToggle?,
    val newsletterOptIn: NewsletterOptInToggle?,
    val notificationChannels: NotificationChannels?,
    @SerializedName("onboardingPromo")
    @SerialName("onboardingPromo")
    val onboardingPromoToggle: OnboardingPromoToggle?,
    val pauseSurvey2Relaunch: PauseSurveyToggle?,
    val pauseSurveyOptionsLevel2: PauseSurveyOptionsLevel2Toggle?,
    val pauseSurveyOptionsLevel3: PauseSurveyOptionsLevel3Toggle?,
    private val paymentVerificationOnMealSelection: PaymentVerificationOnMealSelectionToggle?,
    private val paymentVerificationUnpause: PaymentVerificationUnpauseToggle?,
    @SerializedName("reactivationDiscountPriceCalculation")
    val reactivationDiscountPriceCalculation: ReactivationDiscountPriceCalculationToggle?,
    @SerializedName("reactivationGlobalButton")
    val reactivationGlobalButton: ReactivationGlobalButtonToggle?,
    @SerializedName("reactivationHome")
    @SerialName("reactivationHome")
    val reactivationHomeToggle: ReactivationHomeToggle?,
    private val reactivationRedesign: ReactivationRedesignToggle?,
    @SerializedName("reactivationVoucherDiscoverability")
    @SerialName("reactivationVoucherDiscoverability")
    val reactivationVoucherDiscoverabilityToggle: ReactivationVoucherDiscoverabilityToggle?,
    @SerializedName("recipeArchiveBlocked")
    @SerialName("recipeArchiveBlocked")
    val recipeArchiveBlockedToggle: RecipeArchiveBlockedToggle?,
    private val refundFeedbackOnPause: RefundFeedbackOnPauseToggle?,
    val rollingCutoff: RollingCutoff?,
    @SerializedName("sfNotificationScreen")
    @SerialName("sfNotificationScreen")
    val salesForceNotificationScreen: SalesForceNotificationScreenToggle?,
    private val sameDayPayment: SameDayPayment?,
    val seamlessRescheduling: SeamlessReschedulingToggle?,
    val seamlessSelfReporting: SeamlessSelfReportingToggle?,
    val seasonalBox: SeasonalBox?,
    @SerializedName("shopPurchaseCookies")
    val shopPurchaseCookies: ShopPurchaseCookiesToggle?,
    val showBlockedMessage: ShowBlockedMessage?,
    val standaloneWallet: StandaloneWallet?,
    @SerializedName("promotionExploreScreen")
    @SerialName("promotionExploreScreen")
    val sustainabilityPromoExploreToggle: SustainabilityPromoExploreToggle?,
    @SerializedName("promotionNotificationScreen")
    @SerialName("promotionNotificationScreen")
    val sustainabilityPromoNotification: SustainabilityNotificationPromoToggle?,
    @SerializedName("promotionShopScreen")
    @SerialName("promotionShopScreen")
    val sustainabilityPromoShop: SustainabilityPromoShopToggle?,
    val taxDisclaimer: TaxDisclaimerToggle?,
    val thermomix: ThermomixToggle?,
    val tisDelayed: TisDelayedToggle?,
    // Accepts both spellings of the key
    @SerializedName(value = "tisEarlyDelayedMvp", alternate = ["tisEarlyDelayedMVP"])
    @SerialName("tisEarlyDelayedMvp")
    @JsonNames("tisEarlyDelayedMvp", "tisEarlyDelayedMVP")
    private val tisEarlyDelayedMvp: TisEarlyDelayedMvpToggle?,
    @SerializedName("topUpWallet")
    @SerialName("topUpWallet")
    private val topUpWalletToggle: TopUpWalletToggle?,
    val trackingConsentManagement: TrackingConsentManagementToggle?,
    val ultimateUnpauseBanner: UltimateUnpauseBannerToggle?,
    val usabillaIntegration: UsabillaIntegration?,
    val userActionBasedFlow: UserActionBasedFlowFeature?,
    val usercentrics: UsercentricsToggle?,
    val voiceControl: VoiceControlToggle?,
    val weeklyBanner: WeeklyBannerToggle?
)
