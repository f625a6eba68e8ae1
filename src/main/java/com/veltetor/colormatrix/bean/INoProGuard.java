package com.veltetor.colormatrix.bean;

/**
 * 标记对外接口与数据类，混淆时保留其类名与成员
 */
public interface INoProGuard {
}
