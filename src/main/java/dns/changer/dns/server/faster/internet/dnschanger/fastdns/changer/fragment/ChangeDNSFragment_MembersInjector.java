/*
 * Members injector that fills the two injected fields of FragmentChangerDNS, dnsInterface and
 * gson, from the providers given at construction. injectMembers rejects a null fragment, then
 * calls get once on each provider, so each injection takes whatever value the provider hands out
 * at that moment. The static helpers set a single field from a provider passed in directly,
 * without the null check.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.fragment;

import com.google.gson.Gson;

import dagger.MembersInjector;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.DNSInterface;

import javax.inject.Provider;

public final class ChangeDNSFragment_MembersInjector implements MembersInjector<FragmentChangerDNS> {
  private final Provider<DNSInterface> dnsInterfaceProvider;

  private final Provider<Gson> gsonProvider;

  public ChangeDNSFragment_MembersInjector(Provider<DNSInterface> dnsInterfaceProvider, Provider<Gson> gsonProvider) {
    this.dnsInterfaceProvider = dnsInterfaceProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<FragmentChangerDNS> create(
      Provider<DNSInterface> dnsInterfaceProvider, Provider<Gson> gsonProvider) {
    return new ChangeDNSFragment_MembersInjector(dnsInterfaceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(FragmentChangerDNS instance) {
    // Checked first, so a null instance fails before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay visible to this package.
    instance.dnsInterface = dnsInterfaceProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static void injectDnsInterface(FragmentChangerDNS instance,
      Provider<DNSInterface> dnsInterfaceProvider) {
    instance.dnsInterface = dnsInterfaceProvider.get();
  }

  public static void injectGson(FragmentChangerDNS instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }
}
