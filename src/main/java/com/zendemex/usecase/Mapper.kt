package com.zendemex.usecase

/**
 * Maps one [Input] to one [Output].
 */
interface Mapper<Input, Output> {
    fun apply(input: Input): Output
}
