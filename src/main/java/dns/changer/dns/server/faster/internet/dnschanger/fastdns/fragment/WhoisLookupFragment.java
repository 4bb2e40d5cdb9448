/*
 * Runs a lookup for a typed domain, IP address or AS number and shows the results across three
 * tabs: whois text, a DNS record list, and IP details with a map. doLookup cleans, validates and
 * classifies the input, cancels earlier tasks, and always starts a whois task. For a domain it
 * also starts a DNS task, and for an IP it also starts an IP task, all on the AsyncTask
 * thread-pool executor. Results return through the listener callbacks and the inner whois task,
 * which fill the adapters and switch layout visibility. The views and adapters set up in
 * onViewCreated must exist before onStart or trigger can run a lookup.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.yuyang.stickyheaders.StickyLinearLayoutManager;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.R;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.adapter.DnsListRecyclerAdapter;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.adapter.IPInfoListAdapter;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.client.TLDInfo;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.client.WhoisClient;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.client.WhoisResponse;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsListHeaderItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsListItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsListSOAItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.IPAddress;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.IPListItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.task.DNSAsyncTask;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.task.IPLookupAsyncTask;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.util.DBHelper;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.util.Validator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

/**
 * Implements both task listener interfaces so the DNS and IP tasks can report straight back into
 * this fragment.
 */
public class WhoisLookupFragment extends Fragment implements IPLookupAsyncTask.IPLookupAsyncTaskListener, DNSAsyncTask.DNSAsyncTaskListener {

    /**
     * Bundle key for a query to run as soon as the fragment starts. getInitialQuery replaces the
     * arguments after reading it, so the query runs only once.
     */
    public static String ARG_INITIAL_QUERY = "initial_query";
    private OnFragmentInteractionListener mListener;
    private EditText searchInput;
    private TextView whoisResultTextView;
    private TextView whoisLoadingMessageTextView;
    /**
     * Handles for the three running lookups, kept only so stopRunningLookups can cancel them. They
     * are null until the first lookup of each kind.
     */
    private AsyncTask mWhoisAsyncTask;
    private AsyncTask mDNSAsyncTask;
    private AsyncTask mIPAsyncTask;
    private RecyclerView tabLayoutDns;
    private LinearLayout tabLayoutIp;
    private ScrollView ipLayoutLoading;
    private RecyclerView listViewIpInfo;
    private LinearLayout tabLayoutWhois;
    private ScrollView whoisLayoutLoading;
    private ScrollView whoisLayoutResult;
    private RelativeLayout whoisLayoutStart;
    private TabLayout tabLayout;
    private DnsListRecyclerAdapter mDnsListAdapter;
    private IPInfoListAdapter mIpListAdapter;
    private DBHelper db;
    private MapView ipMapView;

    /**
     * Classification of the most recent query, replaced on every doLookup that passes validation.
     * Only its type is read in this fragment.
     */
    private LookupResponse mLatestResponse;

    public WhoisLookupFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this instance, including its task handles and db, across configuration changes.
        // The view fields are rebuilt each time in onViewCreated, but fields set here persist.
        setRetainInstance(true);

        // Holds the query history. onStart reads the last entry and the whois task adds each
        // finished query. onCreate runs after onAttach, so getContext is available here.
        db = new DBHelper(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.fragment_whois_lookup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        searchInput = view.findViewById(R.id.inputWhoisLookup);
        whoisResultTextView = view.findViewById(R.id.txt_whois_result);
        whoisLoadingMessageTextView = view.findViewById(R.id.txt_whois_loading_info);

        tabLayoutDns = view.findViewById(R.id.tab_layout_dns);

        tabLayoutIp = view.findViewById(R.id.tab_layout_ip);
        ipLayoutLoading = view.findViewById(R.id.ip_layout_loading);
        listViewIpInfo = view.findViewById(R.id.ip_info_list);
        tabLayoutWhois = view.findViewById(R.id.tab_layout_whois);
        whoisLayoutStart = view.findViewById(R.id.whois_layout_start);
        whoisLayoutLoading = view.findViewById(R.id.whois_layout_loading);
        whoisLayoutResult = view.findViewById(R.id.whois_layout_result);

        tabLayout = view.findViewById(R.id.lookup_tabs);
        ipMapView = view.findViewById(R.id.map);
        // Uses the standard OpenStreetMap tile source from osmdroid for the IP location map.
        ipMapView.setTileSource(TileSourceFactory.MAPNIK);

        ipMapView.setMultiTouchControls(true);

        // Whitespace typed one character at a time is rejected here, so queries normally contain
        // no spaces.
        searchInput.setFilters(new InputFilter[]{searchInputFilter});

        view.findViewById(R.id.btnDoLookup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLookup();
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every action id returns true, so the editor's default handling, such as moving
                // focus, never runs. Only the search action starts a lookup.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        doLookup();
                        return true;
                    default:
                        return true;
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions map to panels in onClickTab: 0 is whois, 1 is DNS, 2 is IP.
                onClickTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Both adapters must exist before any lookup, because doLookup and the callbacks call
        // setDataList on them without null checks.
        initializeStickyDnsList();
        initializeStickyIpList();
    }

    //DNS & IP Records sticky list
    public void initializeStickyDnsList() {
        mDnsListAdapter = new DnsListRecyclerAdapter(this);
        // The sticky layout manager is given the same adapter it will display.
        StickyLinearLayoutManager layoutManager = new StickyLinearLayoutManager(getContext(), mDnsListAdapter);
        tabLayoutDns.setLayoutManager(layoutManager);

        // Starts with an empty list so the RecyclerView has valid data before the first lookup.
        mDnsListAdapter.setDataList(new ArrayList<>());
        tabLayoutDns.setAdapter(mDnsListAdapter);
    }

    public void initializeStickyIpList() {
        mIpListAdapter = new IPInfoListAdapter(this);
        StickyLinearLayoutManager layoutManager = new StickyLinearLayoutManager(getContext(), mIpListAdapter);
        listViewIpInfo.setLayoutManager(layoutManager);

        mIpListAdapter.setDataList(new ArrayList<IPListItem>());
        listViewIpInfo.setAdapter(mIpListAdapter);
    }

    /**
     * Hides all three panels, then shows the one for pos. A position outside 0 to 2 leaves every
     * panel hidden.
     */
    public void onClickTab(int pos) {
        tabLayoutWhois.setVisibility(View.GONE);
        tabLayoutDns.setVisibility(View.GONE);
        tabLayoutIp.setVisibility(View.GONE);

        if (pos == 0) {
            tabLayoutWhois.setVisibility(View.VISIBLE);
        } else if (pos == 1) {
            tabLayoutDns.setVisibility(View.VISIBLE);
        } else if (pos == 2) {
            tabLayoutIp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs every time the fragment becomes visible. An initial query from the
        // arguments wins and is looked up at once. Otherwise the box is only prefilled with the
        // last history entry and no lookup runs.
        String query = getInitialQuery();
        if (!query.equals("")) {
            searchInput.setText(query);
            doLookup();
        } else {
            searchInput.setText(db.getLastHistory());
        }
    }

    /**
     * Returns an empty string when there are no arguments or the key is absent. Swapping in an
     * empty Bundle stops a later onStart from rerunning the same query.
     */
    private String getInitialQuery() {
        if (getArguments() != null) {
            String query = getArguments().getString(ARG_INITIAL_QUERY);
            if (query != null) {
                setArguments(new Bundle());
                return query;
            }
        }
        return "";
    }

    /**
     * Lets other code start a lookup for a host. An empty host does nothing. The old whois text is
     * cleared first so it is not shown beside the new query.
     */
    public void trigger(String host) {
        if (!host.equals("")) {
            whoisResultTextView.setText("");
            searchInput.setText(host);
            doLookup();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host activity must implement OnFragmentInteractionListener, or attaching fails with
        // a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the retained fragment does not keep a reference to an activity it has left.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the running lookups once the fragment is gone for good. A retained fragment is
        // only detached across a configuration change, and its lookups go on.
        stopRunningLookups();
    }

    public void doLookup() {
        // Trims the input and strips any run of trailing dots. For example, "  example.com.. "
        // becomes "example.com".
        String queryInput = searchInput.getText().toString().trim().replaceAll("[.]+$", "");
        // On invalid input, only a snackbar is shown. Tasks, tabs and earlier results are left as
        // they were.
        if (!Validator.isValidInput(queryInput)) {
            Snackbar.make(getView(), R.string.msg_invalid_input, Snackbar.LENGTH_SHORT).show();
            return;
        }

        if (!isNetworkAvailable()) {
            //No network connection
            Snackbar.make(getView(), getContext().getString(R.string.msg_no_network_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }

        // A lookup still running for an earlier query must not overwrite this one's results.
        stopRunningLookups();

        // Swaps the whois panel to its loading state. Passing true shows the generic message as
        // is, without the per-host wording.
        whoisLayoutStart.setVisibility(View.GONE);
        whoisLayoutResult.setVisibility(View.GONE);
        whoisLayoutLoading.setVisibility(View.VISIBLE);
        setLoadingText(getContext().getString(R.string.indeterminate_loading_message), true);

        // Clears the DNS list so records from an earlier domain never remain under a new query.
        mDnsListAdapter.setDataList(new ArrayList<>());

        mLatestResponse = new LookupResponse(queryInput);

        // The selected tab is read before tab visibility changes, so the code below can leave a
        // tab that is about to be hidden.
        int currentTab = tabLayout.getSelectedTabPosition();

        // Whois uses this value and DNS uses queryInput. For a domain, this value is replaced by
        // TLDInfo's queryable domain, while DNS still resolves the full name that was typed.
        String query = queryInput;

        if (mLatestResponse.getType() == LookupResponse.TYPE_DOMAIN) {
            query = TLDInfo.getQueryableDomain(queryInput);

            // An empty record set is rendered at once so the DNS list is rebuilt for the new query
            // before the task reports. Each header takes its flag from whether that record field
            // is null.
            DNSAsyncTask.DNSRecordSet dnsRecords = new DNSAsyncTask.DNSRecordSet();
            onDNSLookupProgress(dnsRecords);
            // The DNS task receives the full cleaned input, not the queryable domain used for
            // whois.
            mDNSAsyncTask = new DNSAsyncTask(this, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, queryInput);

            tabLayout.setVisibility(View.VISIBLE);
            whoisResultTextView.setTypeface(Typeface.SANS_SERIF);

            // Domains show the Whois and DNS tabs and hide the IP tab. Tabs are hidden rather than
            // removed, so positions 0 to 2 stay fixed.
            setTabVisibility(0, View.VISIBLE);
            setTabVisibility(1, View.VISIBLE);
            setTabVisibility(2, View.GONE);

            // The IP tab is now hidden, so a selection left on it moves to Whois.
            if (currentTab == 2) {
                tabLayout.getTabAt(0).select();//Go to WhoisTab
            }

        } else if (mLatestResponse.getType() == LookupResponse.TYPE_IP) {
            mIPAsyncTask = new IPLookupAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, queryInput);

            whoisResultTextView.setTypeface(Typeface.MONOSPACE);
            // The IP panel shows its spinner until onIPLookupCompleteHandler replaces it with the
            // list. The map stays hidden until coordinates arrive.
            ipLayoutLoading.setVisibility(View.VISIBLE);
            listViewIpInfo.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            ipMapView.setVisibility(View.GONE);

            setTabVisibility(0, View.VISIBLE);
            setTabVisibility(1, View.GONE);
            setTabVisibility(2, View.VISIBLE);

            // The DNS tab is hidden for IP queries, so a selection left on it moves to Whois.
            if (currentTab == 1) {
                tabLayout.getTabAt(0).select();
            }

        } else if (mLatestResponse.getType() == LookupResponse.TYPE_ASN) {

            whoisResultTextView.setTypeface(Typeface.MONOSPACE);

            // AS numbers get only a whois lookup. Whois is selected first so its panel is the one
            // shown, and then the whole tab bar is hidden.
            tabLayout.getTabAt(0).select();//Go to WhoisTab
            tabLayout.setVisibility(View.GONE);

        }

        // Runs for every input that passed validation, including the unknown type, which matches
        // no branch above and leaves the tabs unchanged.
        mWhoisAsyncTask = new WhoisLookupAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query);

        // Hides the keyboard using the focused view's window token. If nothing has focus, the
        // keyboard is left alone.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whois progress calls this form, so the host name is wrapped in the whois_loading_which
     * message.
     */
    public void setLoadingText(String loadingText) {
        setLoadingText(loadingText, false);
    }

    public void setLoadingText(String loadingText, Boolean omitMessage) {
        // A null or empty text clears the message. Otherwise omitMessage chooses between the raw
        // text and the formatted per-host message.
        if (loadingText != null && !loadingText.equals("")) {
            if (omitMessage) {
                whoisLoadingMessageTextView.setText(loadingText);
            } else {
                whoisLoadingMessageTextView.setText(getString(R.string.whois_loading_which, loadingText));
            }
        } else {
            whoisLoadingMessageTextView.setText("");
        }
    }

    @Override
    public void onDNSLookupProgress(DNSAsyncTask.DNSRecordSet recordSet) {
        // Rebuilds the whole list on each call, in a fixed order of seven types. For each type it
        // adds a header, then nothing if that field is null, a single "no records" row if it is
        // empty, or one row per record.
        List<Object> dataList = new ArrayList<>();

        dataList.add(new DnsListHeaderItem("A Records", recordSet.a == null));
        if (recordSet.a != null) {
            if (recordSet.a.isEmpty()) {
                dataList.add(new DnsListItem(getContext().getString(R.string.dns_no_records_found), null));
            } else {
                for (String record : recordSet.a) {
                    dataList.add(new DnsListItem(record, null));
                }
            }
        }

        dataList.add(new DnsListHeaderItem("AAAA Records", recordSet.aaaa == null));
        if (recordSet.aaaa != null) {
            if (recordSet.aaaa.isEmpty()) {
                dataList.add(new DnsListItem(getContext().getString(R.string.dns_no_records_found), null));
            } else {
                for (String record : recordSet.aaaa) {
                    dataList.add(new DnsListItem(record, null));
                }
            }
        }

        dataList.add(new DnsListHeaderItem("CNAME Records", recordSet.cname == null));
        if (recordSet.cname != null) {
            if (recordSet.cname.isEmpty()) {
                dataList.add(new DnsListItem(getContext().getString(R.string.dns_no_records_found), null));
            } else {
                for (String record : recordSet.cname) {
                    dataList.add(new DnsListItem(record, null));
                }
            }
        }

        dataList.add(new DnsListHeaderItem("MX Records", recordSet.mx == null));
        if (recordSet.mx != null) {
            if (recordSet.mx.isEmpty()) {
                dataList.add(new DnsListItem(getContext().getString(R.string.dns_no_records_found), null));
            } else {
                for (String record : recordSet.mx) {
                    // MX records are split on single whitespace characters. "10 mail.example.com"
                    // gives two parts, so the host becomes the row and priority 10 goes into the
                    // subtitle. "10  mail.example.com", with two spaces, yields three parts and is
                    // shown raw.
                    String[] parts = record.split("\\s");
                    if (parts.length == 2) {

                        String priority = parts[0];
                        String host = parts[1];

                        dataList.add(new DnsListItem(host, getString(R.string.mx_priority_title, priority)));
                    } else {
                        dataList.add(new DnsListItem(record, null));
                    }
                }
            }
        }

        dataList.add(new DnsListHeaderItem("NS Records", recordSet.ns == null));
        if (recordSet.ns != null) {
            if (recordSet.ns.isEmpty()) {
                dataList.add(new DnsListItem(getContext().getString(R.string.dns_no_records_found), null));
            } else {
                for (String record : recordSet.ns) {
                    dataList.add(new DnsListItem(record, null));
                }
            }
        }

        dataList.add(new DnsListHeaderItem("TXT Records", recordSet.txt == null));
        if (recordSet.txt != null) {
            if (recordSet.txt.isEmpty()) {
                dataList.add(new DnsListItem(getContext().getString(R.string.dns_no_records_found), null));
            } else {
                for (String record : recordSet.txt) {
                    dataList.add(new DnsListItem(record, null));
                }
            }
        }

        dataList.add(new DnsListHeaderItem("SOA Record", recordSet.soa == null));
        if (recordSet.soa != null) {
            if (recordSet.soa.isEmpty()) {
                dataList.add(new DnsListItem(getContext().getString(R.string.dns_no_records_found), null));
            } else {
                for (String record : recordSet.soa) {
                    // SOA records use their own item type, unlike the other record types, which
                    // all use DnsListItem.
                    dataList.add(new DnsListSOAItem(record));
                }
            }
        }

        // Replaces the adapter's data in one step, so each progress report shows the full set of
        // records received so far.
        mDnsListAdapter.setDataList(dataList);
    }

    /**
     * Left empty. The DNS list is filled only from onDNSLookupProgress.
     */
    @Override
    public void onDNSLookupComplete(DNSAsyncTask.DNSRecordSet recordSet) {

    }

    private boolean isNetworkAvailable() {
        // A null active network means no connection. A network that exists but is not connected
        // also counts as unavailable.
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Contract the host activity must meet for onAttach to succeed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void deleteHistory();
    }

    /**
     * Static because it holds no state. The regex must match the whole inserted text, so only a
     * single whitespace character is dropped by returning "". Longer input such as a pasted "a b"
     * passes unchanged, because null keeps the source.
     */
    private static final InputFilter searchInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source != null && source.toString().matches("\\s")) {
                return "";
            }
            return null;
        }
    };

    /**
     * Hides the tab's view instead of removing the tab, so getTabAt and onClickTab positions stay
     * the same. A missing tab is ignored.
     */
    private void setTabVisibility(int i, int viewMode) {
        TabLayout.Tab tab = tabLayout.getTabAt(i);
        if (tab != null) {
            tab.view.setVisibility(viewMode);
        }
    }

    /**
     * Null checks cover lookups that have never started. cancel(true) may interrupt a running
     * background thread. The whois task and its progress handler check isCancelled before touching
     * the UI.
     */
    private void stopRunningLookups() {
        if (mWhoisAsyncTask != null) mWhoisAsyncTask.cancel(true);
        if (mDNSAsyncTask != null) mDNSAsyncTask.cancel(true);
        if (mIPAsyncTask != null) mIPAsyncTask.cancel(true);
    }

    /**
     * A non-static inner class, so it can reach this fragment's views, db and string resources
     * directly.
     */
    public class WhoisLookupAsyncTask extends AsyncTask<String, String, String> {

        /**
         * Set in doInBackground and read in onPostExecute to record the query in history.
         */
        private String host;

        WhoisLookupAsyncTask() {
        }

        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... strings) {
            // The only parameter is the query passed by doLookup, which for domains is the
            // queryable domain.
            host = strings[0];
            try {
                WhoisClient whoisClient = new WhoisClient();
                // publishProgress hands values to onProgressUpdate on the main thread. Callbacks
                // with a null host are skipped, so values[0] is never null there.
                whoisClient.setListener(new WhoisClient.WhoisClientListener() {
                    @Override
                    public void onStartQuery(String host) {
                        if (host != null) {
                            publishProgress(host);
                        }
                    }

                    @Override
                    public void onResponse(String host, String response) {
                        if (host != null) {
                            publishProgress(host, response);
                        }
                    }
                });

                List<WhoisResponse> responses = whoisClient.lookup(host);
                // Each WhoisResponse is turned into text with toString and separated by a divider
                // line. An empty list gives an empty result.
                return TextUtils.join("\n\n============================\n\n", responses);
            } catch (Exception e) {
                e.printStackTrace();
                return getString(R.string.lookup_failed) + ":\n  " + e.getMessage();
            }
        }

        @Override
        public void onProgressUpdate(String... values) {
            // Shows only the host being queried. The response text passed with it is not displayed
            // until the task finishes. Progress queued before a cancel is dropped.
            if (!isCancelled()) {
                // values[0] is the host being queried, shown through the formatted loading
                // message.
                setLoadingText(values[0]);
            }
        }

        @Override
        public void onPostExecute(String result) {
            // The loading panel is hidden in both branches.
            whoisLayoutLoading.setVisibility(View.GONE);

            if (!isCancelled()) {
                db.addHistory(host);

                whoisResultTextView.setText(result);
                whoisLayoutStart.setVisibility(View.GONE);
                whoisLayoutResult.setVisibility(View.VISIBLE);
                // Resets the scroll position so a new result does not open at the point where the
                // previous one was left.
                whoisLayoutResult.setScrollY(0);
            } else {
                whoisLayoutStart.setVisibility(View.VISIBLE);
                whoisLayoutResult.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onIPLookupCompleteHandler(IPAddress ipAddress) {
        // The spinner is swapped for the list whether or not details arrived.
        ipLayoutLoading.setVisibility(View.GONE);
        listViewIpInfo.setVisibility(View.VISIBLE);

        // With no details, a single error row is shown and the map stays hidden, as doLookup left
        // it.
        if (ipAddress == null) {
            List<IPListItem> dataList = new ArrayList<>();
            dataList.add(new IPListItem("Error", "Unable to load IP details"));

            mIpListAdapter.setDataList(dataList);

            return;
        }

        List<IPListItem> dataList = ipAddress.asList(getContext());
        mIpListAdapter.setDataList(dataList);

        // The map is shown only when both coordinates exist. Otherwise it is hidden, even if it
        // was visible for an earlier IP.
        if (ipAddress.getLatitude() != null && ipAddress.getLongitude() != null) {
            ipMapView.setVisibility(View.VISIBLE);

            final IMapController mapController = ipMapView.getController();
            // Fixed zoom level for every lookup.
            mapController.setZoom(5.0);
            // Coordinates are narrowed to float before being widened back to double by GeoPoint,
            // so they carry only float precision.
            GeoPoint center = new GeoPoint(ipAddress.getLatitude().floatValue(), ipAddress.getLongitude().floatValue());
            mapController.setCenter(center);

            List<OverlayItem> overlayItems = new ArrayList<>();
            overlayItems.add(new OverlayItem("Title", "Description", center));

            // Both gesture handlers return true, consuming taps and long presses on the marker so
            // nothing else reacts.
            ItemizedIconOverlay itemizedIconOverlay = new ItemizedIconOverlay<>(overlayItems,
                    new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
                        @Override
                        public boolean onItemSingleTapUp(int index, OverlayItem item) {
                            return true;
                        }

                        @Override
                        public boolean onItemLongPress(int index, OverlayItem item) {
                            return true;
                        }
                    }, getContext());

            // Clearing first keeps markers from earlier IP lookups from building up on the map.
            ipMapView.getOverlays().clear();
            ipMapView.getOverlays().add(itemizedIconOverlay);
        } else {
            ipMapView.setVisibility(View.GONE);
        }
    }

    /**
     * Classifies a query once, in its constructor. doLookup compares the type against the
     * constants below.
     */
    public class LookupResponse implements Serializable {
        public static final int TYPE_UNKNOWN = 0;
        public static final int TYPE_DOMAIN = 1;
        public static final int TYPE_IP = 2;
        public static final int TYPE_ASN = 3;
        private final List<String> responses = new ArrayList<>();
        private final String query;
        private int type = TYPE_UNKNOWN;
        private Object dnsRecords;

        public LookupResponse(String query) {
            this.query = query;

            // Checks run in the order domain, IP, then AS number, and the first match wins. Input
            // that matches none stays TYPE_UNKNOWN.
            if (Validator.isValidDomain(query)) {
                type = TYPE_DOMAIN;
            } else if (Validator.isValidIp(query)) {
                type = TYPE_IP;
            } else if (Validator.isValidASNumberInput(query)) {
                type = TYPE_ASN;
            }
        }

        public int getType() {
            return type;
        }

        public String getQuery() {
            return query;
        }
    }
}
