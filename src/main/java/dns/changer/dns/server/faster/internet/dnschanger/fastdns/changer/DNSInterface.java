/*
 * Bridges a DNSView and DNSService through the shared RxBus. The constructor subscribes once:
 * StartEvent sets status 1, StopEvent status 0, and a DNSModel posted on the bus goes to
 * setServiceInfo. Starting sends an Intent carrying the model as JSON; stopping and querying only
 * post events that the running service answers on the same bus.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.Utils.AppConstant;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.jsonModel.DNSModel;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.GetServiceInfo;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.RxBus;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.StartEvent;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils.StopEvent;

import javax.inject.Inject;

/**
 * Starts and stops DNSService for the view, and passes the service's events from the bus to it.
 */
public class DNSInterface {

    private final RxBus rxBus;
    private final Context context;
    /**
     * Filled by field injection after the constructor returns, so the constructor must not use it;
     * startService depends on it.
     */
    @Inject
    Gson gson;

    @Inject
    public DNSInterface(final DNSView view, RxBus rxBus, Context context) {
        this.rxBus = rxBus;
        this.context = context;
        rxBus.toObservable().subscribe(event -> {
            if (event instanceof StartEvent) {
                view.changeStatus(1);
            } else if (event instanceof StopEvent) {
                view.changeStatus(0);
            } else if (event instanceof DNSModel) {
                view.setServiceInfo((DNSModel) event);
            }
        });
    }

    /**
     * Asks the system's running-service list rather than tracking StartEvent and StopEvent.
     */
    public boolean isWorking() {
        return AppConstant.isMyServiceRunning(DNSService.class, context);
    }

    public void startService(DNSModel dnsModel) {
        Intent intent = new Intent(context, DNSService.class);
        intent.putExtra("dnsModel", gson.toJson(dnsModel));
        context.startService(intent);
    }

    /**
     * Posts StopEvent instead of calling stopService: a running DNSService closes its interface
     * and stops itself, and if none runs, the only reaction is this object's own subscription
     * setting status 0.
     */
    public void stopService() {
        rxBus.send(new StopEvent());
    }

    /**
     * The answer, if any, comes back through view.setServiceInfo, and only when a DNSService is
     * running and already holds a model.
     */
    public void getServiceInfo() {
        rxBus.send(new GetServiceInfo());
    }
}
