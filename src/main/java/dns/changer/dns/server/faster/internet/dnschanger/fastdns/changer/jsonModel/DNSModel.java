/*
 * Plain bean for one DNS server, with a name and two address strings; Gson fills its fields by
 * name, so the JSON keys must be "name", "firstDns" and "secondDns", and the same object is posted
 * on the RxBus as the service's reply.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.jsonModel;

/**
 * One DNS server: its name and its preferred and alternate IPv4 addresses.
 */
public class DNSModel {

    private String name;
    private String firstDns;
    private String secondDns;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstDns() {
        return firstDns;
    }

    public void setFirstDns(String firstDns) {
        this.firstDns = firstDns;
    }

    public String getSecondDns() {
        return secondDns;
    }

    public void setSecondDns(String secondDns) {
        this.secondDns = secondDns;
    }
}
