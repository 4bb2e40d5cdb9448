/*
 * Dagger Factory for SharedPreferences. Each get() first takes the AppConst from its provider,
 * then passes it to ApplicationModule.providesSharedPreferences, and throws a NullPointerException
 * if that returns null. The application comes through a Provider, so it is fetched at each call
 * rather than held, and no result is cached here; create builds a factory from a module and a
 * provider.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.AppConst;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final Provider<AppConst> applicationProvider;

  public ApplicationModule_ProvidesSharedPreferencesFactory(ApplicationModule module,
      Provider<AppConst> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApplicationModule module,
      Provider<AppConst> applicationProvider) {
    return new ApplicationModule_ProvidesSharedPreferencesFactory(module, applicationProvider);
  }
}
