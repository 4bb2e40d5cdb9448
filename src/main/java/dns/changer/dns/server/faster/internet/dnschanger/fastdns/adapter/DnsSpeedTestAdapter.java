/*
 * Lists DNS servers with their measured ping time and two addresses. A row is marked active when
 * the DNS service is running and the row's name equals the server name saved in the DNS
 * preferences file; other rows show a use option instead. The marker is recomputed on each bind,
 * so it changes only after the adapter is notified. A tap on a row's main layout is passed, with
 * its layout position, to the caller's OnItemClickListener.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.OnClickInterface.OnItemClickListener;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.R;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.Utils.AppConstant;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.Utils.AppPref;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.DNSService;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsDataModel;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.SpeedTestData;

import java.util.ArrayList;

public class DnsSpeedTestAdapter extends RecyclerView.Adapter<DnsSpeedTestAdapter.DnsListViewHolder> {

    ArrayList<SpeedTestData> dnsServerModels = new ArrayList<>();
    OnItemClickListener onItemClickListener;
    Context context;
    SharedPreferences sharedPreferences;

    DnsDataModel dnsDataModel;

    public DnsSpeedTestAdapter(Context context, ArrayList<SpeedTestData> dnsServerModels, OnItemClickListener onItemClickListener) {
        this.dnsServerModels = dnsServerModels;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        // Loads the selected entry before any row is bound.
        selectedDns();
    }

    /**
     * Reloads the selected entry from AppPref and redraws every row.
     */
    public void selectedDns() {
        dnsDataModel = AppPref.getSelectedDns(context);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DnsListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Set here rather than in the constructor, so onBindViewHolder relies on RecyclerView
        // creating a holder before binding it.
        sharedPreferences = context.getSharedPreferences("DNS", Context.MODE_PRIVATE);
        return new DnsListViewHolder(LayoutInflater.from(context).inflate(R.layout.dns_speed_test_holder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DnsListViewHolder holder, final @SuppressLint("RecyclerView") int position) {

        holder.tvDNSName.setText("" + dnsServerModels.get(position).getDnsName());
        // Concatenation converts the ping value and addresses to text whatever their type.
        holder.tvMS.setText("" + dnsServerModels.get(position).getPingValueMs());
        holder.tvDNS1.setText("" + dnsServerModels.get(position).getDnsAddress());
        holder.tvDNS2.setText("" + dnsServerModels.get(position).getSecondDnsAddress());

        // Reads the active server name from the separate DNS preferences file, not AppPref's
        // DNS_DATA; a row is active only if that name matches its own and
        // AppConstant.isMyServiceRunning reports DNSService as running.
        String dnsServerName = sharedPreferences.getString("dnsServer", "No DNS Server Selected");
        if (AppConstant.isMyServiceRunning(DNSService.class, context)
                && dnsServerName.equals(dnsServerModels.get(position).getDnsName())) {
            // Exactly one of llUse and llActive is visible, and both are set in each branch
            // because holders are recycled.
            holder.llUse.setVisibility(View.GONE);
            holder.llActive.setVisibility(View.VISIBLE);
        } else {
            holder.llUse.setVisibility(View.VISIBLE);
            holder.llActive.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (dnsServerModels != null) {
            return dnsServerModels.size();
        }
        return 0;
    }

    public class DnsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout llView, llUse, llActive;
        TextView tvDNSName, tvMS, tvDNS1, tvDNS2;

        public DnsListViewHolder(View itemView) {
            super(itemView);

            llView = itemView.findViewById(R.id.llView);
            llUse = itemView.findViewById(R.id.llUse);
            llActive = itemView.findViewById(R.id.llActive);
            tvMS = itemView.findViewById(R.id.tvMS);
            tvDNSName = itemView.findViewById(R.id.tvDNSName);
            tvDNS1 = itemView.findViewById(R.id.tvDNS1);
            tvDNS2 = itemView.findViewById(R.id.tvDNS2);

            // Only llView is clickable; the holder itself handles the click.
            llView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view and the position as currently laid out.
            onItemClickListener.OnClick(v, getLayoutPosition());
        }
    }
}
