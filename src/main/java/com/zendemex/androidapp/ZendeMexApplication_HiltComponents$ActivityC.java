/*
 * Defines the dependency-injection component type for a single Android Fragment, built on Dagger
 * Hilt. The class gathers many per-fragment injector interfaces together with Hilt's
 * FragmentComponent and a view-model-factory entry point, so one instance of it exposes every
 * injector method and entry point at once. Instances come from the nested Builder, which receives
 * an Activity, so everything resolved through that component can depend on that same Activity. The
 * component also implements FragmentComponentManager.FragmentComponentBuilderEntryPoint, which is
 * how fragment components are obtained beneath an activity. As a result, fragment-level objects
 * are created from, and can see, what this activity-level component binds.
 */
package com.zendemex.androidapp;

import android.app.Activity;

import com.zendemex.core.payment.verification.PaymentUnskipVerificationActivity_GeneratedInjector;
import com.zendemex.features.betaprogram.ui.screen.BetaProgramActivity_GeneratedInjector;
import com.zendemex.features.cookbookreact.ui.SocialRecipeActivity_GeneratedInjector;
import com.zendemex.features.deeplinkhandler.ui.DeepLinkHandlerActivity_GeneratedInjector;
import com.zendemex.features.food.cookingsteps.ui.BaseRecipeActivity_GeneratedInjector;
import com.zendemex.features.food.cookingsteps.ui.RecipeCookingStepsActivity_GeneratedInjector;
import com.zendemex.features.food.nutritionalcard.ui.view.NutritionalCardActivity_GeneratedInjector;
import com.zendemex.features.food.seasonal.legacy.description.SeasonalDescriptionActivity_GeneratedInjector;
import com.zendemex.features.food.seasonal.legacy.landing.SeasonalLandingActivity_GeneratedInjector;
import com.zendemex.features.food.seasonal.legacy.postpurchase.SeasonalPostPurchaseActivity_GeneratedInjector;
import com.zendemex.features.giftsanddiscounts.ui.GiftAndDiscountActivity_GeneratedInjector;
import com.zendemex.features.hellofriendsfaqdetails.HelloFriendsFAQDetailsActivity_GeneratedInjector;
import com.zendemex.features.impossibletomiss.shared.ui.ImpossibleToMissActivity_GeneratedInjector;
import com.zendemex.features.languageselection.ui.screen.LanguageSelectionActivity_GeneratedInjector;
import com.zendemex.features.legacy.features.home.ui.screen.HomeActivity_GeneratedInjector;
import com.zendemex.features.legacy.features.mailsubscriptionconfirmation.ui.screen.MailSubscriptionConfirmationActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.launch.LaunchActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.login.LoginSignUpActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.MainActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.AppSettingsActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.OpenSourceLicensesActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.CountrySelectionActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative.CountrySelectionReactNativeActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.recipe.search.RecipeSearchActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.settings.datatracking.DataTrackingActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.settings.editemail.ChangeEmailActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.settings.editpassword.ChangePasswordActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.shop.purchase.ShopPurchaseActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.main.tabs.explore.ExploreActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.SubscriptionActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.settings.PlanSettingsActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.CancellationFunnelActivity_GeneratedInjector;
import com.zendemex.features.legacy.ui.flows.subscription.settings.changepaymentmethod.ChangePaymentMethodActivity_GeneratedInjector;
import com.zendemex.features.loyaltychallenge.ui.hub.LoyaltyChallengeHubActivity_GeneratedInjector;
import com.zendemex.features.loyaltyprogram.about.ui.LoyaltyProgramAboutActivity_GeneratedInjector;
import com.zendemex.features.loyaltyprogram.enrollmentsclosed.ui.LoyaltyProgramEnrollmentsClosedActivity_GeneratedInjector;
import com.zendemex.features.loyaltyprogram.hub.ui.view.celebration.fullscreen.MilestoneCelebrationActivity_GeneratedInjector;
import com.zendemex.features.loyaltyprogram.onboarding.ui.LoyaltyProgramOnboardingActivity_GeneratedInjector;
import com.zendemex.features.notificationcenter.deeplink.InboxDeepLinkResolverActivity_GeneratedInjector;
import com.zendemex.features.notificationcenter.ui.screen.InboxActivity_GeneratedInjector;
import com.zendemex.features.onboarding.presentation.OnboardingActivity_GeneratedInjector;
import com.zendemex.features.personalinfo.ui.PersonalInfoActivity_GeneratedInjector;
import com.zendemex.features.reactivationwebview.ui.view.SubscriptionReactivationActivity_GeneratedInjector;
import com.zendemex.features.seamlessSelfReporting.ui.SeamlessSelfReportingActivity_GeneratedInjector;
import com.zendemex.features.seasonal.ui.SeasonalActivity_GeneratedInjector;
import com.zendemex.features.seasonalbox.ui.LandingActivity_GeneratedInjector;
import com.zendemex.features.shoplanding.ui.ShopActivity_GeneratedInjector;
import com.zendemex.features.standalonewallet.landing.ui.StandaloneWalletActivity_GeneratedInjector;
import com.zendemex.features.webbrowser.ui.WebBrowserActivity_GeneratedInjector;
import com.zendemex.food.myrecipes.ui.MyRecipesActivity_GeneratedInjector;
import com.zendemex.payment.ui.PaymentScreenActivity_GeneratedInjector;

import dagger.BindsInstance;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The class is abstract and only implements interfaces, so it supplies no method bodies. A
 * concrete subclass has to implement every abstract method inherited from all the listed
 * interfaces. Listing an injector interface here is what makes its methods callable on an instance
 * of this type, so code holding the component cannot reach an activity's injector unless that
 * interface appears in this list. If two listed interfaces declared the same method signature with
 * incompatible return types, the class could not implement both, so names and return types across
 * them must stay compatible.
 */
public abstract class ZendeMexApplication_HiltComponents$ActivityC implements PaymentUnskipVerificationActivity_GeneratedInjector,
    BetaProgramActivity_GeneratedInjector,
    SocialRecipeActivity_GeneratedInjector,
    DeepLinkHandlerActivity_GeneratedInjector,
    BaseRecipeActivity_GeneratedInjector,
    RecipeCookingStepsActivity_GeneratedInjector,
    NutritionalCardActivity_GeneratedInjector,
    SeasonalDescriptionActivity_GeneratedInjector,
    SeasonalLandingActivity_GeneratedInjector,
    SeasonalPostPurchaseActivity_GeneratedInjector,
    GiftAndDiscountActivity_GeneratedInjector,
    HelloFriendsFAQDetailsActivity_GeneratedInjector,
    ImpossibleToMissActivity_GeneratedInjector,
    LanguageSelectionActivity_GeneratedInjector,
    HomeActivity_GeneratedInjector,
    MailSubscriptionConfirmationActivity_GeneratedInjector,
    LaunchActivity_GeneratedInjector,
    LoginSignUpActivity_GeneratedInjector,
    MainActivity_GeneratedInjector,
    AppSettingsActivity_GeneratedInjector,
    OpenSourceLicensesActivity_GeneratedInjector,
    CountrySelectionActivity_GeneratedInjector,
    CountrySelectionReactNativeActivity_GeneratedInjector,
    RecipeSearchActivity_GeneratedInjector,
    DataTrackingActivity_GeneratedInjector,
    ChangeEmailActivity_GeneratedInjector,
    ChangePasswordActivity_GeneratedInjector,
    ShopPurchaseActivity_GeneratedInjector,
    ExploreActivity_GeneratedInjector,
    SubscriptionActivity_GeneratedInjector,
    PlanSettingsActivity_GeneratedInjector,
    CancellationFunnelActivity_GeneratedInjector,
    ChangePaymentMethodActivity_GeneratedInjector,
    LoyaltyChallengeHubActivity_GeneratedInjector,
    LoyaltyProgramAboutActivity_GeneratedInjector,
    LoyaltyProgramEnrollmentsClosedActivity_GeneratedInjector,
    MilestoneCelebrationActivity_GeneratedInjector,
    LoyaltyProgramOnboardingActivity_GeneratedInjector,
    InboxDeepLinkResolverActivity_GeneratedInjector,
    InboxActivity_GeneratedInjector,
    OnboardingActivity_GeneratedInjector,
    PersonalInfoActivity_GeneratedInjector,
    SubscriptionReactivationActivity_GeneratedInjector,
    SeamlessSelfReportingActivity_GeneratedInjector,
    SeasonalActivity_GeneratedInjector,
    LandingActivity_GeneratedInjector,
    ShopActivity_GeneratedInjector,
    StandaloneWalletActivity_GeneratedInjector,
    WebBrowserActivity_GeneratedInjector,
    MyRecipesActivity_GeneratedInjector,
    PaymentScreenActivity_GeneratedInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {
  // This is the only way shown to produce an activity component. Its one declared member
  // re-declares the Activity setter inherited from ActivityComponentBuilder and places
  // @BindsInstance on the parameter. Callers otherwise keep using the base builder's methods to
  // finish construction.
  interface Builder extends ActivityComponentBuilder {
    @Override
    ActivityComponentBuilder activity(@BindsInstance Activity activity);
  }
}
