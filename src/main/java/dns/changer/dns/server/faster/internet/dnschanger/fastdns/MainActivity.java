/*
 * Hosts the DNS changer and the whois lookup as two fragments in one container and switches
 * between them with a tab bar. onCreate first registers the activity with AppConst, then either
 * creates both fragments with the whois one hidden, or on recreation looks up by tag the ones the
 * fragment manager restored. Selecting a tab shows one fragment and hides the other, so neither is
 * destroyed and both keep their state. A new intent replaces the stored one before the DNS
 * fragment is asked to refresh, and deleteHistory serves both the clear-history menu item and the
 * WhoisLookupFragment listener interface.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.AppConst;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.fragment.FragmentChangerDNS;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.fragment.WhoisLookupFragment;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.util.DBHelper;

/**
 * Hosts the Change DNS and Whois lookup screens; the tabs above them switch between the two.
 */
public class MainActivity extends AppCompatActivity implements WhoisLookupFragment.OnFragmentInteractionListener {

    private FragmentChangerDNS fragmentChangerDNS;
    private WhoisLookupFragment whoisLookupFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so fragments restored inside super.onCreate can already get
        // this activity from AppConst.getMainActivity().
        AppConst.setMainActivity(this);
        if (savedInstanceState != null) {
            // A recreated activity is no new launch: its restored DNS screen must not apply and
            // toggle the launch's server again, which would stop the DNS it started.
            getIntent().removeExtra("dnsModel");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only on a first launch: on recreation the fragment manager restores both fragments
        // itself, and adding new ones would stack duplicates in fragment_container.
        if (savedInstanceState == null) {
            fragmentChangerDNS = new FragmentChangerDNS();
            whoisLookupFragment = new WhoisLookupFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragmentChangerDNS, "changer")
                    .add(R.id.fragment_container, whoisLookupFragment, "whois")
                    .hide(whoisLookupFragment)
                    .commit();
        } else {
            // These tags must match the ones passed to add above, or the fields stay null and the
            // tab listener and onNewIntent fail.
            fragmentChangerDNS = (FragmentChangerDNS) fragmentManager.findFragmentByTag("changer");
            whoisLookupFragment = (WhoisLookupFragment) fragmentManager.findFragmentByTag("whois");
        }
        TabLayout tabs = findViewById(R.id.main_tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 shows the DNS changer; any other position shows the whois screen.
                Fragment shown = tab.getPosition() == 0 ? fragmentChangerDNS : whoisLookupFragment;
                Fragment hidden = tab.getPosition() == 0 ? whoisLookupFragment : fragmentChangerDNS;
                getSupportFragmentManager().beginTransaction().show(shown).hide(hidden).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see this one, not the launch
        // intent; fragmentChangerDNS is set in onCreate, which always runs first.
        setIntent(intent);
        fragmentChangerDNS.onMyResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the item as handled, so it is not passed on to super.
        if (item.getItemId() == R.id.action_clear_history) {
            deleteHistory();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void deleteHistory() {
        new DBHelper(this).clearHistory();
    }
}
