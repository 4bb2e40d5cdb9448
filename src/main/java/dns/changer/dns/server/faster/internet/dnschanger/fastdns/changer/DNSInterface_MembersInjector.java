/*
 * Sets the gson field on an existing DNSInterface from its provider; this runs after construction.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DNSInterface_MembersInjector implements MembersInjector<DNSInterface> {
  private final Provider<Gson> gsonProvider;

  public DNSInterface_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<DNSInterface> create(Provider<Gson> gsonProvider) {
    return new DNSInterface_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(DNSInterface instance) {
      // A null instance fails at once with an explicit NullPointerException.
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
    injectGson(instance, gsonProvider);
  }

  public static void injectGson(DNSInterface instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }
}
