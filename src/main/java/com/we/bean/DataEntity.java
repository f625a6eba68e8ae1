package com.we.bean;

/**
 * One item of a native ad list, as the old feed API hands it out.
 */
public abstract class DataEntity {
}
