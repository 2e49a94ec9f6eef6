/*
 * Fills the dependency fields of an EditableOrderSummaryDialogFragment from eleven Dagger
 * providers. The constructor stores one Provider per dependency and does nothing else.
 * injectMembers calls get() on each provider, in the order the fields are declared. It hands each
 * result to a matching static inject method, which assigns exactly one field on the fragment.
 * Those static methods are public, so any one of them can be called on its own to set a single
 * field without building the whole injector.
 */
package com.zendemex.food.editableordersummary.ui.screen;

import com.zendemex.cartrevamp.CartRevampFeatureFlagState;
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider;
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay;
import com.zendemex.food.autosave.cart.infobanner.api.ui.view.CartInfoBannerProvider;
import com.zendemex.food.editableordersummary.ui.listener.DiscardListener;
import com.zendemex.food.editableordersummary.ui.revamp.component.CartSurveyComponent;
import com.zendemex.food.editableordersummary.ui.revamp.component.RescheduleDateProducer;
import com.zendemex.food.price.summary.api.ui.PriceSummaryUiProvider;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.snap.inline.banner.api.ui.view.SnapInlineBannerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditableOrderSummaryDialogFragment_MembersInjector implements MembersInjector<EditableOrderSummaryDialogFragment> {
  /**
   * This field drops the Provider suffix the other fields use, but it is still a Provider. Its
   * get() runs once per injectMembers call.
   */
  private final Provider<EditableOrderSummaryViewModel> viewModel;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  private final Provider<CartInfoBannerProvider> cartInfoBannerProvider;

  private final Provider<PriceSummaryUiProvider> priceSummaryUiProvider;

  private final Provider<SnapInlineBannerProvider> snapInlineBannerProvider;

  private final Provider<ConfirmationToastProvider> confirmationToastProvider;

  private final Provider<SelectionUIDebounceDelay> debounceDelayProvider;

  private final Provider<DiscardListener> discardListenerProvider;

  private final Provider<CartRevampFeatureFlagState> cartRevampFeatureFlagStateProvider;

  private final Provider<RescheduleDateProducer> rescheduleDateProducerProvider;

  private final Provider<CartSurveyComponent> cartSurveyComponentProvider;

  /**
   * The constructor is package-private, so only code in this package can create the injector. Each
   * argument is stored as given, and no provider is queried until injectMembers runs.
   */
  EditableOrderSummaryDialogFragment_MembersInjector(
      Provider<EditableOrderSummaryViewModel> viewModel,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<CartInfoBannerProvider> cartInfoBannerProvider,
      Provider<PriceSummaryUiProvider> priceSummaryUiProvider,
      Provider<SnapInlineBannerProvider> snapInlineBannerProvider,
      Provider<ConfirmationToastProvider> confirmationToastProvider,
      Provider<SelectionUIDebounceDelay> debounceDelayProvider,
      Provider<DiscardListener> discardListenerProvider,
      Provider<CartRevampFeatureFlagState> cartRevampFeatureFlagStateProvider,
      Provider<RescheduleDateProducer> rescheduleDateProducerProvider,
      Provider<CartSurveyComponent> cartSurveyComponentProvider) {
    this.viewModel = viewModel;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.cartInfoBannerProvider = cartInfoBannerProvider;
    this.priceSummaryUiProvider = priceSummaryUiProvider;
    this.snapInlineBannerProvider = snapInlineBannerProvider;
    this.confirmationToastProvider = confirmationToastProvider;
    this.debounceDelayProvider = debounceDelayProvider;
    this.discardListenerProvider = discardListenerProvider;
    this.cartRevampFeatureFlagStateProvider = cartRevampFeatureFlagStateProvider;
    this.rescheduleDateProducerProvider = rescheduleDateProducerProvider;
    this.cartSurveyComponentProvider = cartSurveyComponentProvider;
  }

  /**
   * Providers are resolved at injection time, one at a time, and each result is assigned before
   * the next get() runs. If a later provider throws, the fields before it stay set and the fields
   * after it stay untouched. Whether a repeat call yields new objects depends on how each Provider
   * is scoped.
   */
  @Override
  public void injectMembers(EditableOrderSummaryDialogFragment instance) {
    injectViewModel(instance, viewModel.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectCartInfoBannerProvider(instance, cartInfoBannerProvider.get());
    injectPriceSummaryUiProvider(instance, priceSummaryUiProvider.get());
    injectSnapInlineBannerProvider(instance, snapInlineBannerProvider.get());
    injectConfirmationToastProvider(instance, confirmationToastProvider.get());
    injectDebounceDelay(instance, debounceDelayProvider.get());
    injectDiscardListener(instance, discardListenerProvider.get());
    injectCartRevampFeatureFlagState(instance, cartRevampFeatureFlagStateProvider.get());
    injectRescheduleDateProducer(instance, rescheduleDateProducerProvider.get());
    injectCartSurveyComponent(instance, cartSurveyComponentProvider.get());
  }

  /**
   * This writes straight to the fragment's field, so the field must be visible from this package
   * and cannot be private. The same rule holds for every inject method below.
   */
  public static void injectViewModel(EditableOrderSummaryDialogFragment instance,
      EditableOrderSummaryViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectRouteCoordinator(EditableOrderSummaryDialogFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }

  public static void injectCartInfoBannerProvider(EditableOrderSummaryDialogFragment instance,
      CartInfoBannerProvider cartInfoBannerProvider) {
    instance.cartInfoBannerProvider = cartInfoBannerProvider;
  }

  public static void injectPriceSummaryUiProvider(EditableOrderSummaryDialogFragment instance,
      PriceSummaryUiProvider priceSummaryUiProvider) {
    instance.priceSummaryUiProvider = priceSummaryUiProvider;
  }

  public static void injectSnapInlineBannerProvider(EditableOrderSummaryDialogFragment instance,
      SnapInlineBannerProvider snapInlineBannerProvider) {
    instance.snapInlineBannerProvider = snapInlineBannerProvider;
  }

  public static void injectConfirmationToastProvider(EditableOrderSummaryDialogFragment instance,
      ConfirmationToastProvider confirmationToastProvider) {
    instance.confirmationToastProvider = confirmationToastProvider;
  }

  public static void injectDebounceDelay(EditableOrderSummaryDialogFragment instance,
      SelectionUIDebounceDelay debounceDelay) {
    instance.debounceDelay = debounceDelay;
  }

  public static void injectDiscardListener(EditableOrderSummaryDialogFragment instance,
      DiscardListener discardListener) {
    instance.discardListener = discardListener;
  }

  public static void injectCartRevampFeatureFlagState(EditableOrderSummaryDialogFragment instance,
      CartRevampFeatureFlagState cartRevampFeatureFlagState) {
    instance.cartRevampFeatureFlagState = cartRevampFeatureFlagState;
  }

  public static void injectRescheduleDateProducer(EditableOrderSummaryDialogFragment instance,
      RescheduleDateProducer rescheduleDateProducer) {
    instance.rescheduleDateProducer = rescheduleDateProducer;
  }

  /**
   * This is the last assignment in injectMembers. No method here checks for null, so a null
   * argument is stored as it is.
   */
  public static void injectCartSurveyComponent(EditableOrderSummaryDialogFragment instance,
      CartSurveyComponent cartSurveyComponent) {
    instance.cartSurveyComponent = cartSurveyComponent;
  }
}
