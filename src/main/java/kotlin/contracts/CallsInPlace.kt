package kotlin.contracts

import kotlin.internal.ContractsDsl

/**
 * An effect that contains a declaration that this function calls a functional object passed to it as its parameter.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface CallsInPlace : Effect
