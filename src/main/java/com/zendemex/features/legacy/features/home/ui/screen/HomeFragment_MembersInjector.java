/*
 * Fills the injectable fields of a HomeFragment from twenty providers. They cover image loading,
 * the view model, link and deeplink handling, routing, the Compose providers for home sections and
 * pills, header and insights providers, navigation and strings. The constructor only stores the
 * providers, and nothing is resolved until injectMembers pulls one value from each and hands it to
 * the matching static inject method. Each static method writes one fragment field directly, so
 * those fields must be visible to this package and not final, and other code can use these methods
 * to assign a single field without a provider.
 */
package com.zendemex.features.legacy.features.home.ui.screen;

import com.zendemex.androidapp.image.loader.ImageLoader;
import com.zendemex.benefitdrawerapi.BenefitDrawerFeature;
import com.zendemex.core.customerwallet.api.WalletPillComposableProvider;
import com.zendemex.core.guidedhomeonboarding.ui.view.provider.GuidedHomeOnboardingComposableProvider;
import com.zendemex.core.loyaltyhomebanner.ui.view.LoyaltyHomeBannerComposableProvider;
import com.zendemex.core.loyaltyprogram.pill.api.LoyaltyPillComposableProvider;
import com.zendemex.customerfeedback.api.HomeHeaderUiModelProvider;
import com.zendemex.customerfeedback.api.RateMealsButtonDisplayedComponent;
import com.zendemex.deeplink.DeeplinkIntentFactory;
import com.zendemex.features.legacy.features.home.ui.HomeLinkMapper;
import com.zendemex.features.legacy.features.home.ui.HomeViewModel;
import com.zendemex.features.legacy.features.home.ui.view.HomeRecyclerViewScrollListener;
import com.zendemex.home.greetings.api.HomeGreetingsComposableProvider;
import com.zendemex.homedeliveries.api.ui.HomeDeliveriesComposableProvider;
import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.FragmentProvider;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.raf.component.api.RaFNudgeComposableProvider;
import com.zendemex.userinsights.api.UserInsightsProvider;
import com.galtezo.navigation.Navigation;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
    /**
     * Providers are held instead of values so each injection resolves its dependencies at that
     * moment. A provider's own binding decides whether repeated get calls return the same object.
     */
    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<HomeViewModel> viewModelProvider;

    private final Provider<HomeLinkMapper> homeLinkMapperProvider;

    private final Provider<DeeplinkIntentFactory> deeplinkIntentFactoryProvider;

    private final Provider<RouteCoordinator> routeCoordinatorProvider;

    private final Provider<HomeGreetingsComposableProvider> homeGreetingsComposableProviderProvider;

    private final Provider<HomeDeliveriesComposableProvider> homeDeliveriesComposableProviderProvider;

    private final Provider<LoyaltyHomeBannerComposableProvider> loyaltyHomeBannerComposableProviderProvider;

    private final Provider<RaFNudgeComposableProvider> raFNudgeComposableProviderProvider;

    private final Provider<HomeRecyclerViewScrollListener> homeRecyclerViewScrollListenerProvider;

    private final Provider<BenefitDrawerFeature> benefitDrawerProvider;

    private final Provider<WalletPillComposableProvider> walletPillComposableProviderProvider;

    private final Provider<LoyaltyPillComposableProvider> loyaltyPillComposableProviderProvider;

    private final Provider<FragmentProvider> fragmentProviderProvider;

    private final Provider<HomeHeaderUiModelProvider> headerProviderProvider;

    private final Provider<RateMealsButtonDisplayedComponent> rateMealsButtonDisplayedComponentProvider;

    private final Provider<UserInsightsProvider> userInsightsProviderProvider;

    private final Provider<GuidedHomeOnboardingComposableProvider> guidedHomeComposableProviderProvider;

    private final Provider<Navigation> navigationProvider;

    private final Provider<StringProvider> stringProviderProvider;

    /**
     * Each argument is stored as given with no null check, so a null provider fails only later,
     * when injectMembers calls get on it.
     */
    public HomeFragment_MembersInjector(
            Provider<ImageLoader> imageLoaderProvider,
            Provider<HomeViewModel> viewModelProvider,
            Provider<HomeLinkMapper> homeLinkMapperProvider,
            Provider<DeeplinkIntentFactory> deeplinkIntentFactoryProvider,
            Provider<RouteCoordinator> routeCoordinatorProvider,
            Provider<HomeGreetingsComposableProvider> homeGreetingsComposableProviderProvider,
            Provider<HomeDeliveriesComposableProvider> homeDeliveriesComposableProviderProvider,
            Provider<LoyaltyHomeBannerComposableProvider> loyaltyHomeBannerComposableProviderProvider,
            Provider<RaFNudgeComposableProvider> raFNudgeComposableProviderProvider,
            Provider<HomeRecyclerViewScrollListener> homeRecyclerViewScrollListenerProvider,
            Provider<BenefitDrawerFeature> benefitDrawerProvider,
            Provider<WalletPillComposableProvider> walletPillComposableProviderProvider,
            Provider<LoyaltyPillComposableProvider> loyaltyPillComposableProviderProvider,
            Provider<FragmentProvider> fragmentProviderProvider,
            Provider<HomeHeaderUiModelProvider> headerProviderProvider,
            Provider<RateMealsButtonDisplayedComponent> rateMealsButtonDisplayedComponentProvider,
            Provider<UserInsightsProvider> userInsightsProviderProvider,
            Provider<GuidedHomeOnboardingComposableProvider> guidedHomeComposableProviderProvider,
            Provider<Navigation> navigationProvider,
            Provider<StringProvider> stringProviderProvider) {
        this.imageLoaderProvider = imageLoaderProvider;
        this.viewModelProvider = viewModelProvider;
        this.homeLinkMapperProvider = homeLinkMapperProvider;
        this.deeplinkIntentFactoryProvider = deeplinkIntentFactoryProvider;
        this.routeCoordinatorProvider = routeCoordinatorProvider;
        this.homeGreetingsComposableProviderProvider = homeGreetingsComposableProviderProvider;
        this.homeDeliveriesComposableProviderProvider = homeDeliveriesComposableProviderProvider;
        this.loyaltyHomeBannerComposableProviderProvider = loyaltyHomeBannerComposableProviderProvider;
        this.raFNudgeComposableProviderProvider = raFNudgeComposableProviderProvider;
        this.homeRecyclerViewScrollListenerProvider = homeRecyclerViewScrollListenerProvider;
        this.benefitDrawerProvider = benefitDrawerProvider;
        this.walletPillComposableProviderProvider = walletPillComposableProviderProvider;
        this.loyaltyPillComposableProviderProvider = loyaltyPillComposableProviderProvider;
        this.fragmentProviderProvider = fragmentProviderProvider;
        this.headerProviderProvider = headerProviderProvider;
        this.rateMealsButtonDisplayedComponentProvider = rateMealsButtonDisplayedComponentProvider;
        this.userInsightsProviderProvider = userInsightsProviderProvider;
        this.guidedHomeComposableProviderProvider = guidedHomeComposableProviderProvider;
        this.navigationProvider = navigationProvider;
        this.stringProviderProvider = stringProviderProvider;
    }

    /**
     * Fields are set in constructor order, one provider at a time. If any get call throws, the
     * fields after it are left as they were, so a failure part-way leaves the fragment partly
     * injected.
     */
    @Override
    public void injectMembers(HomeFragment instance) {
        injectImageLoader(instance, imageLoaderProvider.get());
        // The view model is taken straight from its provider, not through a ViewModelProvider, so
        // the fragment holds whatever object this provider returns at injection time.
        injectViewModel(instance, viewModelProvider.get());
        injectHomeLinkMapper(instance, homeLinkMapperProvider.get());
        injectDeeplinkIntentFactory(instance, deeplinkIntentFactoryProvider.get());
        injectRouteCoordinator(instance, routeCoordinatorProvider.get());
        injectHomeGreetingsComposableProvider(instance, homeGreetingsComposableProviderProvider.get());
        injectHomeDeliveriesComposableProvider(instance, homeDeliveriesComposableProviderProvider.get());
        injectLoyaltyHomeBannerComposableProvider(instance, loyaltyHomeBannerComposableProviderProvider.get());
        injectRaFNudgeComposableProvider(instance, raFNudgeComposableProviderProvider.get());
        injectHomeRecyclerViewScrollListener(instance, homeRecyclerViewScrollListenerProvider.get());
        injectBenefitDrawer(instance, benefitDrawerProvider.get());
        injectWalletPillComposableProvider(instance, walletPillComposableProviderProvider.get());
        injectLoyaltyPillComposableProvider(instance, loyaltyPillComposableProviderProvider.get());
        injectFragmentProvider(instance, fragmentProviderProvider.get());
        injectHeaderProvider(instance, headerProviderProvider.get());
        injectRateMealsButtonDisplayedComponent(instance, rateMealsButtonDisplayedComponentProvider.get());
        injectUserInsightsProvider(instance, userInsightsProviderProvider.get());
        injectGuidedHomeComposableProvider(instance, guidedHomeComposableProviderProvider.get());
        injectNavigation(instance, navigationProvider.get());
        // Calling injectMembers again on the same fragment overwrites every field with fresh
        // provider results.
        injectStringProvider(instance, stringProviderProvider.get());
    }

    /**
     * Static and free of provider logic, so a caller that already holds an ImageLoader can set
     * just this field. Passing null stores null without complaint.
     */
    public static void injectImageLoader(HomeFragment instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }

    /**
     * Assigns the field directly and replaces any earlier value. The fragment gets no callback, so
     * code that reads the field must run after injection.
     */
    public static void injectViewModel(HomeFragment instance, HomeViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectHomeLinkMapper(HomeFragment instance, HomeLinkMapper homeLinkMapper) {
        instance.homeLinkMapper = homeLinkMapper;
    }

    public static void injectDeeplinkIntentFactory(HomeFragment instance, DeeplinkIntentFactory deeplinkIntentFactory) {
        instance.deeplinkIntentFactory = deeplinkIntentFactory;
    }

    public static void injectRouteCoordinator(HomeFragment instance, RouteCoordinator routeCoordinator) {
        instance.routeCoordinator = routeCoordinator;
    }

    /**
     * No composable is created here; the provider object is stored as it is, like every other
     * composable provider setter below.
     */
    public static void injectHomeGreetingsComposableProvider(HomeFragment instance, HomeGreetingsComposableProvider homeGreetingsComposableProvider) {
        instance.homeGreetingsComposableProvider = homeGreetingsComposableProvider;
    }

    public static void injectHomeDeliveriesComposableProvider(HomeFragment instance, HomeDeliveriesComposableProvider homeDeliveriesComposableProvider) {
        instance.homeDeliveriesComposableProvider = homeDeliveriesComposableProvider;
    }

    public static void injectLoyaltyHomeBannerComposableProvider(HomeFragment instance, LoyaltyHomeBannerComposableProvider loyaltyHomeBannerComposableProvider) {
        instance.loyaltyHomeBannerComposableProvider = loyaltyHomeBannerComposableProvider;
    }

    public static void injectRaFNudgeComposableProvider(HomeFragment instance, RaFNudgeComposableProvider raFNudgeComposableProvider) {
        instance.raFNudgeComposableProvider = raFNudgeComposableProvider;
    }

    /**
     * The listener is only stored; this method does not attach it to any view.
     */
    public static void injectHomeRecyclerViewScrollListener(HomeFragment instance, HomeRecyclerViewScrollListener homeRecyclerViewScrollListener) {
        instance.homeRecyclerViewScrollListener = homeRecyclerViewScrollListener;
    }

    /**
     * The field name benefitDrawer differs from the type name BenefitDrawerFeature. The method
     * name follows the field, so a field rename in HomeFragment means renaming here too.
     */
    public static void injectBenefitDrawer(HomeFragment instance, BenefitDrawerFeature benefitDrawer) {
        instance.benefitDrawer = benefitDrawer;
    }

    public static void injectWalletPillComposableProvider(HomeFragment instance, WalletPillComposableProvider walletPillComposableProvider) {
        instance.walletPillComposableProvider = walletPillComposableProvider;
    }

    public static void injectLoyaltyPillComposableProvider(HomeFragment instance, LoyaltyPillComposableProvider loyaltyPillComposableProvider) {
        instance.loyaltyPillComposableProvider = loyaltyPillComposableProvider;
    }

    /**
     * None of these setters reads another field, so their order in injectMembers matters only for
     * which fields stay unset when a provider fails.
     */
    public static void injectFragmentProvider(HomeFragment instance, FragmentProvider fragmentProvider) {
        instance.fragmentProvider = fragmentProvider;
    }

    /**
     * The method and field are named headerProvider, while the parameter and type are
     * HomeHeaderUiModelProvider. Renaming the field in HomeFragment requires changing this
     * assignment as well.
     */
    public static void injectHeaderProvider(HomeFragment instance, HomeHeaderUiModelProvider homeHeaderUiModelProvider) {
        instance.headerProvider = homeHeaderUiModelProvider;
    }

    public static void injectRateMealsButtonDisplayedComponent(HomeFragment instance, RateMealsButtonDisplayedComponent rateMealsButtonDisplayedComponent) {
        instance.rateMealsButtonDisplayedComponent = rateMealsButtonDisplayedComponent;
    }

    public static void injectUserInsightsProvider(HomeFragment instance, UserInsightsProvider userInsightsProvider) {
        instance.userInsightsProvider = userInsightsProvider;
    }

    /**
     * The field guidedHomeComposableProvider is shorter than its type
     * GuidedHomeOnboardingComposableProvider; the method name follows the field, not the type.
     */
    public static void injectGuidedHomeComposableProvider(HomeFragment instance, GuidedHomeOnboardingComposableProvider guidedHomeOnboardingComposableProvider) {
        instance.guidedHomeComposableProvider = guidedHomeOnboardingComposableProvider;
    }

    /**
     * Navigation comes from com.galtezo rather than the com.zendemex packages used by
     * the other fields.
     */
    public static void injectNavigation(HomeFragment instance, Navigation navigation) {
        // This is a plain assignment like the others, with no check of the passed instance.
        instance.navigation = navigation;
    }

    public static void injectStringProvider(HomeFragment instance, StringProvider stringProvider) {
        // This is the last field injectMembers sets, so any earlier provider failure leaves it
        // unset. The method overwrites a string provider the fragment already had without
        // checking.
        instance.stringProvider = stringProvider;
    }
}
