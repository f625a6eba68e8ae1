package kotlin.contracts

import kotlin.internal.ContractsDsl

/**
 * A marker for effect declaration.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface Effect
