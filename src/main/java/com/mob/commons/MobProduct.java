package com.mob.commons;

/**
 * 接入 Mob 公共库的产品（各 SDK）
 */
public interface MobProduct {
}
