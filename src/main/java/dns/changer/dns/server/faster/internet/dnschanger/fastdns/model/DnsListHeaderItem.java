/*
 * Header row for a DNS list, with a loading flag and a changeable display colour that defaults to
 * opaque grey in ARGB.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.model;

public class DnsListHeaderItem {
    public final String title;
    public int color = 0xFF777777;
    public final boolean loading;

    public DnsListHeaderItem(String title,Boolean loading) {
        this.title = title;
        this.loading = loading;
    }
}
