/*
 * Builds a SelectionRawMapper from a MealSelectionRawMapper and an AddOnsSelectionRawMapper taken
 * from two providers. The providers are stored at construction but only queried inside get(), so
 * each get() fetches both dependencies again and passes them to newInstance(), which calls the
 * two-argument constructor.
 */
package com.zendemex.data.menu;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SelectionRawMapper_Factory implements Factory<SelectionRawMapper> {
  private final Provider<MealSelectionRawMapper> mealSelectionRawMapperProvider;

  private final Provider<AddOnsSelectionRawMapper> addOnsSelectionRawMapperProvider;

  public SelectionRawMapper_Factory(Provider<MealSelectionRawMapper> mealSelectionRawMapperProvider,
      Provider<AddOnsSelectionRawMapper> addOnsSelectionRawMapperProvider) {
    this.mealSelectionRawMapperProvider = mealSelectionRawMapperProvider;
    this.addOnsSelectionRawMapperProvider = addOnsSelectionRawMapperProvider;
  }

  /**
   * The meal mapper is fetched before the add-ons mapper; if the first provider throws, the second
   * is never asked.
   */
  @Override
  public SelectionRawMapper get() {
    return newInstance(mealSelectionRawMapperProvider.get(), addOnsSelectionRawMapperProvider.get());
  }

  /**
   * Accepts javax.inject providers and adapts each with Providers.asDaggerProvider before storing
   * it, so the stored fields hold the dagger.internal type either way.
   */
  public static SelectionRawMapper_Factory create(
      javax.inject.Provider<MealSelectionRawMapper> mealSelectionRawMapperProvider,
      javax.inject.Provider<AddOnsSelectionRawMapper> addOnsSelectionRawMapperProvider) {
    return new SelectionRawMapper_Factory(Providers.asDaggerProvider(mealSelectionRawMapperProvider), Providers.asDaggerProvider(addOnsSelectionRawMapperProvider));
  }

  public static SelectionRawMapper_Factory create(
      Provider<MealSelectionRawMapper> mealSelectionRawMapperProvider,
      Provider<AddOnsSelectionRawMapper> addOnsSelectionRawMapperProvider) {
    return new SelectionRawMapper_Factory(mealSelectionRawMapperProvider, addOnsSelectionRawMapperProvider);
  }

  /**
   * Builds the mapper straight from ready instances, with no provider involved.
   */
  public static SelectionRawMapper newInstance(MealSelectionRawMapper mealSelectionRawMapper,
      AddOnsSelectionRawMapper addOnsSelectionRawMapper) {
    return new SelectionRawMapper(mealSelectionRawMapper, addOnsSelectionRawMapper);
  }
}
