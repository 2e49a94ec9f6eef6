/*
 * Fills a LoginSignupWithEmailFragment with its view model, tracking helper, tracking event
 * processor, route coordinator and string provider. The constructor and the static create factory
 * only keep the providers. Later, injectMembers fetches one value from each and hands it to a
 * matching static setter, which assigns the field without checks.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail;

import com.zendemex.features.legacy.ui.flows.login.LoginTrackingHelper;
import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.tracking.events.processor.FirebaseEventProcessor;
import com.zendemex.tracking.events.processor.TrackingEventProcessor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets LoginSignupWithEmailFragment's five fields by direct assignment from the providers it
 * holds.
 */
public final class LoginSignupWithEmailFragment_MembersInjector implements MembersInjector<LoginSignupWithEmailFragment> {
  private final Provider<LoginSignupWithEmailViewModel> viewModelProvider;

  private final Provider<LoginTrackingHelper> trackingHelperProvider;

  private final Provider<TrackingEventProcessor> trackingEventProcessorProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  private final Provider<StringProvider> stringProviderProvider;

  /**
   * Stores the providers unchecked. A null one fails only when injectMembers calls get() on it.
   */
  public LoginSignupWithEmailFragment_MembersInjector(
      Provider<LoginSignupWithEmailViewModel> viewModelProvider,
      Provider<LoginTrackingHelper> trackingHelperProvider,
      Provider<TrackingEventProcessor> trackingEventProcessorProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<StringProvider> stringProviderProvider) {
    this.viewModelProvider = viewModelProvider;
    this.trackingHelperProvider = trackingHelperProvider;
    this.trackingEventProcessorProvider = trackingEventProcessorProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.stringProviderProvider = stringProviderProvider;
  }

  /**
   * Same as calling the constructor with the five providers in this order. Every parameter type
   * differs, so a misordered call would not compile.
   */
  public static MembersInjector<LoginSignupWithEmailFragment> create(
      Provider<LoginSignupWithEmailViewModel> viewModelProvider,
      Provider<LoginTrackingHelper> trackingHelperProvider,
      Provider<TrackingEventProcessor> trackingEventProcessorProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<StringProvider> stringProviderProvider) {
    return new LoginSignupWithEmailFragment_MembersInjector(viewModelProvider, trackingHelperProvider, trackingEventProcessorProvider, routeCoordinatorProvider, stringProviderProvider);
  }

  /**
   * Each call fetches values from all five providers, the view model included. Injecting the same
   * fragment again replaces the view model field with whatever that binding yields.
   */
  @Override
  public void injectMembers(LoginSignupWithEmailFragment instance) {
    // Fields are filled in the order shown. If the tracking helper provider throws, only viewModel
    // has been replaced and the other four keep their previous values.
    injectViewModel(instance, viewModelProvider.get());
    injectTrackingHelper(instance, trackingHelperProvider.get());
    injectTrackingEventProcessor(instance, trackingEventProcessorProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectStringProvider(instance, stringProviderProvider.get());
  }

  /**
   * Assigns directly with no null check, so passing null clears the fragment's view model
   * reference. Tests can call it alone to place a substitute view model.
   */
  public static void injectViewModel(LoginSignupWithEmailFragment instance,
      LoginSignupWithEmailViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectTrackingHelper(LoginSignupWithEmailFragment instance,
      LoginTrackingHelper trackingHelper) {
    instance.trackingHelper = trackingHelper;
  }

  /**
   * The annotation sits on this setter and does not change the assignment. Which
   * TrackingEventProcessor arrives is decided by the provider given to the constructor.
   */
  @FirebaseEventProcessor
  public static void injectTrackingEventProcessor(LoginSignupWithEmailFragment instance,
      TrackingEventProcessor trackingEventProcessor) {
    instance.trackingEventProcessor = trackingEventProcessor;
  }

  public static void injectRouteCoordinator(LoginSignupWithEmailFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }

  public static void injectStringProvider(LoginSignupWithEmailFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
