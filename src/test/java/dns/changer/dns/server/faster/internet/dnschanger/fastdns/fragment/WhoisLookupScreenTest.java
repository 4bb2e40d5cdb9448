/*
 * Runs the whois lookup tab of MainActivity against WhoisServer and ZoneDataSource from stubs,
 * checking results for domains, IP addresses and AS numbers, input rejection, history, and how
 * overlapping or long-lived lookups end. Each test opens the screen on tab 1, types a query and
 * clicks btnDoLookup through lookup, then waitFor sleeps and drains the main looper until the
 * result view or DNS list fills, since answers arrive asynchronously. hold and release pause one
 * whois host by keeping a port-43 connection open, letting tests choose when its answers come. DNS
 * rows are read from the sticky-header adapter data, except where a row view must be clicked.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.MainActivity;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.R;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsListHeaderItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsListItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsListSOAItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.IPListItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.util.DBHelper;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.WhoisServer;
import stubs.ZoneDataSource;

@RunWith(RobolectricTestRunner.class)
public class WhoisLookupScreenTest {

    @Before
    public void standIns() {
        WhoisServer.start();
        ZoneDataSource.install();
    }

    @Test
    public void domainShowsWhoisChainAndDnsRecords() throws Exception {
        MainActivity activity = lookup(open(), "example.com");
        waitForWhois(activity);
        String whois = text(activity, R.id.txt_whois_result);
        // The registry answer and the registrar it refers to are expected in the same text, one
        // after the other.
        assertTrue(whois, whois.contains("whois.verisign-grs.com") && whois.contains("Registry Expiry Date:"));
        assertTrue(whois, whois.contains("whois.registrar.example") && whois.contains("Registrant Organization:"));

        waitForDns(activity);
        String dns = dnsRows(activity).toString();
        // Each string is matched against the joined dnsRows output, so an MX row reads "title
        // (message)" and the SOA row "SOA mname rname serial".
        for (String expected : new String[]{"A Records", "192.0.2.1", "AAAA Records", "2001:db8:", "CNAME Records", "MX Records",
                "mail.example.com. (Priority: 10)", "NS Records", "ns1.example.com.", "TXT Records", "v=spf1 mx -all",
                "SOA Record", "SOA ns1.example.com. hostmaster@example.com 2025010101"}) {
            assertTrue(expected + " in " + dns, dns.contains(expected));
        }
    }

    @Test
    public void ipShowsReferralChainInfoRowsAndMap() throws Exception {
        MainActivity activity = lookup(open(), "192.0.2.1");
        waitForWhois(activity);
        String whois = text(activity, R.id.txt_whois_result);
        // An IP query is expected to follow referrals from whois.iana.org to whois.arin.net and
        // then whois.apnic.net.
        for (String expected : new String[]{"whois.iana.org", "whois.arin.net", "NetRange:", "whois.apnic.net",
                "EXAMPLE-NET-AU"}) {
            assertTrue(expected + " in " + whois, whois.contains(expected));
        }

        RecyclerView list = activity.findViewById(R.id.ip_info_list);
        // The info list fills from its own query, so it gets its own wait after the whois text.
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        List<String> rows = new ArrayList<>();
        for (Object item : adapterData(list)) {
            rows.add(((IPListItem) item).title + "=" + ((IPListItem) item).value);
        }
        assertTrue(rows.toString(), rows.contains("city=Sydney") && rows.contains("org=Example Org"));
        // The hostname row is expected to be the last one.
        assertTrue(rows.toString(), rows.get(rows.size() - 1).startsWith("hostname=example.com"));

        MapView map = activity.findViewById(R.id.map);
        assertEquals(View.VISIBLE, map.getVisibility());
        ((TabLayout) activity.findViewById(R.id.lookup_tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        IGeoPoint center = map.getMapCenter();
        assertEquals(-33.8688, center.getLatitude(), 0.1);
        assertEquals(151.2093, center.getLongitude(), 0.1);
    }

    @Test
    public void asNumberShowsWhoisOnly() throws Exception {
        MainActivity activity = lookup(open(), "AS64500");
        waitForWhois(activity);
        String whois = text(activity, R.id.txt_whois_result);
        assertTrue(whois, whois.contains("whois.arin.net") && whois.contains("ASName:         EXAMPLE-AS"));
        // An AS number gives only whois text, so the result tabs stay hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lookup_tabs).getVisibility());
    }

    @Test
    public void invalidInputOrNoNetworkShowsSnackbarAndRunsNothing() throws Exception {
        MainActivity activity = lookup(open(), "not a domain!");
        assertSnackbarAndNothingRan(activity, R.string.msg_invalid_input);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the second, valid query must fail on the network check, not
        // on input.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        lookup(activity, "example.com");
        assertSnackbarAndNothingRan(activity, R.string.msg_no_network_connection);
    }

    @Test
    public void finishedLookupPrefillsNextStartAndMenuClearsHistory() throws Exception {
        // A finished lookup is saved, and the next screen opened is expected to prefill its input
        // from it.
        waitForWhois(lookup(open(), "AS64500"));

        MainActivity next = open();
        assertEquals("AS64500", text(next, R.id.inputWhoisLookup));
        shadowOf(next).clickMenuItem(R.id.action_clear_history);
        // After the menu clears history, getLastHistory returns "".
        assertEquals("", new DBHelper(next).getLastHistory());
    }

    @Test
    public void initialQueryArgumentRunsOnceOnStart() throws Exception {
        // Only created, so the fragment exists but has not started and can still take arguments.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        // Commits pending fragment adds so getFragments includes WhoisLookupFragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        Bundle args = new Bundle();
        args.putString(WhoisLookupFragment.ARG_INITIAL_QUERY, "AS64500");
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WhoisLookupFragment) {
                fragment.setArguments(args);
            }
        }
        controller.start().resume().visible();
        waitForWhois(activity);
        assertTrue(text(activity, R.id.txt_whois_result).contains("EXAMPLE-AS"));

        // After a stop and a second start the loading view stays gone, so the initial query is not
        // run again.
        controller.pause().stop().restart().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.whois_layout_loading).getVisibility());
    }

    @Test
    public void dnsRowTapLooksItUpAndLongPressCopiesIt() throws Exception {
        MainActivity activity = lookup(open(), "example.com");
        waitForWhois(activity);
        waitForDns(activity);
        ((TabLayout) activity.findViewById(R.id.lookup_tabs)).getTabAt(1).select();

        // A long press copies the row's title to the clipboard.
        row(activity, "192.0.2.1").performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("192.0.2.1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Tapping the MX row puts its host into the input and starts a new lookup; startsWith lets
        // the input differ after the host, such as a trailing dot.
        row(activity, "mail.example.com.").performClick();
        assertTrue(text(activity, R.id.inputWhoisLookup).startsWith("mail.example.com"));
        waitForWhois(activity);
        assertTrue(text(activity, R.id.txt_whois_result).contains("Registrar:"));
        waitForDns(activity);
        assertTrue(dnsRows(activity).toString(), dnsRows(activity).contains("192.0.2.25"));
    }

    @Test
    public void olderLookupFinishingLaterLeavesTheNewerResult() throws Exception {
        // With whois.arin.net held, the AS64500 lookup stalls while the example.com lookup after
        // it finishes first.
        Socket arin = hold("whois.arin.net");
        MainActivity activity = lookup(open(), "AS64500");
        lookup(activity, "example.com");
        waitForWhois(activity);
        // Releasing arin lets the older answer arrive last; the newer text and history entry must
        // still stand.
        release(arin);
        String whois = text(activity, R.id.txt_whois_result);
        assertTrue(whois, whois.contains("Registrar:") && !whois.contains("EXAMPLE-AS"));
        assertEquals("example.com", new DBHelper(activity).getLastHistory());
    }

    @Test
    public void runningLookupOutlivesARotationAndEndsWithTheScreen() throws Exception {
        Socket arin = hold("whois.arin.net");
        // Both hosts of an IP lookup are held so the lookup is still pending when the activity is
        // recreated.
        Socket ipInfo = hold("ipwhois.jive.net.au");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        lookup(controller.get(), "192.0.2.1");
        controller.recreate();
        release(arin);
        release(ipInfo);
        // The result is expected in the new activity once the held answers arrive.
        waitForWhois(controller.get());
        assertTrue(text(controller.get(), R.id.txt_whois_result).contains("NetRange:"));

        // A second held lookup is left running while the screen is destroyed; releasing it
        // afterwards must not throw.
        ipInfo = hold("ipwhois.jive.net.au");
        lookup(controller.get(), "192.0.2.1");
        controller.pause().stop().destroy();
        release(ipInfo);
    }

    /** Keeps the stand-in for this host busy, so the app's queries to it wait until release. */
    private static Socket hold(String host) throws IOException {
        // Port 43 is the whois port.
        return new Socket(host, 43);
    }

    /** Frees the host, waits until the queries held behind it are answered and runs their results. */
    private static void release(Socket held) throws Exception {
        held.close();
        // A fresh probe is answered only after the earlier held queries, so reading it to the end
        // waits for them; the sleep and idle then let their results post.
        try (Socket probe = new Socket(held.getInetAddress(), 43)) {
            probe.getOutputStream().write("probe\r\n".getBytes(StandardCharsets.UTF_8));
            probe.getInputStream().readAllBytes();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MainActivity lookup(MainActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.inputWhoisLookup)).setText(query);
        activity.findViewById(R.id.btnDoLookup).performClick();
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds, before the final assert fails with "timed
        // out".
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void waitForWhois(MainActivity activity) throws InterruptedException {
        // Both checks are needed, since the result layout may be visible before its text is set.
        waitFor(() -> activity.findViewById(R.id.whois_layout_result).getVisibility() == View.VISIBLE
                && text(activity, R.id.txt_whois_result).length() > 0);
    }

    private static void waitForDns(MainActivity activity) throws InterruptedException {
        waitFor(() -> {
            List<?> data = adapterData(activity.findViewById(R.id.tab_layout_dns));
            for (Object item : data) {
                // A header flagged loading means its record type is still pending; the wait ends
                // only when none are loading and the list is not empty.
                if (item instanceof DnsListHeaderItem && ((DnsListHeaderItem) item).loading) {
                    return false;
                }
            }
            return !data.isEmpty();
        });
    }

    private static List<?> adapterData(RecyclerView list) {
        // The adapter implements AdapterDataProvider, which exposes the model items behind the
        // rows.
        return ((com.yuyang.stickyheaders.AdapterDataProvider) list.getAdapter()).getAdapterData();
    }

    private static List<String> dnsRows(MainActivity activity) {
        List<String> rows = new ArrayList<>();
        for (Object item : adapterData(activity.findViewById(R.id.tab_layout_dns))) {
            if (item instanceof DnsListHeaderItem) {
                rows.add(((DnsListHeaderItem) item).title);
            } else if (item instanceof DnsListItem) {
                DnsListItem row = (DnsListItem) item;
                // Message rows become "title (message)", e.g. "mail.example.com. (Priority: 10)".
                rows.add(row.message == null ? row.title : row.title + " (" + row.message + ")");
            } else {
                // Any other item is taken as the SOA item; an unknown type would fail the cast.
                DnsListSOAItem soa = (DnsListSOAItem) item;
                rows.add("SOA " + soa.mname + " " + soa.rname + " " + soa.serial);
            }
        }
        return rows;
    }

    private static View row(MainActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.tab_layout_dns);
        List<?> data = adapterData(list);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof DnsListItem && ((DnsListItem) data.get(i)).title.equals(title)) {
                // Scrolling and draining the looper make sure a holder exists for the row before
                // it is looked up.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                assertNotNull("no row view for " + title, holder);
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + title + " in " + data);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertSnackbarAndNothingRan(MainActivity activity, int message) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no snackbar " + activity.getString(message),
                shows(activity.getWindow().getDecorView(), activity.getString(message)));
        // Loading hidden and the start view still shown together mean no lookup began.
        assertEquals(View.GONE, activity.findViewById(R.id.whois_layout_loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.whois_layout_start).getVisibility());
    }

    private static boolean shows(View view, String text) {
        // Walks the view tree depth-first for the snackbar text view and compares its text
        // exactly.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return ((TextView) view).getText().toString().equals(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
