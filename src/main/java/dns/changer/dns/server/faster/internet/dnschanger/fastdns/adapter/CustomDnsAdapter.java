/*
 * Shows user-defined DNS servers in a RecyclerView, each row with a name, two IPv4 and two IPv6
 * addresses. The adapter keeps the list passed in and reads it at bind time, so changes to that
 * list appear only after the caller notifies the adapter. Edit and delete buttons do not change
 * the list themselves; they report the row's adapter position to a CustomDnsItemClickListner
 * supplied by the caller, which performs the change.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.R;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsDataModel;

import java.util.ArrayList;

public class CustomDnsAdapter extends RecyclerView.Adapter<CustomDnsAdapter.DnsListViewHolder> {

    ArrayList<DnsDataModel> dnsServerModels = new ArrayList<>();
    CustomDnsItemClickListner onRecyclerItemClick;

    Context context;


    /**
     * Stores the caller's list reference, replacing the empty list from the field initializer.
     */
    public CustomDnsAdapter(Context context, ArrayList<DnsDataModel> dnsServerModels, CustomDnsItemClickListner onItemClickListener) {
        this.dnsServerModels = dnsServerModels;
        this.context = context;
        this.onRecyclerItemClick = onItemClickListener;
    }

    @NonNull
    @Override
    public DnsListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DnsListViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_dns_holder, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DnsListViewHolder holder, final @SuppressLint("RecyclerView") int position) {

        // The last row gets a 300 pixel bottom margin; every other row is reset to 0 because
        // recycled views keep the margin from their previous position.
        if (position == dnsServerModels.size()-1) {
            // if it's the last item
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            lp.bottomMargin = 300;
            holder.itemView.setLayoutParams(lp);
        } else {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            lp.bottomMargin = 0;
            holder.itemView.setLayoutParams(lp);
        }

        // Concatenation converts each field, including a null one, to text.
        holder.tvDNSName.setText("" + dnsServerModels.get(position).getDnsName());
        holder.tvDNSv41.setText("" + dnsServerModels.get(position).getDnsAddress());
        holder.tvDNSv42.setText("" + dnsServerModels.get(position).getSecondDnsAddress());
        holder.tvDNSv61.setText("" + dnsServerModels.get(position).getDnsV6address());
        holder.tvDNSv62.setText("" + dnsServerModels.get(position).getSecondDnsV6address());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (dnsServerModels != null) {
            return dnsServerModels.size();
        }
        return 0;
    }

    public class DnsListViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llView, delete, edit;
        TextView tvDNSName, tvDNSv41, tvDNSv42, tvDNSv61, tvDNSv62;

        /**
         * Looks up the row's views once and wires the edit and delete buttons; the listeners read
         * the position at click time, so they stay correct after items move.
         */
        public DnsListViewHolder(View itemView) {
            super(itemView);

            llView = itemView.findViewById(R.id.llView);
            delete = itemView.findViewById(R.id.delete);
            edit = itemView.findViewById(R.id.edit);
            tvDNSName = itemView.findViewById(R.id.tvDNSName);
            tvDNSv41 = itemView.findViewById(R.id.tvDNSv41);
            tvDNSv42 = itemView.findViewById(R.id.tvDNSv42);
            tvDNSv61 = itemView.findViewById(R.id.tvDNSv61);
            tvDNSv62 = itemView.findViewById(R.id.tvDNSv62);

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerItemClick.onDNSUpdate(getAdapterPosition());
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerItemClick.onDNSDelete(getAdapterPosition());
                }
            });


        }
    }

    /**
     * Implemented by the screen that owns the list; receives the adapter position of the row whose
     * delete or edit button was tapped.
     */
    public interface CustomDnsItemClickListner {
        void onDNSDelete(int position);
        void onDNSUpdate(int position);
    }
}
