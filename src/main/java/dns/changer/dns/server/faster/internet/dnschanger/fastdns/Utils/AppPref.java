/*
 * Stores DNS entries as Gson JSON in the private DNS_DATA preferences file: one selected entry and
 * a list of custom entries, each read back with a non-null fallback.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsDataModel;

import java.util.ArrayList;

public class AppPref {

    private static final String PREF_NAME = "DNS_DATA";

    public static final String SELECTED_DNS  = "SELECTED_DNS";

    /**
     * Reads the SELECTED_DNS JSON; when nothing is stored, the default empty string makes Gson
     * return null, so a blank DnsDataModel is returned instead of null.
     */
    public static DnsDataModel getSelectedDns(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        String selectedDns = sharedPreferences.getString(SELECTED_DNS, "");
        DnsDataModel dnsDataModel = new Gson().fromJson(selectedDns, DnsDataModel.class);

        if (dnsDataModel == null) {
            dnsDataModel = new DnsDataModel();
        }

        return dnsDataModel;
    }


    public static final String CUSTOM_DNS  = "CUSTOM_DNS";
    public static void setCustomDNS(Context context, ArrayList<DnsDataModel> dnsDataModels) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        // The whole list is serialized and replaces the previous one, and commit blocks until it
        // is written to disk.
        editor.putString(CUSTOM_DNS, new Gson().toJson(dnsDataModels)).commit();
    }
    public static ArrayList<DnsDataModel> getCustomDNS(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String customDNS = sharedPreferences.getString(CUSTOM_DNS, "");
        // The TypeToken keeps the generic element type so Gson builds DnsDataModel objects rather
        // than maps; an absent key yields null, which is turned into an empty list below.
        ArrayList<DnsDataModel> dnsDataModels = new Gson().fromJson(customDNS, new TypeToken<ArrayList<DnsDataModel>>() {
        }.getType());

        if (dnsDataModels == null) {
            dnsDataModels = new ArrayList<>();
        }

        return dnsDataModels;
    }



}
