/*
 * Builds the DNS-screen object graph on top of an existing ApplicationComponent. Builder collects
 * a DNSModule and the parent component, and initialize() then wires providers in dependency order.
 * Gson, RxBus and Context come from the parent's getters on each request. DNSView comes from
 * DNSModule and is cached once, and together these feed a DNSInterface. That DNSInterface and Gson
 * are then injected into a FragmentChangerDNS.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.component.ApplicationComponent;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.fragment.ChangeDNSFragment_MembersInjector;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.fragment.FragmentChangerDNS;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.RxBus;

import javax.inject.Provider;

public final class DaggerDNSComponent implements DNSComponent {
  private Provider<DNSView> dnsViewProvider;
  private Provider<Gson> gsonProvider;
  private Provider<DNSInterface> dNSInterfaceProvider;
  private Provider<RxBus> rxBusProvider;
  private Provider<Context> appContextProvider;
  private MembersInjector<DNSInterface> dNSInterfaceMembersInjector;
  private MembersInjector<FragmentChangerDNS> changeDNSFragmentMembersInjector;

  private DaggerDNSComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(final Builder builder) {  
    // DoubleCheck caches the first DNSView it gets, so every view() call and every DNSInterface
    // built here share one view.
    this.dnsViewProvider = DoubleCheck.provider(DNSModule_DnsViewFactory.create(builder.dNSModule));
    // Each get() asks the parent component again and throws NullPointerException with this message
    // if it returns null. Caching, if any, is left to the parent.
    this.gsonProvider = new Factory<Gson>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public Gson get() {  
        return Preconditions.checkNotNull(
            applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // gsonProvider must already be assigned here, or the injector would capture a null provider.
    this.dNSInterfaceMembersInjector = DNSInterface_MembersInjector.create(gsonProvider);
    this.rxBusProvider = new Factory<RxBus>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public RxBus get() {  
        return Preconditions.checkNotNull(
            applicationComponent.rxBus(), "Cannot return null from a non-@Nullable component method");
      }
    };
    this.appContextProvider = new Factory<Context>(){
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public Context get() {  
        return Preconditions.checkNotNull(
            applicationComponent.appContext(), "Cannot return null from a non-@Nullable component method");
      }
    };
    // Every provider passed here is assigned above, so this line must stay after them. This
    // provider has no DoubleCheck wrapper, so this component does not cache DNSInterface.
    this.dNSInterfaceProvider = DNSInterface_Factory.create(dNSInterfaceMembersInjector, dnsViewProvider, rxBusProvider, appContextProvider);
    // Built last because it needs dNSInterfaceProvider.
    this.changeDNSFragmentMembersInjector = ChangeDNSFragment_MembersInjector.create(dNSInterfaceProvider, gsonProvider);
  }

  @Override
  public DNSView view() {  
    return dnsViewProvider.get();
  }

  @Override
  public void inject(FragmentChangerDNS fragmentChangerDNS) {  
    // Fills the fragment's injectable members with a DNSInterface and the parent's Gson.
    changeDNSFragmentMembersInjector.injectMembers(fragmentChangerDNS);
  }

  public static final class Builder {
    public DNSModule dNSModule;
    public ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
    
    /**
     * Both inputs are required. A missing one fails here with IllegalStateException rather than
     * later in initialize().
     */
    public DNSComponent build() {  
      if (dNSModule == null) {
        throw new IllegalStateException(DNSModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDNSComponent(this);
    }
    
    /**
     * Rejects null with NullPointerException, so build() only sees a missing module when this
     * setter was never called.
     */
    public Builder dNSModule(DNSModule dNSModule) {  
      this.dNSModule = Preconditions.checkNotNull(dNSModule);
      return this;
    }
    
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
