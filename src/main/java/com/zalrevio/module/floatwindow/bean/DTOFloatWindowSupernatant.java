package com.zalrevio.module.floatwindow.bean;

// SKELETON
public class DTOFloatWindowSupernatant {
}
