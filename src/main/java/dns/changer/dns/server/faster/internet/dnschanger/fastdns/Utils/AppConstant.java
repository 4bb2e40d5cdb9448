/*
 * Static helpers for the DNS screen and the service check. getDnsList returns twelve fixed
 * entries, each with a name, two IPv4 and two IPv6 address strings, followed by whatever
 * AppPref.getCustomDNS returns for the context. isMyServiceRunning scans the system's
 * running-service list for a class name.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.Utils;

import android.app.ActivityManager;
import android.content.Context;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsDataModel;

import java.util.ArrayList;
import java.util.List;

public class AppConstant {

    /**
     * The built-in servers, named as in assets/dns_servers.json, with their IPv4 and IPv6 pairs,
     * then the saved custom servers.
     */
    public static List<DnsDataModel> getDnsList(Context context) {
        // A new list on every call, so a caller may change it without affecting later calls;
        // built-in entries come first, so their positions stay the same whatever number of custom
        // servers is appended.
        List<DnsDataModel> dnsList = new ArrayList<>();
        dnsList.add(new DnsDataModel("Google", "8.8.8.8", "8.8.4.4", "2001:4860:4860::8888", "2001:4860:4860::8844"));
        dnsList.add(new DnsDataModel("Cloudflare", "1.1.1.1", "1.0.0.1", "2606:4700:4700::1111", "2606:4700:4700::1001"));
        dnsList.add(new DnsDataModel("Quad9", "9.9.9.9", "149.112.112.112", "2620:fe::fe", "2620:fe::9"));
        dnsList.add(new DnsDataModel("OpenDNS", "208.67.222.222", "208.67.220.220", "2620:119:35::35", "2620:119:53::53"));
        dnsList.add(new DnsDataModel("AdGuard DNS", "94.140.14.14", "94.140.15.15", "2a10:50c0::ad1:ff", "2a10:50c0::ad2:ff"));
        dnsList.add(new DnsDataModel("CleanBrowsing", "185.228.168.9", "185.228.169.9", "2a0d:2a00:1::2", "2a0d:2a00:2::2"));
        dnsList.add(new DnsDataModel("Comodo Secure DNS", "8.26.56.26", "8.20.247.20", "", ""));
        dnsList.add(new DnsDataModel("Level3", "4.2.2.1", "4.2.2.2", "", ""));
        dnsList.add(new DnsDataModel("Yandex DNS", "77.88.8.8", "77.88.8.1", "2a02:6b8::feed:0ff", "2a02:6b8:0:1::feed:0ff"));
        dnsList.add(new DnsDataModel("Neustar UltraDNS", "156.154.70.1", "156.154.71.1", "2610:a1:1018::1", "2610:a1:1019::1"));
        dnsList.add(new DnsDataModel("Alternate DNS", "76.76.19.19", "76.223.122.150", "2602:fcbc::ad", "2602:fcbc:2::ad"));
        dnsList.add(new DnsDataModel("Control D", "76.76.2.0", "76.76.10.0", "2606:1a40::", "2606:1a40:1::"));
        dnsList.addAll(AppPref.getCustomDNS(context));
        return dnsList;
    }

    /**
     * Matches by fully qualified class name. ActivityManager.getRunningServices is deprecated, and
     * from Android 8.0 it reports only the calling app's own services, which covers the app's
     * DNSService.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on how many running services are returned.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
