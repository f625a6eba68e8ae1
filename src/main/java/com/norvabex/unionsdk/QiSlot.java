package com.norvabex.unionsdk;

public class QiSlot {
}
