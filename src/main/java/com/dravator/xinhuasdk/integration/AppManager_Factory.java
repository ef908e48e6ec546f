/*
 * Supplies AppManager instances through Dagger's Factory interface, taking the Application each
 * one needs from the provider passed to the constructor or to create.
 */
package com.dravator.xinhuasdk.integration;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppManager_Factory implements Factory<AppManager> {
  private final Provider<Application> applicationProvider;

  public AppManager_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppManager get() {
    // Each call builds a new AppManager and asks the provider for the Application again, because
    // this factory caches nothing between calls.
    return new AppManager(applicationProvider.get());
  }

  public static AppManager_Factory create(Provider<Application> applicationProvider) {
    return new AppManager_Factory(applicationProvider);
  }
}
