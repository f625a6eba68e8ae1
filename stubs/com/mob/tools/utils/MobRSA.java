/*
 * Stand-in for the Mob SDK's MobRSA (com.mob.tools.utils), which no package registry serves:
 * textbook RSA of a short block with a given public modulus and exponent.
 */
package com.mob.tools.utils;

import java.math.BigInteger;

public class MobRSA {

    private final int keySize;

    public MobRSA(int keySize) {
        this.keySize = keySize;
    }

    public byte[] encode(byte[] data, BigInteger modulus, BigInteger exponent) throws Throwable {
        if (modulus.bitLength() > keySize) {
            throw new IllegalArgumentException("modulus longer than " + keySize + " bits");
        }
        BigInteger m = new BigInteger(1, data);
        if (m.compareTo(modulus) >= 0) {
            throw new IllegalArgumentException("data too long for the key");
        }
        return m.modPow(exponent, modulus).toByteArray();
    }
}
