/*
 * Supplies Dagger with a UseCase that maps a WeekId to a map from Integer keys to ProductType
 * values. EditableOrderSummaryProvidesModule builds it from a
 * GetMealsAvailableToProductTypeUseCase. get() takes the concrete use case from its provider and
 * passes it to the static method, which calls the module's INSTANCE and null-checks the result. No
 * static create method is declared, so the factory is built through its public constructor.
 */
package com.zendemex.food.editableordersummary.di;

import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase;
import com.zendemex.food.menu.api.WeekId;
import com.zendemex.subscription.api.model.ProductType;
import com.zendemex.usecase.UseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class EditableOrderSummaryProvidesModule_BindGetMealsAvailableToProductTypeUseCase$editable_order_summary_factorReleaseFactory implements Factory<UseCase<WeekId, Map<Integer, ProductType>>> {
  private final Provider<GetMealsAvailableToProductTypeUseCase> getMealsAvailableToProductTypeUseCaseProvider;

  public EditableOrderSummaryProvidesModule_BindGetMealsAvailableToProductTypeUseCase$editable_order_summary_factorReleaseFactory(
      Provider<GetMealsAvailableToProductTypeUseCase> getMealsAvailableToProductTypeUseCaseProvider) {
    this.getMealsAvailableToProductTypeUseCaseProvider = getMealsAvailableToProductTypeUseCaseProvider;
  }

  @Override
  public UseCase<WeekId, Map<Integer, ProductType>> get() {
    return bindGetMealsAvailableToProductTypeUseCase$editable_order_summary_factorRelease(getMealsAvailableToProductTypeUseCaseProvider.get());
  }
  public static UseCase<WeekId, Map<Integer, ProductType>> bindGetMealsAvailableToProductTypeUseCase$editable_order_summary_factorRelease(
      GetMealsAvailableToProductTypeUseCase getMealsAvailableToProductTypeUseCase) {
    // A null result from the module raises NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(EditableOrderSummaryProvidesModule.INSTANCE.bindGetMealsAvailableToProductTypeUseCase$editable_order_summary_factorRelease(getMealsAvailableToProductTypeUseCase));
  }
}
