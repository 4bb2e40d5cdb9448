/*
 * Parses an SOA record string into its seven named fields and presents them as plain text or HTML.
 * All parsing happens in the constructor, and toString and toHtmlString only read the fields. If
 * the value does not split into exactly seven pieces, every field stays empty and only value keeps
 * the raw text. The responsible-party field is rewritten from DNS mailbox form into an email-style
 * address.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.model;

public class DnsListSOAItem {
    public final String value;

    public String mname = "";
    public String rname = "";
    public String serial = "";
    public String refresh = "";
    public String retry = "";
    public String expire = "";
    public String ttl = "";

    /**
     * value must not be null, because split is called on it directly.
     */
    public DnsListSOAItem(String value) {
        this.value = value;
        //split the SOA record into its fields
        String[] splitDnsSOA = value.split("\\s");
        // The split works on single whitespace characters, so two spaces in a row add an empty
        // token and break this count.
        if (splitDnsSOA.length == 7) {
            this.mname = splitDnsSOA[0];
            this.rname = splitDnsSOA[1];
            this.serial = splitDnsSOA[2];
            this.refresh = splitDnsSOA[3];
            this.retry = splitDnsSOA[4];
            this.expire = splitDnsSOA[5];
            this.ttl = splitDnsSOA[6];

            if(this.rname != null) {
                //replace the first "." with "@" and drop the trailing character
                try {
                    int firstDot = rname.indexOf(".");
                    if (firstDot != this.rname.length() - 1) {
                        this.rname = this.rname.substring(0, firstDot) + "@" + this.rname.substring(firstDot+1, this.rname.length()-1);
                    }
                }catch (Exception e) {
                    //do nothing
                }
            }

        }
    }

    @Override
    public String toString() {
        return "SOA Record:\n" +
                "Master: " + this.mname + "\n" +
                "Responsible: " + this.rname + "\n" +
                "Serial: " + this.serial + "\n" +
                "Refresh: " + this.refresh + "\n" +
                "Retry: " + this.retry + "\n" +
                "Expire: " + this.expire + "\n" +
                "TTL: " + this.ttl;
    }

    /**
     * Uses the same fields as toString, in a paragraph with bold labels and br line breaks.
     */
    public String toHtmlString() {
        return "<p><strong><u>SOA Record:</u></strong><br>" +
                "<strong>Master:</strong> " + this.mname + "<br>" +
                "<strong>Responsible:</strong> " + this.rname + "<br>" +
                "<strong>Serial:</strong> " + this.serial + "<br>" +
                "<strong>Refresh:</strong> " + this.refresh + "<br>" +
                "<strong>Retry:</strong> " + this.retry + "<br>" +
                "<strong>Expire:</strong> " + this.expire + "<br>" +
                "<strong>TTL:</strong> " + this.ttl + "</p>";
    }
}
