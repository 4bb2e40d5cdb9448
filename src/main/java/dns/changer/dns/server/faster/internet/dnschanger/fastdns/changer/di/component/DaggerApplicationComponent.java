/*
 * Implements ApplicationComponent from a single ApplicationModule. Every binding is wrapped in
 * DoubleCheck, so each object is created once and reused for the component's lifetime. The getters
 * read these cached providers, and DNSService injection draws on the same RxBus, Context and Gson
 * instances.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.AppConst;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.DNSService;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.DNSService_MembersInjector;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module.ApplicationModule;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module.ApplicationModule_GsonFactory;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module.ApplicationModule_ProvideApplicationContextFactory;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module.ApplicationModule_ProvideApplicationFactory;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module.ApplicationModule_ProvidesSharedPreferencesFactory;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module.ApplicationModule_RxBusFactory;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.RxBus;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<AppConst> provideApplicationProvider;
  private Provider<RxBus> rxBusProvider;
  private Provider<Context> provideApplicationContextProvider;
  private Provider<SharedPreferences> providesSharedPreferencesProvider;
  private Provider<Gson> gsonProvider;
  private MembersInjector<DNSService> dNSServiceMembersInjector;

  private DaggerApplicationComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // Initialised first because the SharedPreferences provider below depends on it.
    this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
    this.rxBusProvider = DoubleCheck.provider(ApplicationModule_RxBusFactory.create(builder.applicationModule));
    this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    // Receives the cached application provider, so the preferences are opened from the same
    // AppConst returned by getMyApplication().
    this.providesSharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvidesSharedPreferencesFactory.create(builder.applicationModule, provideApplicationProvider));
    this.gsonProvider = DoubleCheck.provider(ApplicationModule_GsonFactory.create(builder.applicationModule));
    // Must follow the three providers it captures. Injected services then share the singletons
    // that rxBus(), appContext() and gson() return.
    this.dNSServiceMembersInjector = DNSService_MembersInjector.create(rxBusProvider, provideApplicationContextProvider, gsonProvider);
  }

  @Override
  public AppConst getMyApplication() {  
    // The first call creates and caches the value; later calls return that same object.
    return provideApplicationProvider.get();
  }

  @Override
  public RxBus rxBus() {  
    return rxBusProvider.get();
  }

  @Override
  public Context appContext() {  
    return provideApplicationContextProvider.get();
  }

  @Override
  public SharedPreferences pref() {  
    return providesSharedPreferencesProvider.get();
  }

  @Override
  public Gson gson() {  
    return gsonProvider.get();
  }

  @Override
  public void inject(DNSService dnsService) {  
    // Sets the service's RxBus, Context and Gson members from the cached providers.
    dNSServiceMembersInjector.injectMembers(dnsService);
  }

  public static final class Builder {
    public ApplicationModule applicationModule;
  
    private Builder() {  
    }
    
    /**
     * Fails with IllegalStateException when no module was set.
     */
    public ApplicationComponent build() {  
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }
    
    /**
     * Null is rejected with NullPointerException; returns the builder for chaining.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {  
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
