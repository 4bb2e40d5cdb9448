/*
 * Fixed title and value pair for one row of an IP information list.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.model;

public class IPListItem {
    public final String title;
    public final String value;

    public IPListItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
