/*
 * Pins model rules outside the UI: SOA string splitting, ping formatting, DnsDataModel's filling
 * of missing addresses and its Parcel round trip, the custom DNS list saved through AppPref, and
 * DnsDataModel equality in a HashSet.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.Utils.AppPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    @Test
    public void soaRecordSplitsSevenFieldsAndRejectsOtherCounts() {
        DnsListSOAItem soa = new DnsListSOAItem("ns1.example.org. hostmaster.example.org. 2024010101 7200 3600 1209600 300");
        assertEquals("ns1.example.org.", soa.mname);
        assertEquals("hostmaster@example.org", soa.rname);
        assertEquals("2024010101", soa.serial);
        assertEquals("300", soa.ttl);
        // Six fields instead of seven leave mname and rname empty.
        DnsListSOAItem shortSoa = new DnsListSOAItem("ns1.example.org. hostmaster.example.org. 2024010101 7200 3600 1209600");
        assertEquals("", shortSoa.mname);
        assertEquals("", shortSoa.rname);
    }

    @Test
    public void pingIsShownWithTwoDecimalsInMs() {
        Locale saved = Locale.getDefault();
        // Locale.US fixes "." as the decimal separator; the finally block restores the old locale
        // for later tests.
        Locale.setDefault(Locale.US);
        try {
            SpeedTestData data = new SpeedTestData("Google", "8.8.8.8", "8.8.4.4");
            data.setPingValue(12.3f);
            assertEquals("12.30 ms", data.getPingValueMs());
            data.setPingValue(0.5f);
            // 0.5 is expected as ".50 ms", with no leading zero.
            assertEquals(".50 ms", data.getPingValueMs());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void missingAddressesReadAsUnspecifiedAndSurviveAParcel() {
        // Both the empty second address and the null second IPv6 address are expected back as
        // "Unspecified" after the parcel.
        DnsDataModel model = new DnsDataModel("Level3", "4.2.2.1", "", "2001:db8::1", null);
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DnsDataModel copy = DnsDataModel.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(Arrays.asList("Level3", "4.2.2.1", "Unspecified", "2001:db8::1", "Unspecified"), fields(copy));
        // getDnsAddress with an argument is expected to map "unspecified" to "" and return any
        // other value as given.
        assertEquals("", copy.getDnsAddress("unspecified"));
        assertEquals("1.1.1.1", copy.getDnsAddress("1.1.1.1"));
    }

    @Test
    public void customDnsListRoundTripsAndDefaultsToEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing is saved yet in a fresh application, and the result is expected to be an empty
        // list, not null.
        assertTrue(AppPref.getCustomDNS(context).isEmpty());
        AppPref.setCustomDNS(context, new ArrayList<>(Arrays.asList(
                new DnsDataModel("Home", "192.168.1.1", "192.168.1.2", "fd00::1", "fd00::2"),
                new DnsDataModel("Office", "10.0.0.53", "10.0.1.53"))));
        List<DnsDataModel> saved = AppPref.getCustomDNS(context);
        assertEquals(2, saved.size());
        assertEquals(Arrays.asList("Home", "192.168.1.1", "192.168.1.2", "fd00::1", "fd00::2"), fields(saved.get(0)));
        // The three-argument constructor leaves both IPv6 fields as "Unspecified", and that
        // survives saving.
        assertEquals(Arrays.asList("Office", "10.0.0.53", "10.0.1.53", "Unspecified", "Unspecified"), fields(saved.get(1)));
    }

    @Test
    public void modelsNamedAlikeAreOneInAHashSet() {
        // Same name with different addresses gives one set entry, so equality and hash are
        // expected to follow the name.
        assertEquals(1, new HashSet<>(Arrays.asList(new DnsDataModel("Home", "192.168.1.1", "192.168.1.2"),
                new DnsDataModel("Home", "10.0.0.53", "10.0.1.53"))).size());
    }

    private static List<String> fields(DnsDataModel m) {
        return Arrays.asList(m.getDnsName(), m.getDnsAddress(), m.getSecondDnsAddress(),
                m.getDnsV6address(), m.getSecondDnsV6address());
    }
}
