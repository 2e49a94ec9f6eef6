/*
 * Builds a Mapper from EditableAddonUiModelMapperParams to EditableRecipeUiModel. get() resolves
 * an EditableAddonUiModelMapper and a BrowsePerformanceFeatureState from their providers and
 * passes both, with the held MapperModule, to the static helper. The helper calls the module's
 * bindEditableAddonUiModelMapper and rejects a null result through
 * Preconditions.checkNotNullFromProvides.
 */
package com.zendemex.food.editableweek.di;

import com.zendemex.food.editableweek.domain.model.BrowsePerformanceFeatureState;
import com.zendemex.food.editableweek.ui.mapper.EditableAddonUiModelMapper;
import com.zendemex.food.editableweek.ui.mapper.EditableAddonUiModelMapperParams;
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel;
import com.zendemex.usecase.Mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapperModule_BindEditableAddonUiModelMapperFactory implements Factory<Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel>> {
  /**
   * The module is held as a plain instance, not through a Provider. Its
   * bindEditableAddonUiModelMapper method produces the returned mapper.
   */
  private final MapperModule module;

  private final Provider<EditableAddonUiModelMapper> mapperProvider;

  private final Provider<BrowsePerformanceFeatureState> bfPerfProvider;

  MapperModule_BindEditableAddonUiModelMapperFactory(MapperModule module,
      Provider<EditableAddonUiModelMapper> mapperProvider,
      Provider<BrowsePerformanceFeatureState> bfPerfProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
    this.bfPerfProvider = bfPerfProvider;
  }

  @Override
  public Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel> get() {
    return bindEditableAddonUiModelMapper(module, mapperProvider.get(), bfPerfProvider.get());
  }

  /**
   * This helper can be called without a factory instance. It throws NullPointerException if the
   * module method returns null; the arguments themselves are not checked.
   */
  public static Mapper<EditableAddonUiModelMapperParams, EditableRecipeUiModel> bindEditableAddonUiModelMapper(
      MapperModule instance, EditableAddonUiModelMapper mapper,
      BrowsePerformanceFeatureState bfPerf) {
    return Preconditions.checkNotNullFromProvides(instance.bindEditableAddonUiModelMapper(mapper, bfPerf));
  }
}
