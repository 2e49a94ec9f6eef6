/*
 * Sets the stringProvider and fragmentProvider fields of a MyRecipesActivity from two Providers.
 * injectMembers resolves both with get(), the string provider first. Each value is assigned
 * through a public static method that can also be called on its own.
 */
package com.zendemex.food.myrecipes.ui;

import com.zendemex.food.myrecipes.ui.navigation.PastRecipesTabsProvider;
import com.zendemex.localisation.api.stringprovider.StringProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyRecipesActivity_MembersInjector implements MembersInjector<MyRecipesActivity> {
  private final Provider<StringProvider> stringProvider;

  /**
   * The name is fragmentProvider but the type is PastRecipesTabsProvider. The activity field it
   * fills uses the same name.
   */
  private final Provider<PastRecipesTabsProvider> fragmentProvider;

  MyRecipesActivity_MembersInjector(Provider<StringProvider> stringProvider,
      Provider<PastRecipesTabsProvider> fragmentProvider) {
    this.stringProvider = stringProvider;
    this.fragmentProvider = fragmentProvider;
  }

  /**
   * If the second get() throws, stringProvider is already set on the activity and fragmentProvider
   * is not.
   */
  @Override
  public void injectMembers(MyRecipesActivity instance) {
    injectStringProvider(instance, stringProvider.get());
    injectFragmentProvider(instance, fragmentProvider.get());
  }

  public static void injectStringProvider(MyRecipesActivity instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }

  public static void injectFragmentProvider(MyRecipesActivity instance,
      PastRecipesTabsProvider fragmentProvider) {
    instance.fragmentProvider = fragmentProvider;
  }
}
