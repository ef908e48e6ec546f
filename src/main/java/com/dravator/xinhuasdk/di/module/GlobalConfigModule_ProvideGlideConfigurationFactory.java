/*
 * Dagger factory that asks GlobalConfigModule for a ClientModule.GlideConfiguration on every get
 * call. The method is @Nullable, so unlike the GlideInitConfig factory there is no null check, and
 * a null passes straight through to whoever consumes this provider.
 */
package com.dravator.xinhuasdk.di.module;

import androidx.annotation.Nullable;

import dagger.internal.Factory;

public final class GlobalConfigModule_ProvideGlideConfigurationFactory implements Factory<ClientModule.GlideConfiguration> {
  private final GlobalConfigModule module;

  public GlobalConfigModule_ProvideGlideConfigurationFactory(GlobalConfigModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public ClientModule.GlideConfiguration get() {
    // A null here is returned as is, with no exception.
    return module.provideGlideConfiguration();
  }

  public static GlobalConfigModule_ProvideGlideConfigurationFactory create(GlobalConfigModule module) {
    return new GlobalConfigModule_ProvideGlideConfigurationFactory(module);
  }

  @Nullable
  public static ClientModule.GlideConfiguration proxyProvideGlideConfiguration(GlobalConfigModule instance) {
    return instance.provideGlideConfiguration();
  }
}
