package com.zendemex.usecase

/**
 * Maps one [Input] to a list of [Output].
 */
interface MapperList<Input, Output> : Mapper<Input, List<Output>>
