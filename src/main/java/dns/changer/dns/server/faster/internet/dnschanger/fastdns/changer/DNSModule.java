/*
 * Holds the DNSView given by the caller and provides that same object to the graph at activity
 * scope.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import dagger.Module;
import dagger.Provides;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.scope.ActivityScope;

@Module
@ActivityScope
public class DNSModule {
    private DNSView dnsView;

    public DNSModule(DNSView dnsView) {
        this.dnsView = dnsView;
    }

    @Provides
    @ActivityScope
    public DNSView dnsView() {
        return dnsView;
    }
}
