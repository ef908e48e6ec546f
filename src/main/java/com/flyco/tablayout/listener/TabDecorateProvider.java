/*
 * Callback that supplies the decoration settings for the tab at a given position.
 */
package com.flyco.tablayout.listener;

/**
 * tab装饰Provider
 */
public interface TabDecorateProvider {
    TabDecorate providerTabDecorate(int position);
}
