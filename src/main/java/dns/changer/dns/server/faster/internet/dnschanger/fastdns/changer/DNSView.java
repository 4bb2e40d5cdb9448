/*
 * Receives a DNSModel and an integer status pushed to the view.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.jsonModel.DNSModel;

public interface DNSView {
    void setServiceInfo(DNSModel dnsModel);
    void changeStatus(int status);
}
