/*
 * Adapts ApplicationModule.provideApplication() to Dagger's Factory interface. get() delegates to
 * the module and guards against null, while the static proxy calls the module directly.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.AppConst;

public final class ApplicationModule_ProvideApplicationFactory implements Factory<AppConst> {
  private final ApplicationModule module;
  
  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {  
    this.module = module;
  }
  
  @Override
  public AppConst get() {  
    // Throws NullPointerException with this message when the module holds a null application, for
    // example one constructed with null.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppConst> create(ApplicationModule module) {  
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  /** Proxies {@link ApplicationModule#provideApplication()}. */
  public static AppConst proxyProvideApplication(ApplicationModule instance) {  
    return instance.provideApplication();
  }
}
