/*
 * Adapts ApplicationModule.rxBus() to Dagger's Factory interface. get() calls the module on every
 * request, and the single shared bus comes from the caller's DoubleCheck wrapper.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.RxBus;

public final class ApplicationModule_RxBusFactory implements Factory<RxBus> {
  private final ApplicationModule module;
  
  public ApplicationModule_RxBusFactory(ApplicationModule module) {  
    this.module = module;
  }
  
  @Override
  public RxBus get() {  
    // Each call here yields a new RxBus from the module. A null result raises
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.rxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxBus> create(ApplicationModule module) {  
    return new ApplicationModule_RxBusFactory(module);
  }

  /** Proxies {@link ApplicationModule#rxBus()}. */
  public static RxBus proxyRxBus(ApplicationModule instance) {  
    // Direct module call with no null check.
    return instance.rxBus();
  }
}
