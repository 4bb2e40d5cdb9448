/*
 * Turns a whois reply into an ordered key/value map, plus a hostname set separately. fromIpWhois
 * keeps each line whose first colon comes after its first character. asList turns the fields, in
 * reply order, into IPListItem rows and appends a "hostname" row if one was set. getLatitude and
 * getLongitude read the "latitude" and "longitude" entries as numbers.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Details of an IP address from the IP-info whois server's "key: value" lines, plus its PTR
 * hostname.
 */
public class IPAddress {

    private final Map<String, String> fields = new LinkedHashMap<>();
    private String hostname;

    public static IPAddress fromIpWhois(String response) {
        IPAddress ipAddress = new IPAddress();
        for (String line : response.split("\n")) {
            // Splits at the first colon, so "a: b:c" gives key "a" and value "b:c"; a later line
            // with the same key replaces the value but keeps the first line's place in the order.
            int colon = line.indexOf(':');
            if (colon > 0) {
                ipAddress.fields.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        return ipAddress;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public List<IPListItem> asList(Context context) {
        List<IPListItem> list = new ArrayList<>();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            list.add(new IPListItem(field.getKey(), field.getValue()));
        }
        if (!TextUtils.isEmpty(hostname)) {
            list.add(new IPListItem("hostname", hostname));
        }
        return list;
    }

    public Double getLatitude() {
        return getDouble("latitude");
    }

    public Double getLongitude() {
        return getDouble("longitude");
    }

    private Double getDouble(String key) {
        try {
            // Null when the key is missing or its text is not a number: "51.5" gives 51.5, "n/a"
            // gives null.
            return fields.containsKey(key) ? Double.valueOf(fields.get(key)) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
