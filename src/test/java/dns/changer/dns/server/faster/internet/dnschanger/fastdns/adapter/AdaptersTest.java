/*
 * Drives CustomDnsAdapter and DnsSpeedTestAdapter inside a real MainActivity under Robolectric and
 * checks what their rows show and which callbacks their taps fire. Each test builds an adapter
 * over a fixed list and hands it to show, which lays the list out so its rows are bound. It then
 * reads row views by adapter position through row and text. The speed-test case first makes
 * ActivityManager list DNSService as running and saves "Quad9" under "dnsServer", because its
 * expected active marker rests on both.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.MainActivity;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.R;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.DNSService;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsDataModel;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.SpeedTestData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * set-up MainActivity as the context for adapters and views.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void customDnsRowsShowServersAndPassEditAndDeleteTaps() {
        List<String> taps = new ArrayList<>();
        // The new ArrayList gives the adapter a resizable list instead of the fixed-size one
        // Arrays.asList returns.
        RecyclerView rv = show(new CustomDnsAdapter(activity, new ArrayList<>(Arrays.asList(
                new DnsDataModel("Home", "192.168.1.1", "192.168.1.2", "fd00::1", "fd00::2"),
                new DnsDataModel("Office", "10.0.0.53", "10.0.1.53"))),
                new CustomDnsAdapter.CustomDnsItemClickListner() {
                    @Override
                    public void onDNSDelete(int position) {
                        taps.add("delete " + position);
                    }

                    @Override
                    public void onDNSUpdate(int position) {
                        taps.add("edit " + position);
                    }
                }));
        assertEquals("fd00::1", text(rv, 0, R.id.tvDNSv61));
        assertEquals("10.0.1.53", text(rv, 1, R.id.tvDNSv42));
        // Office was built with the three-argument constructor, so its missing second IPv6 address
        // is expected to read "Unspecified", not an empty string.
        assertEquals("Unspecified", text(rv, 1, R.id.tvDNSv62));
        // Row 1 is clicked before row 0, so the taps list, which keeps call order and the position
        // passed, must read "edit 1" then "delete 0".
        row(rv, 1).findViewById(R.id.edit).performClick();
        row(rv, 0).findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("edit 1", "delete 0"), taps);
    }

    @Test
    public void speedTestRowsShowMsMarkTheRunningServerAndPassTaps() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(activity, DNSService.class);
        // setServices replaces the reported running services with DNSService alone, so the adapter
        // sees that service as running.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
        // commit writes synchronously, so the saved name is in place before the adapter binds its
        // rows.
        activity.getSharedPreferences("DNS", Context.MODE_PRIVATE).edit().putString("dnsServer", "Quad9").commit();
        SpeedTestData google = new SpeedTestData("Google", "8.8.8.8", "8.8.4.4");
        google.setPingValue(12.3f);
        SpeedTestData quad9 = new SpeedTestData("Quad9", "9.9.9.9", "149.112.112.112");
        quad9.setPingValue(40f);
        List<Integer> taps = new ArrayList<>();
        RecyclerView rv = show(new DnsSpeedTestAdapter(activity, new ArrayList<>(Arrays.asList(google, quad9)),
                (view, position) -> taps.add(position)));
        // 12.3f formatted to two decimals plus " ms" gives "12.30 ms"; 40f gives "40.00 ms".
        assertEquals("12.30 ms", text(rv, 0, R.id.tvMS));
        assertEquals("40.00 ms", text(rv, 1, R.id.tvMS));
        // Google is not the saved server, so row 0 is expected to offer llUse and hide llActive,
        // while Quad9 in row 1 shows the opposite.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.llUse).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.llActive).getVisibility());
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.llUse).getVisibility());
        assertEquals(View.VISIBLE, row(rv, 1).findViewById(R.id.llActive).getVisibility());
        // Only the row's llView is clicked, and the lambda is expected to receive position 1
        // exactly once.
        row(rv, 1).findViewById(R.id.llView).performClick();
        assertEquals(Collections.singletonList(1), taps);
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // Without an exact measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null for every position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // A position with no laid-out holder gives null here, so the itemView access throws
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }
}
