/*
 * Fragment that lets the user pick or type a primary and a secondary DNS server, then starts or
 * stops a DNS service through the injected DNSInterface after VPN consent. The server list is read
 * from a bundled JSON asset, with user-saved custom entries added after it, and shown in an
 * on-screen ListView; picking a row fills the address fields. The DNSView callback changeStatus
 * switches the screen between a locked running state and an editable stopped state. Injection in
 * onCreate must come before onCreateView, because the view setup uses gson and dnsInterface. The
 * last choice is kept in a private preferences file named DNS.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.suke.widget.SwitchButton;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.R;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.Utils.AppConstant;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.Utils.AppPref;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.AppConst;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.DNSInterface;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.DNSModule;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.DNSView;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.DaggerDNSComponent;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.jsonModel.DNSModel;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.jsonModel.DNSModelJson;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsDataModel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class FragmentChangerDNS extends Fragment implements DNSView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Stays null until the Dagger inject call in onCreate.
     */
    @Inject
    public DNSInterface dnsInterface;
    /**
     * Holds the server names shown in the ListView. It is created in onCreateView and rebuilt by
     * getDNSItems in the same order as dnsList, so a row position is also a dnsList index.
     */
    ArrayList<String> charSequences;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    @Inject
    Gson gson;
    LinearLayout linChangeDNS;
    ListView list;
    /**
     * Private preferences file named DNS. It is shared by the connect handler and serviceStopped
     * through the single editor below.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SwitchButton dnsv6Switch;
    public TextView txtConnectDNS;
    public EditText firstDnsEdit;
    public EditText secondDnsEdit;
    public TextView txtDNSServerName;
    /**
     * Holds the asset servers followed by the custom ones, and stays null until getDNSItems parses
     * the asset.
     */
    public List<DNSModel> dnsList;
    LinearLayout llIpv6View;
    EditText txtPreferredDNSv6;
    EditText txtAlternateDNSV6;


    public FragmentChangerDNS() {
        // Required empty public constructor
    }


    /**
     * The Bundle keeps both strings when the fragment is recreated, and onCreate copies them back.
     */
    public static FragmentChangerDNS newInstance(String param1, String param2) {
        FragmentChangerDNS fragment = new FragmentChangerDNS();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Builds the component with a DNSModule that wraps this fragment as its DNSView, then
        // fills dnsInterface and gson.
        DaggerDNSComponent.builder().applicationComponent(AppConst.getApplicationComponent())
                .dNSModule(new DNSModule(this)).build().inject(this);
    }

    /**
     * Applies a DNSModel passed as JSON in the main activity's dnsModel extra, then clicks the
     * connect button to start it. An empty or missing extra does nothing. A model named with the
     * custom-DNS string is copied into the fields as it is. For any other name, the matching
     * dnsList entries are applied through onClick.
     */
    private void parseIntent() {
        if (AppConst.getMainActivity().getIntent() != null) {
            if (AppConst.getMainActivity().getIntent().getExtras() != null) {
                String json = AppConst.getMainActivity().getIntent().getExtras().getString("dnsModel", "");
                if (json.isEmpty()) {
                    return;
                }
                // The list is normally loaded already by openChooser during onCreateView.
                if (dnsList == null) {
                    getDNSItems();
                }
                DNSModel dnsModel = gson.fromJson(json, DNSModel.class);
                if (dnsModel.getName().equals(getString(R.string.custom_dns))) {
                    firstDnsEdit.setText(dnsModel.getFirstDns());
                    secondDnsEdit.setText(dnsModel.getSecondDns());
                } else {
                    for (int i = 0; i < dnsList.size(); i++) {
                        if (dnsList.get(i).getName().equals(dnsModel.getName())) {
                            // onClick ignores its dialog argument, so null is passed in. If
                            // several entries share the name, the last match wins.
                            onClick(null, i);
                        }


                    }
                }

                // The one-second sleep runs on the UI thread itself and pauses it before
                // performClick. That click runs the connect handler, which toggles the service and
                // saves the fields.
                AppConst.getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(AppConst.getMainActivity(), R.string.dns_starting, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        linChangeDNS.performClick();
                    }
                });

            }
        }
    }

    /**
     * Reads dns_servers.json from the assets in one read, into a buffer sized by available(). It
     * parses the result into dnsList, adds each custom server saved through AppPref, and returns
     * the names in list order, copying them into charSequences. On IOException it prints the trace
     * and returns a fresh 19-slot array of nulls when the failure comes before parsing.
     */
    private CharSequence[] getDNSItems() {
        // Clearing first keeps charSequences aligned with the rebuilt dnsList. The list must
        // already exist, so this can run only after onCreateView has created it.
        charSequences.clear();
        String json;
        CharSequence items[] = new CharSequence[19];
        try {
            AssetManager manager = AppConst.getMainActivity().getAssets();
            InputStream inputStream = manager.open("dns_servers.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, StandardCharsets.UTF_8);
            dnsList = gson.fromJson(json, DNSModelJson.class).getModelList();
            // Custom entries go after the built-in ones. For example, 10 asset servers and 2
            // custom ones put the custom pair at indexes 10 and 11.
            if (AppPref.getCustomDNS(getContext()) != null) {
                List<DnsDataModel> list = AppPref.getCustomDNS(getContext());
                for (int i = 0; i < list.size(); i++) {
                    DNSModel model = new DNSModel();
                    model.setName(list.get(i).getDnsName());
                    model.setFirstDns(list.get(i).getDnsAddress());
                    model.setSecondDns(list.get(i).getSecondDnsAddress());
                    dnsList.add(model);
                }

            }
            items = new CharSequence[dnsList.size()];
            int i = 0;
            for (DNSModel model : dnsList) {
                items[i] = model.getName();
                charSequences.add(String.valueOf(items[i]));
                i++;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return items;
    }

    /**
     * Copies entry which of dnsList into the address fields and the name label; which must be a
     * valid index.
     */
    public void onClick(DialogInterface dialog, int which) {

        DNSModel model = dnsList.get(which);
        firstDnsEdit.setText(model.getFirstDns());
        secondDnsEdit.setText(model.getSecondDns());
        txtDNSServerName.setText(model.getName());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_changedns, container, false);
        sharedPreferences = getActivity().getSharedPreferences("DNS", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        txtConnectDNS = view.findViewById(R.id.txtConnectDNS);
        firstDnsEdit = view.findViewById(R.id.firstDnsEdit);
        secondDnsEdit = view.findViewById(R.id.secondDnsEdit);
        txtDNSServerName = view.findViewById(R.id.txtDNSServerName);
        dnsv6Switch = view.findViewById(R.id.dnsv6Switch);
        txtPreferredDNSv6 = view.findViewById(R.id.txtPreferredDNSv6);
        txtAlternateDNSV6 = view.findViewById(R.id.txtAlternateDNSV6);
        linChangeDNS = view.findViewById(R.id.linChangeDNS);
        llIpv6View = view.findViewById(R.id.llIpv6View);
        list = view.findViewById(R.id.list);
        // Must exist before openChooser, because getDNSItems clears and fills it and the adapter
        // wraps this same list.
        charSequences = new ArrayList<>();
        openChooser();
        // Toggles the service first, then saves the field text, the server name and the IPv6
        // switch. The save happens whether the service started, stopped or failed validation.
        linChangeDNS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDNS();
                editor.putString("dnsPreferred", firstDnsEdit.getText().toString().trim());
                editor.putString("dnsAlter", secondDnsEdit.getText().toString().trim());
                editor.putString("dnsServer", txtDNSServerName.getText().toString().trim());
                editor.putBoolean("dnsIsV6", dnsv6Switch.isChecked());
                editor.apply();
            }
        });
        // Turning IPv6 on looks up the v6 addresses for the server name on screen. Turning it off
        // only hides the v6 panel.
        dnsv6Switch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    bindV6Data(txtDNSServerName.getText().toString());
                } else {
                    llIpv6View.setVisibility(View.GONE);
                }
            }
        });


        // Runs last, after the views and listeners are ready, so both calls can update the screen.
        getServiceStatus();
        parseIntent();
        return view;

    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Calls getDNSItems before the adapter over charSequences is created, so dnsList and the
     * visible rows hold the same entries in the same order. The dialog's own ListView only has its
     * divider and padding set.
     */
    public void openChooser() {
        AlertDialog alertDialog = new AlertDialog.Builder(AppConst.getMainActivity())
                .setItems(getDNSItems(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setTitle(R.string.choose_dns_server)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // Get the ListView so we can style it
        ListView alertDialogListView = alertDialog.getListView();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_layout_item, charSequences);
        list.setAdapter(adapter);
        // A row fills the fields from the same index in dnsList. It also refreshes the v6
        // addresses while the IPv6 switch is on.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DNSModel model = dnsList.get(i);
                firstDnsEdit.setText(model.getFirstDns());
                secondDnsEdit.setText(model.getSecondDns());
                txtDNSServerName.setText(model.getName());
                if (dnsv6Switch.isChecked()) {
                    bindV6Data(txtDNSServerName.getText().toString());
                }
            }
        });
        alertDialogListView.setDivider(ContextCompat.getDrawable(AppConst.getMainActivity(), R.drawable.divider));
        alertDialogListView.setDividerHeight(1);
        // setPadding takes raw pixels, not density-independent units.
        alertDialogListView.setPadding(16, 16, 16, 16);
    }

    /**
     * Works as a toggle: a running service is stopped. Otherwise both fields must pass isValid.
     * VpnService.prepare returns an intent when VPN consent is still needed, so that intent is
     * launched with request code 21. A null result means consent already exists, and
     * onActivityResult is called directly with RESULT_OK to start the service the same way.
     */
    public void startDNS() {

        if (dnsInterface.isWorking()) {
            dnsInterface.stopService();
        } else {
            if (isValid()) {
                Intent intent = VpnService.prepare(AppConst.getMainActivity());
                if (intent != null) {
                    startActivityForResult(intent, 21);
                } else {
                    onActivityResult(21, Activity.RESULT_OK, null);
                }

            } else {
                Toast toast = Toast.makeText(AppConst.getMainActivity(), R.string.enter_valid_dns, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }


    private boolean isValid() {
        firstDnsEdit.setError(null);
        secondDnsEdit.setError(null);
        boolean valid = true;
        if (!Patterns.IP_ADDRESS.matcher(firstDnsEdit.getText()).matches()) {
            firstDnsEdit.setError(getString(R.string.enter_valid_dns));
            valid = false;
        }
        if (!Patterns.IP_ADDRESS.matcher(secondDnsEdit.getText()).matches()) {
            secondDnsEdit.setError(getString(R.string.enter_valid_dns));
            valid = false;
        }
        return valid;
    }

    /**
     * Puts the screen back in the editable state. It clears the address fields and the IPv6
     * choice, enables the controls again and stores dnsIsV6 as false.
     */
    private void serviceStopped() {
        txtConnectDNS.setText(R.string.change_dns);
        llIpv6View.setVisibility(View.GONE);
        firstDnsEdit.setText("");
        secondDnsEdit.setText("");
        txtDNSServerName.setEnabled(true);
        dnsv6Switch.setEnabled(true);
        dnsv6Switch.setChecked(false);
        list.setEnabled(true);
        editor.putBoolean("dnsIsV6", false);
        editor.apply();
        txtDNSServerName.setText(R.string.choose_dns_server);
        txtDNSServerName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Locks the controls. If either field is empty, it refills them from the JSON stored under
     * curDns in the default shared preferences. It then restores the IPv6 switch from the DNS
     * file.
     */
    private void serviceStarted() {
        txtConnectDNS.setText(R.string.stop_dns);
        txtDNSServerName.setEnabled(false);
        dnsv6Switch.setEnabled(false);
        list.setEnabled(false);
        if (firstDnsEdit.getText().toString().isEmpty() || secondDnsEdit.getText().toString().isEmpty()) {
            try {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Objects.requireNonNull(getActivity()).getApplicationContext());
                String json = prefs.getString("curDns", "");
                if (json != null) {
                    if (!json.isEmpty()) {
                        DNSModel model = gson.fromJson(json, DNSModel.class);
                        firstDnsEdit.setText(model.getFirstDns());
                        secondDnsEdit.setText(model.getSecondDns());
                        txtDNSServerName.setText(model.getName());
                    }
                }
            } catch (Exception ex) {
            }
            dnsv6Switch.setChecked(sharedPreferences.getBoolean("dnsIsV6", false));
        }
    }

    /**
     * Shows the v6 panel and fills it from the AppConstant entry whose name equals dnsName, with
     * the last match winning. With no match, the panel keeps its earlier text.
     */
    public void bindV6Data(String dnsName) {
        llIpv6View.setVisibility(View.VISIBLE);
        List<DnsDataModel> dnsList = AppConstant.getDnsList(getContext());
        for (int i = 0; i < dnsList.size(); i++) {
            if (dnsList.get(i).getDnsName().equals(dnsName)) {
                // The empty-string prefix turns a null address into the text "null" instead of
                // throwing.
                txtPreferredDNSv6.setText("" + dnsList.get(i).getDnsV6address());
                txtAlternateDNSV6.setText("" + dnsList.get(i).getSecondDnsV6address());
            }
        }
    }

    @Override
    public void changeStatus(int status) {
        // Only 1 means running; any other value is handled as stopped.
        if (status == 1) {
            serviceStarted();
        } else {
            serviceStopped();
        }
    }

    /**
     * Left empty, so service info delivered through DNSView does not change this screen.
     */
    @Override
    public void setServiceInfo(DNSModel dnsModel) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the result code is checked, not the request code. A declined consent leaves the
        // service stopped.
        if (resultCode == Activity.RESULT_OK) {
            dnsInterface.startService(getDnsModel());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The name starts as the custom-DNS string and is replaced by the name of any list entry whose
     * two addresses both match the field text exactly; the last match wins. For example, fields
     * holding an asset pair exactly take that server's name, while the same text with a trailing
     * space keeps the custom name, since nothing is trimmed.
     */
    private DNSModel getDnsModel() {
        DNSModel dnsModel = new DNSModel();
        String first = firstDnsEdit.getText().toString();
        String second = secondDnsEdit.getText().toString();
        dnsModel.setName(getString(R.string.custom_dns));
        if (dnsList != null) {
            for (DNSModel model : dnsList) {
                if (model.getFirstDns().equals(first) && model.getSecondDns().equals(second)) {
                    dnsModel.setName(model.getName());
                }
            }
        }
        dnsModel.setFirstDns(first);
        dnsModel.setSecondDns(second);
        return dnsModel;
    }

    /**
     * Without an injected interface the screen is left as it was laid out. When the service is
     * running, the interface is also asked for its service info.
     */
    private void getServiceStatus() {
        if (dnsInterface != null && dnsInterface.isWorking()) {
            serviceStarted();
            dnsInterface.getServiceInfo();
        } else {
            if (dnsInterface != null) {
                serviceStopped();
            }
        }
    }

    /**
     * Syncs the screen with the service again and applies any dnsModel extra once more. It needs
     * the views from onCreateView, so it must be called only after the view exists.
     */
    public void onMyResume() {
        getServiceStatus();
        parseIntent();
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
