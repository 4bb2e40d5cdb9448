/*
 * Checks that DotComParser turns a .com WHOIS reply of indented "Key: value" lines into a
 * WhoisDomainResponse, that fields absent from the reply keep their defaults, and that DateUtil
 * reads each date form such replies use. Each test builds its own parser, so no state carries
 * between tests.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.client.WhoisDomainResponse;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.util.DateUtil;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class DotComParserTest {

    /**
     * The three date lines use three different forms (Z suffix, no zone, numeric offset), so one
     * parse covers each of them. The repeated Domain Status and Name Server lines check that the
     * values collect in reply order.
     */
    private static final String REPLY = "   Domain Name: EXAMPLE.COM\n"
            + "   Registry Domain ID: 2336799_DOMAIN_COM-VRSN\n"
            + "   Registrar WHOIS Server: whois.registrar.example\n"
            + "   Registrar URL: http://www.registrar.example\n"
            + "   Updated Date: 2024-08-14T07:01:34Z\n"
            + "   Creation Date: 1995-08-14 04:00:00\n"
            + "   Registry Expiry Date: 2030-08-13T04:00:00+0200\n"
            + "   Registrar: Example Registrar, Inc.\n"
            + "   Registrar IANA ID: 376\n"
            + "   Domain Status: clientDeleteProhibited https://icann.org/epp#clientDeleteProhibited\n"
            + "   Domain Status: clientTransferProhibited https://icann.org/epp#clientTransferProhibited\n"
            + "   Name Server: A.IANA-SERVERS.NET\n"
            + "   Name Server: B.IANA-SERVERS.NET\n";

    @Test
    public void parsesDotComReplyIntoFields() {
        WhoisDomainResponse response = new DotComParser().parse("example.com", REPLY);

        // A date with no zone is expected to be read as UTC, so 04:00:00 stays 04:00Z.
        assertEquals(Instant.parse("1995-08-14T04:00:00Z"), response.getDateCreated().toInstant());
        assertEquals(Instant.parse("2024-08-14T07:01:34Z"), response.getDateLastModified().toInstant());
        // The +0200 offset is taken off, so 04:00 local becomes 02:00Z.
        assertEquals(Instant.parse("2030-08-13T02:00:00Z"), response.getExpirationDate().toInstant());
        assertEquals("Example Registrar, Inc.", response.getRegistrarName());
        assertEquals("376", response.getRegistrarIanaId());
        assertEquals("http://www.registrar.example", response.getRegistrarUrl());
        assertEquals("2336799_DOMAIN_COM-VRSN", response.getRegistryDomainId());
        // Only the first word of each status is kept, and the trailing ICANN link is dropped.
        assertEquals(Arrays.asList("clientDeleteProhibited", "clientTransferProhibited"), response.getStatus());
        assertEquals(Arrays.asList("A.IANA-SERVERS.NET", "B.IANA-SERVERS.NET"), response.getNameservers());
    }

    @Test
    public void missingFieldsKeepTheirDefaults() {
        WhoisDomainResponse response = new DotComParser().parse("example.com",
                "   Domain Name: EXAMPLE.COM\n   Creation Date: 1995-08-14T04:00:00Z\n");

        // An absent date comes back null, while absent text fields are empty strings and absent
        // lists are empty, so each kind needs its own check.
        assertNull(response.getExpirationDate());
        assertEquals("", response.getRegistrarName());
        assertEquals("", response.getRegistrarUrl());
        assertEquals(Collections.emptyList(), response.getStatus());
        assertEquals(Collections.emptyList(), response.getNameservers());
    }

    @Test
    public void dateUtilReadsEachWhoisDateForm() {
        assertEquals(Instant.parse("2018-12-06T00:29:26Z"), DateUtil.parse("2018-12-06T00:29:26Z").toInstant());
        assertEquals(Instant.parse("2018-12-06T00:29:26Z"), DateUtil.parse("2018-12-06T00:29:26+0000").toInstant());
        // -0500 is five hours behind UTC, so 00:29 local becomes 05:29Z.
        assertEquals(Instant.parse("2018-12-06T05:29:26Z"), DateUtil.parse("2018-12-06T00:29:26-0500").toInstant());
        assertEquals(Instant.parse("2018-12-06T00:29:26.123Z"), DateUtil.parse("2018-12-06T00:29:26.123Z").toInstant());
        assertEquals(Instant.parse("2018-12-06T00:29:26Z"), DateUtil.parse("2018-12-06 00:29:26").toInstant());
        // An unrecognised form and the empty string both yield null rather than throwing.
        assertNull(DateUtil.parse("06/12/2018"));
        assertNull(DateUtil.parse(""));
    }
}
