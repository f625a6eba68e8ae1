package kotlin.contracts

import kotlin.internal.ContractsDsl

/**
 * An effect that declares that the function returns normally.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface Returns : SimpleEffect
