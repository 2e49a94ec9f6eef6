/*
 * The use case contract that takes no input and returns the presets.
 */
package com.zendemex.core.preset.api

import com.zendemex.core.preset.api.model.Preset
import com.zendemex.usecase.UseCase

interface GetPresetsUseCase : UseCase<Unit, List<Preset>>
