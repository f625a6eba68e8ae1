package com.zalrevio.module.pigg.bean;

// SKELETON
public class DTOPiggDressInfo {
}
