/*
 * Declares the app-wide singleton graph backed by ApplicationModule. Its getters let dependent
 * components, such as the DNS component, reuse the same RxBus, Context, SharedPreferences and
 * Gson. It also injects a DNSService.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.Component;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.AppConst;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.DNSService;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.di.module.ApplicationModule;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.RxBus;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    AppConst getMyApplication();
    RxBus rxBus();
    Context appContext();
    SharedPreferences pref();
    Gson gson();
    void inject(DNSService dnsService);

}
