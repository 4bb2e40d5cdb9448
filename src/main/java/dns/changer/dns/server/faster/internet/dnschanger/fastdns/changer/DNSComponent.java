/*
 * Dagger component at activity scope that combines bindings from ApplicationComponent with the
 * DNSView supplied by DNSModule. It exposes that view and injects fields into FragmentChangerDNS.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import dagger.Component;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.component.ApplicationComponent;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.scope.ActivityScope;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.fragment.FragmentChangerDNS;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = DNSModule.class)
public interface DNSComponent {

    DNSView view();

    void inject(FragmentChangerDNS fragmentChangerDNS);
}
