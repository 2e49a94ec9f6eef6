/*
 * Defines the dependency-injection component type for a single Android Fragment, built on Dagger
 * Hilt. The class combines many per-fragment injector interfaces with Hilt's FragmentComponent and
 * a view-model-factory entry point, so one instance answers all of them. A component is created
 * through the nested Builder, which takes the Fragment it serves. That Fragment is then available
 * as a binding to everything resolved through the component. Fragment components are obtained
 * through the activity component's fragment-builder entry point, so bindings supplied at activity
 * level can also be reached from here.
 */
package com.zendemex.androidapp;

import androidx.fragment.app.Fragment;

import com.zendemex.cashcreditshistoryview.ui.CreditsHistoryViewFragment_GeneratedInjector;
import com.zendemex.cookbookrecipes.sort.ui.screen.SortRecipesBottomSheetDialogFragment_GeneratedInjector;
import com.zendemex.core.food.recipesurcharge.api.ui.view.onboarding.TotalPriceOnboardingBottomSheetFragment_GeneratedInjector;
import com.zendemex.core.hellofriends.mealchoiceslider.ui.view.HelloShareBottomSheetFragment_GeneratedInjector;
import com.zendemex.core.loyaltyprogramoptindrawer.LoyaltyProgramOptInDrawerFragment_GeneratedInjector;
import com.zendemex.customeridentificationverification.passwordreseterror.ui.CustomerIdentificationVerificationFragment_GeneratedInjector;
import com.zendemex.feature.editdelivery.edit.ui.EditDeliveryFragment_GeneratedInjector;
import com.zendemex.feature.food.customizationdrawer.ui.CustomizationDrawerFragment_GeneratedInjector;
import com.zendemex.features.account.settings.ui.AccountSettingsFragment_GeneratedInjector;
import com.zendemex.features.account.settings.ui.reactnative.AccountSettingsReactNativeFragment_GeneratedInjector;
import com.zendemex.features.accountdeletion.ui.screen.AccountDeletionFragment_GeneratedInjector;
import com.zendemex.features.benefitdrawer.drawer.ui.BenefitDrawerFragment_GeneratedInjector;
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.CategoryDrawerFragment_GeneratedInjector;
import com.zendemex.features.browsebycategories.ui.screen.categorypage.ParentCategoryFragment_GeneratedInjector;
import com.zendemex.features.browsebycategories.ui.screen.crossselling.CrossSellingFragment_GeneratedInjector;
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.EditableMenuFragment_GeneratedInjector;
import com.zendemex.features.cookbook.CookbookWebFragment_GeneratedInjector;
import com.zendemex.features.cookbookreact.ui.SocialRecipeFragment_GeneratedInjector;
import com.zendemex.features.deliverycheckin.positivereinforcement.ui.PositiveReinforcementFragment_GeneratedInjector;
import com.zendemex.features.deliverycheckin.ui.view.DeliveryCheckInDialogFragment_GeneratedInjector;
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.SkipOrUnsubscribeFragment_GeneratedInjector;
import com.zendemex.features.food.addonssubscription.subscribe.ui.SubscribeDrawerFragment_GeneratedInjector;
import com.zendemex.features.food.cookingsteps.ui.cooking.done.CookingDoneFragment_GeneratedInjector;
import com.zendemex.features.food.cookingsteps.ui.cooking.step.CookingStepFragment_GeneratedInjector;
import com.zendemex.features.food.cookingsteps.ui.timers.ui.view.TimersDialogFragment_GeneratedInjector;
import com.zendemex.features.food.discard.selection.autosave.ui.view.AutoSaveDiscardDialogFragment_GeneratedInjector;
import com.zendemex.features.food.mealcompletion.ui.view.MealCompletionBottomDrawerFragment_GeneratedInjector;
import com.zendemex.features.food.nutritionalcard.ui.view.dialog.NutritionalCardErrorDialogFragment_GeneratedInjector;
import com.zendemex.features.food.productdetails.ui.view.ProductDetailsFragment_GeneratedInjector;
import com.zendemex.features.food.recipefeedback.ui.view.RateRecipeDialogFragment_GeneratedInjector;
import com.zendemex.features.food.seamlessboxdowngrade.ui.view.BoxDowngradeConfirmationDialogFragment_GeneratedInjector;
import com.zendemex.features.food.seasonal.legacy.common.menus.SeasonalMenusFragment_GeneratedInjector;
import com.zendemex.features.food.seasonal.legacy.description.sizing.SeasonalSizingDialogFragment_GeneratedInjector;
import com.zendemex.features.food.seasonal.legacy.landing.pager.SeasonalLandingProductFragment_GeneratedInjector;
import com.zendemex.features.food.soldoutdialog.ui.view.SoldOutConfirmationDialogFragment_GeneratedInjector;
import com.zendemex.features.forgotpassword.ui.view.ForgotPasswordFragment_GeneratedInjector;
import com.zendemex.features.giftsanddiscounts.ui.DiscountsFragment_GeneratedInjector;
import com.zendemex.features.hellofriends.ui.HelloFriendsFragment_GeneratedInjector;
import com.zendemex.features.holidayshift.ui.HolidayShiftFragment_GeneratedInjector;
import com.zendemex.features.home.ui.HomeFragment_GeneratedInjector;
import com.zendemex.features.impossibletomiss.shared.ui.ImpossibleToMissFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.checkin.early.ui.bottomsheet.EarlyCheckInBottomSheetDialogFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.DemandSteeringChangeDeliveryDateFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.DemandSteeringPermanentSwitchFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.demandsteering.success.ui.DemandSteeringSuccessFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.demandsteering.ui.DemandSteeringBottomSheetDialogFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.demandsteering.warning.ui.DemandSteeringWarningFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.hmt.ui.HmtRescheduleDeliveryFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.mailsubscriptionconfirmation.ui.screen.MailSubscriptionConfirmationFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.menu.editable.ui.MyMenuFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.UltimateUnpauseChangeDeliveryDateFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.UltimateUnpauseFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.UltimateUnpauseSuccessFragment_GeneratedInjector;
import com.zendemex.features.legacy.features.ultimateunpause.ui.UltimateUnpauseBottomSheetDialogFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.base.endpoint.EndpointSelectionDialogFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.deliveryheader.view.DeliveryHeaderFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.login.combined.CombinedLoginSignUpFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.login.passwordless.finish.FinishPasswordlessLoginFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.guesthome.ui.GuestHomeFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.AppSettingsFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.rafweb.hellofriendstab.HelloFriendsTabFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.recipe.experiment.RecipeArchiveBlockedFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.recipe.search.SearchFiltersDialogFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.recipe.tabs.all.RecipeArchiveFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.settings.editemail.ChangeEmailFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.settings.editpassword.ChangePasswordFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.ExploreFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.tabs.mymenu.SubscriptionsListFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.MyDeliveriesFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery.TrackDeliveryBottomSheetDialogFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.blockeddelivery.BlockedDeliveryFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.NoDeliveryFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.pcbd.PcbdFragment_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.web.CancellationWebFragment_GeneratedInjector;
import com.zendemex.features.loyaltychallenge.ui.hub.LoyaltyChallengeHubFragment_GeneratedInjector;
import com.zendemex.features.loyaltychallenge.ui.rewardactivationsuccess.RewardActivatedDialogFragment_GeneratedInjector;
import com.zendemex.features.loyaltyprogram.hub.ui.LoyaltyProgramHubFragment_GeneratedInjector;
import com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.drawer.CelebrationBottomSheetDialogFragment_GeneratedInjector;
import com.zendemex.features.manualcreditpopup.ui.ManualCreditPopupFragment_GeneratedInjector;
import com.zendemex.features.menuviewinterface.ui.view.MenuViewInterfacePreSelectedDisclaimerBottomSheetDialogFragment_GeneratedInjector;
import com.zendemex.features.notificationcenter.ui.screen.InboxFragment_GeneratedInjector;
import com.zendemex.features.notificationoptin.ui.NotificationOptInFragment_GeneratedInjector;
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowFragment_GeneratedInjector;
import com.zendemex.features.onboarding.presentation.landing.OnboardingLandingPageFragment_GeneratedInjector;
import com.zendemex.features.onboarding.presentation.promo.OnboardingPromoBottomSheetDialogFragment_GeneratedInjector;
import com.zendemex.features.onboarding.presentation.reactnative.OnboardingReactNativeFragment_GeneratedInjector;
import com.zendemex.features.passwordlesslogin.confirmation.ui.screen.ConfirmPasswordlessLoginFragment_GeneratedInjector;
import com.zendemex.features.passwordlesslogin.error.ui.screen.PasswordlessLoginErrorFragment_GeneratedInjector;
import com.zendemex.features.passwordlesslogin.start.ui.screen.StartPasswordlessLoginFragment_GeneratedInjector;
import com.zendemex.features.pastdeliveries.ui.PastDeliveriesFragment_GeneratedInjector;
import com.zendemex.features.pastdeliveries.ui.PastDeliveriesRedirectFragment_GeneratedInjector;
import com.zendemex.features.pausesurvey.ui.PauseSurveyDialogFragment_GeneratedInjector;
import com.zendemex.features.payment.ordercancellations.ui.OrderCancellationFragment_GeneratedInjector;
import com.zendemex.features.paymentmethods.ui.PaymentMethodsDrawerFragment_GeneratedInjector;
import com.zendemex.features.personalinfo.ui.PersonalInfoFragment_GeneratedInjector;
import com.zendemex.features.plansettings.presentation.PlanSettingsFragment_GeneratedInjector;
import com.zendemex.features.reactivationhome.ui.screen.ReactivationHomeFragment_GeneratedInjector;
import com.zendemex.features.reactivationhomeweb.ui.ReactivationHomeWebFragment_GeneratedInjector;
import com.zendemex.features.reactivationmymenu.ui.view.ReactivationMyMenuFragment_GeneratedInjector;
import com.zendemex.features.reactivationnativevoucher.ui.ReactivationNativeVoucherFragment_GeneratedInjector;
import com.zendemex.features.reactivationwebview.ui.view.ReactivationWebFragment_GeneratedInjector;
import com.zendemex.features.rewardspopup.ui.RewardsPopupFragment_GeneratedInjector;
import com.zendemex.features.seamlessSelfReporting.ui.SeamlessSelfReportingFragment_GeneratedInjector;
import com.zendemex.features.seamlessSelfReporting.ui.selectIssueDetail.ui.screen.SeamlessSelfReportingIssueDetailFragment_GeneratedInjector;
import com.zendemex.features.seamlessreschedule.SeamlessRescheduleBottomSheetFragment_GeneratedInjector;
import com.zendemex.features.seasonalbox.ui.LandingFragment_GeneratedInjector;
import com.zendemex.features.sharingpanel.ui.SharingPanelFragment_GeneratedInjector;
import com.zendemex.features.sharingpanel.ui.ViralLoopSharingPanelFragment_GeneratedInjector;
import com.zendemex.features.shoplanding.ui.ShopLandingFragment_GeneratedInjector;
import com.zendemex.features.snap.payment.ui.EBTBottomSheetFragment_GeneratedInjector;
import com.zendemex.features.standalonewallet.landing.ui.StandaloneWalletFragment_GeneratedInjector;
import com.zendemex.features.topupwallet.ui.TopUpWalletDrawerFragment_GeneratedInjector;
import com.zendemex.features.ultimateunpause.ui.UltimateUnpauseBottomSheetFragment_GeneratedInjector;
import com.zendemex.food.editableordersummary.ui.screen.EditableOrderSummaryDialogFragment_GeneratedInjector;
import com.zendemex.food.favorites.ui.FavouriteRecipeListFragment_GeneratedInjector;
import com.zendemex.payment.token.component.ui.dialog.DeletePaymentTokenDialogFragment_GeneratedInjector;
import com.zendemex.payment.ui.drawers.PaymentStatusDrawerFragment_GeneratedInjector;
import com.zendemex.processout.ui.ProcessOut3DSWebViewFragment_GeneratedInjector;
import com.zendemex.reciperating.RecipeRatingFragment_GeneratedInjector;
import com.zendemex.singledelivery.ui.SingleDeliveryFragment_GeneratedInjector;
import com.zendemex.store.react.ui.ReactStoreFragment_GeneratedInjector;
import com.zendemex.storefront.presentation.StorefrontFragment_GeneratedInjector;
import com.zendemex.storehost.ui.StoreHostFragment_GeneratedInjector;
import com.zendemex.weekly.nav.bar.ui.WeeklyNavDrawerFragment_GeneratedInjector;

import dagger.BindsInstance;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * This type is abstract and purely a union of interfaces, so a concrete subclass must implement
 * every abstract method from all of them, and adding a fragment's injector interface to this list
 * is what makes it reachable on the component. Two entries are written with their full package
 * names: the HomeFragment and MyMenuFragment injector types each exist in two packages. Each
 * simple name is already taken by an import, so the second type of each pair must be qualified.
 * Changing the import list or reordering these entries without keeping that distinction would make
 * the simple name ambiguous or point at the wrong type. Since a class cannot implement two
 * interfaces whose methods share a signature but disagree on return type, injector methods across
 * these interfaces must stay compatible.
 */
public abstract class ZendeMexApplication_HiltComponents$FragmentC implements CreditsHistoryViewFragment_GeneratedInjector,
    SortRecipesBottomSheetDialogFragment_GeneratedInjector,
    TotalPriceOnboardingBottomSheetFragment_GeneratedInjector,
    HelloShareBottomSheetFragment_GeneratedInjector,
    LoyaltyProgramOptInDrawerFragment_GeneratedInjector,
    CustomerIdentificationVerificationFragment_GeneratedInjector,
    EditDeliveryFragment_GeneratedInjector,
    CustomizationDrawerFragment_GeneratedInjector,
    AccountSettingsFragment_GeneratedInjector,
    AccountSettingsReactNativeFragment_GeneratedInjector,
    AccountDeletionFragment_GeneratedInjector,
    BenefitDrawerFragment_GeneratedInjector,
    CategoryDrawerFragment_GeneratedInjector,
    ParentCategoryFragment_GeneratedInjector,
    CrossSellingFragment_GeneratedInjector,
    EditableMenuFragment_GeneratedInjector,
    CookbookWebFragment_GeneratedInjector,
    SocialRecipeFragment_GeneratedInjector,
    PositiveReinforcementFragment_GeneratedInjector,
    DeliveryCheckInDialogFragment_GeneratedInjector,
    SkipOrUnsubscribeFragment_GeneratedInjector,
    SubscribeDrawerFragment_GeneratedInjector,
    CookingDoneFragment_GeneratedInjector,
    CookingStepFragment_GeneratedInjector,
    TimersDialogFragment_GeneratedInjector,
    AutoSaveDiscardDialogFragment_GeneratedInjector,
    MealCompletionBottomDrawerFragment_GeneratedInjector,
    NutritionalCardErrorDialogFragment_GeneratedInjector,
    ProductDetailsFragment_GeneratedInjector,
    RateRecipeDialogFragment_GeneratedInjector,
    BoxDowngradeConfirmationDialogFragment_GeneratedInjector,
    SeasonalMenusFragment_GeneratedInjector,
    SeasonalSizingDialogFragment_GeneratedInjector,
    SeasonalLandingProductFragment_GeneratedInjector,
    SoldOutConfirmationDialogFragment_GeneratedInjector,
    ForgotPasswordFragment_GeneratedInjector,
    DiscountsFragment_GeneratedInjector,
    HelloFriendsFragment_GeneratedInjector,
    HolidayShiftFragment_GeneratedInjector,
    HomeFragment_GeneratedInjector,
    ImpossibleToMissFragment_GeneratedInjector,
    EarlyCheckInBottomSheetDialogFragment_GeneratedInjector,
    DemandSteeringChangeDeliveryDateFragment_GeneratedInjector,
    DemandSteeringPermanentSwitchFragment_GeneratedInjector,
    DemandSteeringSuccessFragment_GeneratedInjector,
    DemandSteeringBottomSheetDialogFragment_GeneratedInjector,
    DemandSteeringWarningFragment_GeneratedInjector,
    HmtRescheduleDeliveryFragment_GeneratedInjector,
    com.zendemex.features.legacy.features.home.ui.screen.HomeFragment_GeneratedInjector,
    MailSubscriptionConfirmationFragment_GeneratedInjector,
    MyMenuFragment_GeneratedInjector,
    UltimateUnpauseChangeDeliveryDateFragment_GeneratedInjector,
    UltimateUnpauseFragment_GeneratedInjector,
    UltimateUnpauseSuccessFragment_GeneratedInjector,
    UltimateUnpauseBottomSheetDialogFragment_GeneratedInjector,
    EndpointSelectionDialogFragment_GeneratedInjector,
    DeliveryHeaderFragment_GeneratedInjector,
    CombinedLoginSignUpFragment_GeneratedInjector,
    LoginSignupWithEmailFragment_GeneratedInjector,
    FinishPasswordlessLoginFragment_GeneratedInjector,
    GuestHomeFragment_GeneratedInjector,
    AppSettingsFragment_GeneratedInjector,
    HelloFriendsTabFragment_GeneratedInjector,
    RecipeArchiveBlockedFragment_GeneratedInjector,
    SearchFiltersDialogFragment_GeneratedInjector,
    RecipeArchiveFragment_GeneratedInjector,
    ChangeEmailFragment_GeneratedInjector,
    ChangePasswordFragment_GeneratedInjector,
    ExploreFragment_GeneratedInjector,
    SubscriptionsListFragment_GeneratedInjector,
    MyDeliveriesFragment_GeneratedInjector,
    TrackDeliveryBottomSheetDialogFragment_GeneratedInjector,
    BlockedDeliveryFragment_GeneratedInjector,
    CookItFragment_GeneratedInjector,
    NoDeliveryFragment_GeneratedInjector,
    PcbdFragment_GeneratedInjector,
    CancellationWebFragment_GeneratedInjector,
    LoyaltyChallengeHubFragment_GeneratedInjector,
    RewardActivatedDialogFragment_GeneratedInjector,
    LoyaltyProgramHubFragment_GeneratedInjector,
    CelebrationBottomSheetDialogFragment_GeneratedInjector,
    ManualCreditPopupFragment_GeneratedInjector,
    MenuViewInterfacePreSelectedDisclaimerBottomSheetDialogFragment_GeneratedInjector,
    com.zendemex.features.mymenu.deliveries.ui.MyMenuFragment_GeneratedInjector,
    InboxFragment_GeneratedInjector,
    NotificationOptInFragment_GeneratedInjector,
    OnboardingFlowFragment_GeneratedInjector,
    OnboardingLandingPageFragment_GeneratedInjector,
    OnboardingPromoBottomSheetDialogFragment_GeneratedInjector,
    OnboardingReactNativeFragment_GeneratedInjector,
    ConfirmPasswordlessLoginFragment_GeneratedInjector,
    PasswordlessLoginErrorFragment_GeneratedInjector,
    StartPasswordlessLoginFragment_GeneratedInjector,
    PastDeliveriesFragment_GeneratedInjector,
    PastDeliveriesRedirectFragment_GeneratedInjector,
    PauseSurveyDialogFragment_GeneratedInjector,
    OrderCancellationFragment_GeneratedInjector,
    PaymentMethodsDrawerFragment_GeneratedInjector,
    PersonalInfoFragment_GeneratedInjector,
    PlanSettingsFragment_GeneratedInjector,
    ReactivationHomeFragment_GeneratedInjector,
    ReactivationHomeWebFragment_GeneratedInjector,
    ReactivationMyMenuFragment_GeneratedInjector,
    ReactivationNativeVoucherFragment_GeneratedInjector,
    ReactivationWebFragment_GeneratedInjector,
    RewardsPopupFragment_GeneratedInjector,
    SeamlessSelfReportingFragment_GeneratedInjector,
    SeamlessSelfReportingIssueDetailFragment_GeneratedInjector,
    SeamlessRescheduleBottomSheetFragment_GeneratedInjector,
    LandingFragment_GeneratedInjector,
    SharingPanelFragment_GeneratedInjector,
    ViralLoopSharingPanelFragment_GeneratedInjector,
    ShopLandingFragment_GeneratedInjector,
    EBTBottomSheetFragment_GeneratedInjector,
    StandaloneWalletFragment_GeneratedInjector,
    TopUpWalletDrawerFragment_GeneratedInjector,
    UltimateUnpauseBottomSheetFragment_GeneratedInjector,
    EditableOrderSummaryDialogFragment_GeneratedInjector,
    FavouriteRecipeListFragment_GeneratedInjector,
    DeletePaymentTokenDialogFragment_GeneratedInjector,
    PaymentStatusDrawerFragment_GeneratedInjector,
    ProcessOut3DSWebViewFragment_GeneratedInjector,
    RecipeRatingFragment_GeneratedInjector,
    SingleDeliveryFragment_GeneratedInjector,
    ReactStoreFragment_GeneratedInjector,
    StorefrontFragment_GeneratedInjector,
    StoreHostFragment_GeneratedInjector,
    WeeklyNavDrawerFragment_GeneratedInjector,
    FragmentComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    GeneratedComponent {
  // This nested type is the only construction path shown for a fragment component. It re-declares
  // the Fragment setter inherited from FragmentComponentBuilder so that the parameter carries
  // @BindsInstance. Every other builder step is inherited from the base type.
  interface Builder extends FragmentComponentBuilder {
    @Override
    FragmentComponentBuilder fragment(@BindsInstance Fragment fragment);
  }
}
