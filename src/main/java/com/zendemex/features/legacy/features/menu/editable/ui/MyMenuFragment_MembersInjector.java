/*
 * Fills the dependency fields of a MyMenuFragment from eleven providers. The constructor and
 * create only store the providers, so no dependency is obtained until injectMembers runs. When it
 * runs, it calls get() once per field in a fixed order, from the presenter to the benefit drawer.
 * Each value goes through a static setter that assigns the fragment's field directly, so those
 * fields must be visible to this package. The static setters can also be called on their own to
 * set one field without touching the others.
 */
package com.zendemex.features.legacy.features.menu.editable.ui;

import com.zendemex.benefitdrawerapi.BenefitDrawerFeature;
import com.zendemex.features.legacy.features.editmodetoolbar.ui.EditableMenuToolbarViewModel;
import com.zendemex.features.legacy.features.menu.editable.ui.view.delegate.EditableWeekDeepLinksDelegate;
import com.zendemex.features.menuviewinterface.ui.view.discountawareness.MenuViewInterfaceMyDeliveriesDelegate;
import com.zendemex.features.menuviewinterface.ui.view.earlycheckin.MenuViewInterfaceListItemSpacingDelegate;
import com.zendemex.food.autosave.api.ui.ConfirmationToastProvider;
import com.zendemex.localisation.api.stringprovider.StringProvider;
import com.zendemex.navigation.RouteCoordinator;
import com.zendemex.system.services.AccessibilityHelper;
import com.zendemex.system.services.implementation.InAppReviewManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyMenuFragment_MembersInjector implements MembersInjector<MyMenuFragment> {
  /**
   * Holds a provider rather than a presenter, so no presenter is obtained until injectMembers
   * calls get(). Whether repeated calls return the same object depends on the binding behind the
   * provider, not on this class.
   */
  private final Provider<MyMenuPresenter> myMenuPresenterProvider;

  private final Provider<StringProvider> stringProvider;

  private final Provider<AccessibilityHelper> accessibilityHelper;

  private final Provider<EditableMenuToolbarViewModel> toolbarViewModel;

  private final Provider<EditableWeekDeepLinksDelegate> editableWeekDeepLinksDelegate;

  private final Provider<MenuViewInterfaceMyDeliveriesDelegate> menuViewInterfaceMyDeliveriesDelegateProvider;

  private final Provider<MenuViewInterfaceListItemSpacingDelegate> menuViewInterfaceListItemSpacingDelegateProvider;

  private final Provider<InAppReviewManagerImpl> inAppReviewManagerProvider;

  private final Provider<RouteCoordinator> routeCoordinatorProvider;

  private final Provider<ConfirmationToastProvider> confirmationToastProvider;

  private final Provider<BenefitDrawerFeature> benefitDrawerProvider;

  /**
   * Stores each provider in the field of the same role, with no checks. A null provider is kept
   * and fails with a NullPointerException only when injectMembers calls get() on it.
   */
  public MyMenuFragment_MembersInjector(Provider<MyMenuPresenter> myMenuPresenterProvider,
      Provider<StringProvider> stringProvider, Provider<AccessibilityHelper> accessibilityHelper,
      Provider<EditableMenuToolbarViewModel> toolbarViewModel,
      Provider<EditableWeekDeepLinksDelegate> editableWeekDeepLinksDelegate,
      Provider<MenuViewInterfaceMyDeliveriesDelegate> menuViewInterfaceMyDeliveriesDelegateProvider,
      Provider<MenuViewInterfaceListItemSpacingDelegate> menuViewInterfaceListItemSpacingDelegateProvider,
      Provider<InAppReviewManagerImpl> inAppReviewManagerProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<ConfirmationToastProvider> confirmationToastProvider,
      Provider<BenefitDrawerFeature> benefitDrawerProvider) {
    this.myMenuPresenterProvider = myMenuPresenterProvider;
    this.stringProvider = stringProvider;
    this.accessibilityHelper = accessibilityHelper;
    this.toolbarViewModel = toolbarViewModel;
    this.editableWeekDeepLinksDelegate = editableWeekDeepLinksDelegate;
    this.menuViewInterfaceMyDeliveriesDelegateProvider = menuViewInterfaceMyDeliveriesDelegateProvider;
    this.menuViewInterfaceListItemSpacingDelegateProvider = menuViewInterfaceListItemSpacingDelegateProvider;
    this.inAppReviewManagerProvider = inAppReviewManagerProvider;
    this.routeCoordinatorProvider = routeCoordinatorProvider;
    this.confirmationToastProvider = confirmationToastProvider;
    this.benefitDrawerProvider = benefitDrawerProvider;
  }

  /**
   * Static factory that passes all eleven providers, in the same order, to the constructor. Every
   * parameter has a distinct provider type, so passing them out of order would not compile.
   */
  public static MembersInjector<MyMenuFragment> create(
      Provider<MyMenuPresenter> myMenuPresenterProvider, Provider<StringProvider> stringProvider,
      Provider<AccessibilityHelper> accessibilityHelper,
      Provider<EditableMenuToolbarViewModel> toolbarViewModel,
      Provider<EditableWeekDeepLinksDelegate> editableWeekDeepLinksDelegate,
      Provider<MenuViewInterfaceMyDeliveriesDelegate> menuViewInterfaceMyDeliveriesDelegateProvider,
      Provider<MenuViewInterfaceListItemSpacingDelegate> menuViewInterfaceListItemSpacingDelegateProvider,
      Provider<InAppReviewManagerImpl> inAppReviewManagerProvider,
      Provider<RouteCoordinator> routeCoordinatorProvider,
      Provider<ConfirmationToastProvider> confirmationToastProvider,
      Provider<BenefitDrawerFeature> benefitDrawerProvider) {
    return new MyMenuFragment_MembersInjector(myMenuPresenterProvider, stringProvider, accessibilityHelper, toolbarViewModel, editableWeekDeepLinksDelegate, menuViewInterfaceMyDeliveriesDelegateProvider, menuViewInterfaceListItemSpacingDelegateProvider, inAppReviewManagerProvider, routeCoordinatorProvider, confirmationToastProvider, benefitDrawerProvider);
  }

  /**
   * Each statement calls get() before its setter runs, so for a null instance the presenter
   * provider is still called once and the NullPointerException comes from the first assignment. If
   * any get() throws, the fields set before it keep their new values and the later ones keep what
   * they held. For example, an exception from the route coordinator provider leaves
   * confirmationToastProvider and benefitDrawer unchanged. Calling this again on the same fragment
   * fetches all eleven values anew and overwrites every field.
   */
  @Override
  public void injectMembers(MyMenuFragment instance) {
    injectMyMenuPresenter(instance, myMenuPresenterProvider.get());
    injectStringProvider(instance, stringProvider.get());
    injectAccessibilityHelper(instance, accessibilityHelper.get());
    injectToolbarViewModel(instance, toolbarViewModel.get());
    injectEditableWeekDeepLinksDelegate(instance, editableWeekDeepLinksDelegate.get());
    injectMenuViewInterfaceMyDeliveriesDelegate(instance, menuViewInterfaceMyDeliveriesDelegateProvider.get());
    injectMenuViewInterfaceListItemSpacingDelegate(instance, menuViewInterfaceListItemSpacingDelegateProvider.get());
    injectInAppReviewManager(instance, inAppReviewManagerProvider.get());
    injectRouteCoordinator(instance, routeCoordinatorProvider.get());
    injectConfirmationToastProvider(instance, confirmationToastProvider.get());
    injectBenefitDrawer(instance, benefitDrawerProvider.get());
  }

  /**
   * Assigns the given presenter without a null check, so a null argument simply clears the field.
   */
  public static void injectMyMenuPresenter(MyMenuFragment instance,
      MyMenuPresenter myMenuPresenter) {
    instance.myMenuPresenter = myMenuPresenter;
  }

  public static void injectStringProvider(MyMenuFragment instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectAccessibilityHelper(MyMenuFragment instance,
      AccessibilityHelper accessibilityHelper) {
    instance.accessibilityHelper = accessibilityHelper;
  }

  public static void injectToolbarViewModel(MyMenuFragment instance,
      EditableMenuToolbarViewModel toolbarViewModel) {
    instance.toolbarViewModel = toolbarViewModel;
  }

  public static void injectEditableWeekDeepLinksDelegate(MyMenuFragment instance,
      EditableWeekDeepLinksDelegate editableWeekDeepLinksDelegate) {
    instance.editableWeekDeepLinksDelegate = editableWeekDeepLinksDelegate;
  }

  public static void injectMenuViewInterfaceMyDeliveriesDelegate(MyMenuFragment instance,
      MenuViewInterfaceMyDeliveriesDelegate menuViewInterfaceMyDeliveriesDelegate) {
    instance.menuViewInterfaceMyDeliveriesDelegate = menuViewInterfaceMyDeliveriesDelegate;
  }

  public static void injectMenuViewInterfaceListItemSpacingDelegate(MyMenuFragment instance,
      MenuViewInterfaceListItemSpacingDelegate menuViewInterfaceListItemSpacingDelegate) {
    instance.menuViewInterfaceListItemSpacingDelegate = menuViewInterfaceListItemSpacingDelegate;
  }

  /**
   * The parameter is the concrete InAppReviewManagerImpl class, so the provider must yield that
   * class or a subclass.
   */
  public static void injectInAppReviewManager(MyMenuFragment instance,
      InAppReviewManagerImpl inAppReviewManager) {
    instance.inAppReviewManager = inAppReviewManager;
  }

  public static void injectRouteCoordinator(MyMenuFragment instance,
      RouteCoordinator routeCoordinator) {
    instance.routeCoordinator = routeCoordinator;
  }

  public static void injectConfirmationToastProvider(MyMenuFragment instance,
      ConfirmationToastProvider confirmationToastProvider) {
    instance.confirmationToastProvider = confirmationToastProvider;
  }

  /**
   * Like every setter here, it writes only this one field. A test can therefore replace the
   * benefit drawer on an already injected fragment without refetching the other ten values.
   */
  public static void injectBenefitDrawer(MyMenuFragment instance, BenefitDrawerFeature benefitDrawer) {
    instance.benefitDrawer = benefitDrawer;
  }
}
