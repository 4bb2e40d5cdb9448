/*
 * Pins three whois parsing rules: how IPAddress.fromIpWhois turns "key: value" lines into ordered
 * rows and coordinates, how WhoisClient reports a name with no record, and how TLDInfo trims a
 * host to its queryable domain.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.IPAddress;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.IPListItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.WhoisServer;

@RunWith(RobolectricTestRunner.class)
public class WhoisRulesTest {

    @Test
    public void ipWhoisKeepsOrderAndWholeValuesAndRejectsBadCoordinates() {
        // "no colon here" has no colon and is expected to be dropped; "2001:db8::1" keeps its
        // inner colons, so only the first colon splits; "n/a" stays as a row but cannot become a
        // coordinate, so both getters return null.
        IPAddress ip = IPAddress.fromIpWhois("ip: 2001:db8::1\r\ncity: Sydney\r\nno colon here\r\nlatitude: n/a\r\n");
        List<String> rows = new ArrayList<>();
        for (IPListItem item : ip.asList(null)) {
            rows.add(item.title + "=" + item.value);
        }
        assertEquals("[ip=2001:db8::1, city=Sydney, latitude=n/a]", rows.toString());
        assertNull(ip.getLatitude());
        assertNull(ip.getLongitude());
    }

    @Test
    public void nameWithoutRecordGivesNoMatchAndNoReferralHop() {
        WhoisServer.start();
        // A no-match answer gives no referral, so the list holds only the first server's response.
        List<WhoisResponse> responses = new WhoisClient().lookup("nosuch.com");
        assertEquals(1, responses.size());
        assertTrue(responses.get(0).toString(), responses.get(0).toString().startsWith("whois.verisign-grs.com"));
        assertTrue(responses.get(0).toString(), responses.get(0).toString().contains("No match"));
    }

    @Test
    public void queryableDomainDropsSubdomainsAboveTwoLabelSuffix() {
        // "co.uk" counts as a two-label suffix, so only "mail." is removed.
        assertEquals("example.co.uk", TLDInfo.getQueryableDomain("mail.example.co.uk"));
    }
}
