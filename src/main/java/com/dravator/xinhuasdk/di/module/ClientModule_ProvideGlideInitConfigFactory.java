/*
 * Supplies a GlideInitConfig to Dagger's object graph by taking an Application and a
 * ClientModule.GlideConfiguration from their providers and passing both to
 * ClientModule.provideGlideInitConfig. create wraps the module and the two providers in a factory,
 * and get runs the module method on each call. proxyProvideGlideInitConfig makes the same module
 * call with arguments already in hand. Both paths reject a null result with
 * Preconditions.checkNotNull.
 */
package com.dravator.xinhuasdk.di.module;

import android.app.Application;

import com.dravator.xinhuasdk.imageloader.config.GlideInitConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientModule_ProvideGlideInitConfigFactory implements Factory<GlideInitConfig> {
  private final ClientModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ClientModule.GlideConfiguration> configurationProvider;

  public ClientModule_ProvideGlideInitConfigFactory(ClientModule module,
      Provider<Application> applicationProvider,
      Provider<ClientModule.GlideConfiguration> configurationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public GlideInitConfig get() {
    // Both providers are queried on every call, and a null from the module becomes a
    // NullPointerException with this message instead of reaching the injection point.
    return Preconditions.checkNotNull(module.provideGlideInitConfig(applicationProvider.get(), configurationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientModule_ProvideGlideInitConfigFactory create(ClientModule module,
      Provider<Application> applicationProvider,
      Provider<ClientModule.GlideConfiguration> configurationProvider) {
    return new ClientModule_ProvideGlideInitConfigFactory(module, applicationProvider, configurationProvider);
  }

  /**
   * Same module call and null check as get, but the caller supplies the module instance and both
   * arguments directly.
   */
  public static GlideInitConfig proxyProvideGlideInitConfig(ClientModule instance,
      Application application, ClientModule.GlideConfiguration configuration) {
    return Preconditions.checkNotNull(instance.provideGlideInitConfig(application, configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
