/*
 * VpnService that, on each start command, decodes the DNSModel JSON from the intent's "dnsModel"
 * extra and establishes an interface with one address and the model's two DNS servers. It then
 * stores the model as "curDns" in the shared preferences and posts StartEvent. From onCreate to
 * onDestroy it listens on the RxBus: StopEvent closes the interface and stops the service, and
 * GetServiceInfo is answered by posting the current model. System revocation is turned into a
 * StopEvent, so every subscriber takes the same stop path.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.google.gson.Gson;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.jsonModel.DNSModel;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.GetServiceInfo;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.RxBus;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.StartEvent;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.StopEvent;

import java.io.IOException;
import java.net.InetAddress;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/**
 * Local VPN whose only setting is the DNS servers: while it runs, the system resolves names
 * through the chosen server's two addresses.
 */
public class DNSService extends VpnService {

    @Inject
    RxBus rxBus;
    @Inject
    Context context;
    @Inject
    Gson gson;
    private DNSModel dnsModel;
    private ParcelFileDescriptor vpnInterface;
    private Disposable subscription;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before the subscription below, because rxBus is one of the injected fields.
        AppConst.getApplicationComponent().inject(this);
        subscription = rxBus.toObservable().subscribe(event -> {
            if (event instanceof StopEvent) {
                stopVpn();
            } else if (event instanceof GetServiceInfo && dnsModel != null) {
                rxBus.send(dnsModel);
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces the model; the extra is the JSON written by
        // DNSInterface.startService with the same Gson, so field names must line up with DNSModel.
        dnsModel = gson.fromJson(intent.getStringExtra("dnsModel"), DNSModel.class);
        try {
            // InetAddress.getByName does no lookup for a literal address string; any exception
            // here leaves vpnInterface at its earlier value.
            vpnInterface = new Builder().setSession(dnsModel.getName())
                    .addAddress(InetAddress.getByName("10.0.0.2"), 32)
                    .addDnsServer(InetAddress.getByName(dnsModel.getFirstDns()))
                    .addDnsServer(InetAddress.getByName(dnsModel.getSecondDns()))
                    .establish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppConst.getApplicationComponent().pref().edit().putString("curDns", gson.toJson(dnsModel)).apply();
        // DNSInterface turns this into changeStatus(1) on its view.
        rxBus.send(new StartEvent());
        // onStartCommand reads the intent without a null check; NOT_STICKY means the system does
        // not recreate the service with a null intent after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onRevoke() {
        // Reaches this service's own subscription, which calls stopVpn, and DNSInterface, which
        // sets status 0.
        rxBus.send(new StopEvent());
    }

    @Override
    public void onDestroy() {
        // Disposed first so no bus event reaches the service while it is being torn down.
        subscription.dispose();
        closeInterface();
        super.onDestroy();
    }

    private void stopVpn() {
        closeInterface();
        stopSelf();
    }

    /**
     * The field is nulled after closing, so the second call that follows stopVpn, through stopSelf
     * and onDestroy, does nothing.
     */
    private void closeInterface() {
        if (vpnInterface != null) {
            try {
                vpnInterface.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            vpnInterface = null;
        }
    }
}
