/*
 * Fills the rxBus, context and gson fields of an already created DNSService, asking each provider
 * once per injection. The static inject methods let a single field be set on its own.
 * injectMembers fills all three fields in order, so each field is assigned exactly once per call.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.RxBus;

import javax.inject.Provider;

public final class DNSService_MembersInjector implements MembersInjector<DNSService> {
  private final Provider<RxBus> rxBusProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public DNSService_MembersInjector(Provider<RxBus> rxBusProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.rxBusProvider = rxBusProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<DNSService> create(Provider<RxBus> rxBusProvider,
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new DNSService_MembersInjector(rxBusProvider, contextProvider, gsonProvider);
  }

  @Override
  public void injectMembers(DNSService instance) {
      // Rejects a null target before any provider is queried.
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
    // The fields are set in a fixed order, rxBus then context then gson; none of these assignments
    // depends on another.
    injectRxBus(instance, rxBusProvider);
    injectContext(instance, contextProvider);
    injectGson(instance, gsonProvider);
  }

  public static void injectRxBus(DNSService instance, Provider<RxBus> rxBusProvider) {
    instance.rxBus = rxBusProvider.get();
  }

  public static void injectContext(DNSService instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  public static void injectGson(DNSService instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }
}
