package com.zalrevio.module;

// SKELETON
public interface IMainService {
}
