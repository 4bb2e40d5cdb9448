/*
 * Exercises the DNS-changer screen of MainActivity: picking servers, the IPv6 switch, starting and
 * stopping DNSService, input checks, launches that carry a "dnsModel" extra, and reopening while
 * the service runs. Tests click the UI, then answerVpnPrompt grants the VPN permission request the
 * screen made and returns the service Intent started after it. run then creates and starts that
 * service, since Robolectric only records start calls. listAsRunning makes ActivityManager report
 * DNSService as running, which the stop, revoke, rotate and reopen tests need before the screen
 * checks it. Servers travel as JSON with name, firstDns and secondDns.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.suke.widget.SwitchButton;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.MainActivity;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.R;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.Utils.AppPref;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.jsonModel.DNSModel;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsDataModel;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangeDnsScreenTest {

    /**
     * Intents and preferences are compared to these strings exactly, so field order, spacing and
     * escaping all matter.
     */
    private static final String GOOGLE = "{\"name\":\"Google\",\"firstDns\":\"8.8.8.8\",\"secondDns\":\"8.8.4.4\"}";
    private static final String QUAD9 = "{\"name\":\"Quad9\",\"firstDns\":\"9.9.9.9\",\"secondDns\":\"149.112.112.112\"}";

    /**
     * Shared with the screen and service; its shadow records each service start that
     * getNextStartedService later hands out.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tappingAServerFillsTheForm() {
        MainActivity a = open();
        tap(a, 0);
        assertForm(a, "Google", "8.8.8.8", "8.8.4.4");
        // Positions follow the built-in list order: 0 is expected to be Google and 2 Quad9.
        tap(a, 2);
        assertForm(a, "Quad9", "9.9.9.9", "149.112.112.112");
    }

    @Test
    public void savedCustomServersJoinTheList() {
        ArrayList<DnsDataModel> saved = new ArrayList<>();
        // Eight saved servers; tapping 19 reaching "Mine 8" means the last custom entry sits at
        // 19, so the list is expected to hold twelve rows before "Mine 1" (19 - 7 = 12).
        for (int i = 1; i <= 8; i++) {
            saved.add(new DnsDataModel("Mine " + i, "10.0.0." + i, "10.0.1." + i));
        }
        // Saved before open so the screen reads them while it builds its list.
        AppPref.setCustomDNS(app, saved);
        MainActivity a = open();
        tap(a, 19);
        assertForm(a, "Mine 8", "10.0.0.8", "10.0.1.8");
    }

    @Test
    public void ipv6SwitchShowsTheServersIpv6Pair() {
        MainActivity a = open();
        tap(a, 1);
        ((SwitchButton) a.findViewById(R.id.dnsv6Switch)).setChecked(true);
        // Draining the main looper runs any work queued by the switch change before visibility and
        // text are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llIpv6View).getVisibility());
        assertEquals("2606:4700:4700::1111", text(a, R.id.txtPreferredDNSv6));
        assertEquals("2606:4700:4700::1001", text(a, R.id.txtAlternateDNSV6));
    }

    @Test
    public void changeDnsStartsTheServiceAndLocksTheForm() {
        MainActivity a = open();
        tap(a, 0);
        a.findViewById(R.id.linChangeDNS).performClick();
        // The click alone starts no service; the VPN prompt must be answered first.
        Intent service = answerVpnPrompt(a);
        assertEquals(DNSService.class.getName(), service.getComponent().getClassName());
        assertEquals(GOOGLE, service.getStringExtra("dnsModel"));
        // The assertions below expect the running service, not just the click, to flip the button
        // to "Stop DNS" and disable the list and switch.
        run(service);
        assertEquals("Stop DNS", text(a, R.id.txtConnectDNS));
        assertFalse(a.findViewById(R.id.list).isEnabled());
        assertFalse(a.findViewById(R.id.dnsv6Switch).isEnabled());
        // The applied server is also kept under "curDns" in the default shared preferences, as the
        // same JSON.
        assertEquals(GOOGLE, PreferenceManager.getDefaultSharedPreferences(app).getString("curDns", ""));
    }

    @Test
    public void invalidAddressesShowErrorsAndStartNothing() {
        MainActivity a = open();
        ((EditText) a.findViewById(R.id.firstDnsEdit)).setText("8.8.8");
        a.findViewById(R.id.linChangeDNS).performClick();
        assertNotNull(((EditText) a.findViewById(R.id.firstDnsEdit)).getError());
        assertNotNull(((EditText) a.findViewById(R.id.secondDnsEdit)).getError());
        assertEquals("Enter a valid DNS address", ShadowToast.getTextOfLatestToast());
        // Neither the VPN prompt nor the service may have been started after a failed check.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void stopDnsStopsTheServiceAndResetsTheForm() {
        MainActivity a = open();
        tap(a, 0);
        a.findViewById(R.id.linChangeDNS).performClick();
        DNSService service = run(answerVpnPrompt(a));
        // The service must be listed as running before the second click, or the screen would not
        // take the stop path.
        listAsRunning();
        a.findViewById(R.id.linChangeDNS).performClick();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Stopping resets the form to the placeholder name with both address fields empty.
        assertForm(a, "Choose DNS server", "", "");
        assertEquals("Change DNS", text(a, R.id.txtConnectDNS));
    }

    @Test
    public void revokedVpnStopsTheServiceAndResetsTheButton() {
        MainActivity a = open();
        tap(a, 0);
        a.findViewById(R.id.linChangeDNS).performClick();
        DNSService service = run(answerVpnPrompt(a));
        listAsRunning();
        // onRevoke is the VpnService callback the system uses when VPN permission is withdrawn;
        // here it is called directly.
        service.onRevoke();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("Change DNS", text(a, R.id.txtConnectDNS));
    }

    @Test
    public void launchWithListedServerAppliesAndStartsItOnce() {
        // A launch whose extra names a listed server fills the form and asks for VPN permission
        // without any click.
        MainActivity a = open(QUAD9);
        assertForm(a, "Quad9", "9.9.9.9", "149.112.112.112");
        assertEquals(QUAD9, answerVpnPrompt(a).getStringExtra("dnsModel"));
        // answerVpnPrompt took the one prompt and one service start off their queues, so empty
        // queues here show the launch was handled once.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void rotatingAfterALaunchWithServerKeepsTheDnsRunning() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch(QUAD9)).setup();
        DNSService service = run(answerVpnPrompt(controller.get()));
        listAsRunning();
        // recreate destroys the activity and builds a new one from the same launch intent; the
        // service must neither stop nor be shown as stopped.
        controller.recreate();
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertEquals("Stop DNS", text(controller.get(), R.id.txtConnectDNS));
    }

    @Test
    public void launchWithCustomDnsCopiesTheAddresses() {
        // The name matches no listed server, so the addresses are expected to be copied into the
        // edit fields.
        MainActivity a = open("{\"name\":\"Custom DNS\",\"firstDns\":\"10.1.2.3\",\"secondDns\":\"10.4.5.6\"}");
        assertEquals("10.1.2.3", text(a, R.id.firstDnsEdit));
        assertEquals("10.4.5.6", text(a, R.id.secondDnsEdit));
        assertEquals("{\"name\":\"Custom DNS\",\"firstDns\":\"10.1.2.3\",\"secondDns\":\"10.4.5.6\"}",
                answerVpnPrompt(a).getStringExtra("dnsModel"));
    }

    @Test
    public void reopeningWhileRunningShowsTheSavedServer() {
        // Listed as running and started with QUAD9 before the screen opens, so it finds a running
        // service on start.
        listAsRunning();
        run(new Intent(app, DNSService.class).putExtra("dnsModel", QUAD9));
        // Subscribed before open so the TestObserver records what the screen puts on the bus
        // during startup.
        TestObserver<Object> bus = AppConst.getApplicationComponent().rxBus().toObservable().test();
        MainActivity a = open();
        assertForm(a, "Quad9", "9.9.9.9", "149.112.112.112");
        assertEquals("Stop DNS", text(a, R.id.txtConnectDNS));
        // The bus may carry other types too; only the first DNSModel is checked.
        DNSModel answer = (DNSModel) bus.values().stream().filter(DNSModel.class::isInstance).findFirst().get();
        assertEquals("Quad9", answer.getName());
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private MainActivity open(String dnsModelJson) {
        return Robolectric.buildActivity(MainActivity.class, launch(dnsModelJson)).setup().get();
    }

    private Intent launch(String dnsModelJson) {
        return new Intent(app, MainActivity.class).putExtra("dnsModel", dnsModelJson);
    }

    private static void tap(Activity a, int position) {
        ListView list = a.findViewById(R.id.list);
        // getView(position, null, list) builds the row from the adapter, since the list is never
        // laid out here; the position is also passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertForm(Activity a, String name, String first, String second) {
        assertEquals(name, text(a, R.id.txtDNSServerName));
        assertEquals(first, text(a, R.id.firstDnsEdit));
        assertEquals(second, text(a, R.id.secondDnsEdit));
    }

    /** Grants the VPN permission the screen asked for and returns the service start it led to. */
    private Intent answerVpnPrompt(Activity a) {
        // This takes the request off the shadow's queue, so a later call returns null unless
        // another was started.
        IntentForResult prompt = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(prompt);
        // Delivers RESULT_OK to the activity as if the user accepted the system VPN dialog.
        shadowOf(a).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        return service;
    }

    private static DNSService run(Intent intent) {
        // Creates a fresh service and calls onStartCommand with flags 0 and start id 0.
        return Robolectric.buildService(DNSService.class, intent).create().startCommand(0, 0).get();
    }

    private void listAsRunning() {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, DNSService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(info));
    }
}
