/*
 * Dagger factory for DNSModule's view binding. get rejects a null result with a
 * NullPointerException, because the provider method is not marked @Nullable. proxyDnsView calls
 * the module directly, without that check.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DNSModule_DnsViewFactory implements Factory<DNSView> {
  private final DNSModule module;

  public DNSModule_DnsViewFactory(DNSModule module) {
    this.module = module;
  }

  @Override
  public DNSView get() {
    return Preconditions.checkNotNull(module.dnsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DNSView> create(DNSModule module) {
    return new DNSModule_DnsViewFactory(module);
  }

  public static DNSView proxyDnsView(DNSModule instance) {
    return instance.dnsView();
  }
}
