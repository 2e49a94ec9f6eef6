/*
 * Injects five collaborators into a CrmSystemsInitializer: an orchestrator, subscriber preference
 * and push notification interactors, a notification channels interactor and a CRM profile
 * repository. Each comes from a provider kept since construction. injectMembers resolves them in
 * that order and hands each value to a public static setter that assigns the matching field. The
 * static setters let a caller inject ready objects without building this injector.
 */
package com.zendemex.androidapp.initializer;

import com.zendemex.comms.crm.api.CrmSystemsOrchestrator;
import com.zendemex.comms.crm.api.profile.CrmProfileRepository;
import com.zendemex.comms.pushnotifications.api.PushNotificationsFeatureInteractor;
import com.zendemex.comms.pushnotifications.api.channels.NotificationChannelsInteractor;
import com.zendemex.comms.sps.api.SubscriberPreferencesInteractor;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CrmSystemsInitializer_MembersInjector implements MembersInjector<CrmSystemsInitializer> {
  // Typed as CrmSystemsOrchestrator although the provider, setter and target field are all named
  // crmSystemsInteractor; the value goes into instance.crmSystemsInteractor.
  private final Provider<CrmSystemsOrchestrator> crmSystemsInteractorProvider;

  private final Provider<SubscriberPreferencesInteractor> subscriberPreferencesInteractorProvider;

  private final Provider<PushNotificationsFeatureInteractor> pushNotificationsFeatureInteractorProvider;

  private final Provider<NotificationChannelsInteractor> notificationChannelsInteractorProvider;

  private final Provider<CrmProfileRepository> crmProfileRepositoryProvider;

  // The constructor only stores the five providers; nothing is resolved until injectMembers runs.
  public CrmSystemsInitializer_MembersInjector(
      Provider<CrmSystemsOrchestrator> crmSystemsInteractorProvider,
      Provider<SubscriberPreferencesInteractor> subscriberPreferencesInteractorProvider,
      Provider<PushNotificationsFeatureInteractor> pushNotificationsFeatureInteractorProvider,
      Provider<NotificationChannelsInteractor> notificationChannelsInteractorProvider,
      Provider<CrmProfileRepository> crmProfileRepositoryProvider) {
    this.crmSystemsInteractorProvider = crmSystemsInteractorProvider;
    this.subscriberPreferencesInteractorProvider = subscriberPreferencesInteractorProvider;
    this.pushNotificationsFeatureInteractorProvider = pushNotificationsFeatureInteractorProvider;
    this.notificationChannelsInteractorProvider = notificationChannelsInteractorProvider;
    this.crmProfileRepositoryProvider = crmProfileRepositoryProvider;
  }

  @Override
  public void injectMembers(CrmSystemsInitializer instance) {
    // Resolution and assignment are interleaved, so if a later provider throws, the fields
    // assigned before it stay set and the remaining fields keep their previous values.
    injectCrmSystemsInteractor(instance, crmSystemsInteractorProvider.get());
    injectSubscriberPreferencesInteractor(instance, subscriberPreferencesInteractorProvider.get());
    injectPushNotificationsFeatureInteractor(instance, pushNotificationsFeatureInteractorProvider.get());
    injectNotificationChannelsInteractor(instance, notificationChannelsInteractorProvider.get());
    // The repository is resolved last, so its provider is never called if an earlier one throws.
    injectCrmProfileRepository(instance, crmProfileRepositoryProvider.get());
  }

  // Writes the field directly, so the target field must be accessible from this package; no null
  // check is made.
  public static void injectCrmSystemsInteractor(CrmSystemsInitializer instance,
      CrmSystemsOrchestrator crmSystemsInteractor) {
    instance.crmSystemsInteractor = crmSystemsInteractor;
  }

  public static void injectSubscriberPreferencesInteractor(CrmSystemsInitializer instance,
      SubscriberPreferencesInteractor subscriberPreferencesInteractor) {
    instance.subscriberPreferencesInteractor = subscriberPreferencesInteractor;
  }

  public static void injectPushNotificationsFeatureInteractor(CrmSystemsInitializer instance,
      PushNotificationsFeatureInteractor pushNotificationsFeatureInteractor) {
    instance.pushNotificationsFeatureInteractor = pushNotificationsFeatureInteractor;
  }

  public static void injectNotificationChannelsInteractor(CrmSystemsInitializer instance,
      NotificationChannelsInteractor notificationChannelsInteractor) {
    instance.notificationChannelsInteractor = notificationChannelsInteractor;
  }

  public static void injectCrmProfileRepository(CrmSystemsInitializer instance,
      CrmProfileRepository crmProfileRepository) {
    instance.crmProfileRepository = crmProfileRepository;
  }
}
