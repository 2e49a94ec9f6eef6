/*
 * Fills three fields of a DefaultWebClient with values from Dagger providers. injectMembers
 * resolves each provider and passes the value to a static setter that writes the field. The field
 * names on the client differ from the types they hold.
 */
package com.zendemex.web.client.implementation;

import com.zendemex.buildconfig.BuildConfigProvider;
import com.zendemex.tracking.datatracking.DataTrackingManager;
import com.zendemex.web.client.cookies.CookieSetter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DefaultWebClient_MembersInjector implements MembersInjector<DefaultWebClient> {
  /**
   * Yields a CookieSetter despite its name; the value ends up in DefaultWebClient.cookieManager.
   */
  private final Provider<CookieSetter> cookieManagerProvider;

  /**
   * Its get() returns the BuildConfigProvider object itself, not individual config values.
   */
  private final Provider<BuildConfigProvider> buildConfigProvider;

  private final Provider<DataTrackingManager> trackingManagerProvider;

  public DefaultWebClient_MembersInjector(Provider<CookieSetter> cookieManagerProvider,
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<DataTrackingManager> trackingManagerProvider) {
    this.cookieManagerProvider = cookieManagerProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  public static MembersInjector<DefaultWebClient> create(
      Provider<CookieSetter> cookieManagerProvider,
      Provider<BuildConfigProvider> buildConfigProvider,
      Provider<DataTrackingManager> trackingManagerProvider) {
    return new DefaultWebClient_MembersInjector(cookieManagerProvider, buildConfigProvider, trackingManagerProvider);
  }

  @Override
  public void injectMembers(DefaultWebClient instance) {
    // Resolves and assigns in a fixed order: cookie setter, build config, tracking manager. An
    // exception from a later provider leaves the earlier fields already written.
    injectCookieManager(instance, cookieManagerProvider.get());
    injectBuildConfigProvider(instance, buildConfigProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Writes the client's field directly, so that field has to stay non-private and visible within
   * this package.
   */
  public static void injectCookieManager(DefaultWebClient instance, CookieSetter cookieManager) {
    instance.cookieManager = cookieManager;
  }

  public static void injectBuildConfigProvider(DefaultWebClient instance,
      BuildConfigProvider buildConfigProvider) {
    instance.buildConfigProvider = buildConfigProvider;
  }

  public static void injectTrackingManager(DefaultWebClient instance,
      DataTrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
