/*
 * Dagger factory that builds a new DNSInterface on each get. It passes the view, RxBus and Context
 * from their providers to the constructor, then runs the members injector to fill field-injected
 * members such as gson. Because this injection happens after construction, those fields are not
 * yet set inside the constructor.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.RxBus;

import javax.inject.Provider;

public final class DNSInterface_Factory implements Factory<DNSInterface> {
  private final MembersInjector<DNSInterface> dnsInterfaceMembersInjector;

  private final Provider<DNSView> viewProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<Context> contextProvider;

  public DNSInterface_Factory(MembersInjector<DNSInterface> dnsInterfaceMembersInjector,
      Provider<DNSView> viewProvider, Provider<RxBus> rxBusProvider,
      Provider<Context> contextProvider) {
    this.dnsInterfaceMembersInjector = dnsInterfaceMembersInjector;
    this.viewProvider = viewProvider;
    this.rxBusProvider = rxBusProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DNSInterface get() {
    // Each provider is queried on every call, so scoping, if any, comes from the providers
    // themselves and not from this factory.
    return MembersInjectors.injectMembers(dnsInterfaceMembersInjector, new DNSInterface(viewProvider.get(), rxBusProvider.get(), contextProvider.get()));
  }

  public static Factory<DNSInterface> create(
      MembersInjector<DNSInterface> dnsInterfaceMembersInjector,
      Provider<DNSView> viewProvider, Provider<RxBus> rxBusProvider,
      Provider<Context> contextProvider) {
    return new DNSInterface_Factory(dnsInterfaceMembersInjector, viewProvider, rxBusProvider, contextProvider);
  }
}
