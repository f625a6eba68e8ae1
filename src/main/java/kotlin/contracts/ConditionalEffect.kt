package kotlin.contracts

import kotlin.internal.ContractsDsl

/**
 * An effect that holds only under a condition.
 */
@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ConditionalEffect : Effect
