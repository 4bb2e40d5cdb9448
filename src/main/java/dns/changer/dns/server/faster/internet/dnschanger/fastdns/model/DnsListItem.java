/*
 * Pairs a title with a message as one fixed row of DNS list content.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.model;

public class DnsListItem {
    public final String title;
    public final String message;

    public DnsListItem(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
