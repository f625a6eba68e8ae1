package kotlin.contracts

import kotlin.internal.ContractsDsl

/**
 * An effect that declares that the function returns a value that is not `null`.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ReturnsNotNull : SimpleEffect
