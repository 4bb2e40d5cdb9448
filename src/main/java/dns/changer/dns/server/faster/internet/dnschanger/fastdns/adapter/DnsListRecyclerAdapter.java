/*
 * Lists DNS lookup results in a RecyclerView with three kinds of rows: section headers with an
 * optional loading spinner, plain record items, and SOA records. One mixed list of objects drives
 * it: getItemViewType maps each object's class to a layout, onCreateViewHolder inflates it, and
 * onBindViewHolder casts holder and data back by the same class test, so the two must stay in
 * step. Tapping a record starts a new lookup through the owning WhoisLookupFragment, and a long
 * press copies it to the clipboard. setDataList replaces the list, addDataList appends to it, and
 * getAdapterData exposes it for the sticky-header interface.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.yuyang.stickyheaders.AdapterDataProvider;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.R;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.fragment.WhoisLookupFragment;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsListHeaderItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsListItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.DnsListSOAItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.util.Validator;

import java.util.ArrayList;
import java.util.List;

public final class DnsListRecyclerAdapter extends RecyclerView.Adapter<DnsListRecyclerAdapter.BaseViewHolder> implements AdapterDataProvider {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int VIEWTYPE_HEADER = 0;
    private final int VIEWTYPE_ITEM = 1;
    private final int VIEWTYPE_SOA = 2;
    @NonNull
    private final List<Object> dataList = new ArrayList<>();
    /**
     * Supplies the context for the clipboard and strings, and receives the lookup triggered by a
     * tapped record.
     */
    private WhoisLookupFragment mWhoisLookupFragment;

    public DnsListRecyclerAdapter(@NonNull WhoisLookupFragment mWhoisLookupFragment) {
        this.mWhoisLookupFragment = mWhoisLookupFragment;
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any type code other than header or SOA falls through to the plain item layout.
        if (viewType == VIEWTYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dns_list_header, parent, false));
        }else if (viewType == VIEWTYPE_SOA) {
            return new SOAViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dns_list_soa_item, parent, false));
        }else{
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dns_list_item, parent, false));
        }
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The class tests here mirror getItemViewType, so each cast below matches the holder
        // created for this position; an object of any other class binds nothing.
        final Object dataItem = dataList.get(position);

        if (dataItem instanceof DnsListItem) {
            //first, set the contents that need to be viewed
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            DnsListItem dnsItem = (DnsListItem) dataItem;
            itemViewHolder.titleTextView.setText(dnsItem.title);


            // With a message, both lines show and the title has no padding; without one, the
            // message is hidden and the title gets 16 pixels of top and bottom padding.
            if (dnsItem.message != null) {
                itemViewHolder.messageTextView.setText(dnsItem.message);
                itemViewHolder.messageTextView.setVisibility(View.VISIBLE);
                itemViewHolder.titleTextView.setPadding(0,0,0,0);
            } else {
                itemViewHolder.messageTextView.setVisibility(View.GONE);
                itemViewHolder.titleTextView.setPadding(0,16,0,16);
            }
            // Listeners are set on every bind, replacing the previous ones, so a recycled row
            // always acts on its current item.
            itemViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title is trimmed and must pass Validator.isValidInput before the
                    // fragment's trigger runs a lookup for it; invalid text is silently ignored.
                    final String fullTitle = dnsItem.title.trim();
                    if (Validator.isValidInput(fullTitle)) {
                        mWhoisLookupFragment.trigger(fullTitle);
                    }

                }
            });
            itemViewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String fullTitle = dnsItem.title.trim();
                    // The placeholder shown when a lookup found no records is not copied;
                    // returning true in every case consumes the long press so no click follows it.
                    if(!fullTitle.equals(mWhoisLookupFragment.getContext().getString(R.string.dns_no_records_found))){
                        ClipboardManager clipboard = (ClipboardManager) mWhoisLookupFragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // getSystemService may return null; the press is still consumed.
                        if (clipboard == null) return true;
                        ClipData clipData = ClipData.newPlainText("copied text", fullTitle);
                        clipboard.setPrimaryClip(clipData);
                        Toast.makeText(mWhoisLookupFragment.getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });

        }
        else if (dataItem instanceof DnsListHeaderItem) {

            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            DnsListHeaderItem dnsHeader = (DnsListHeaderItem) dataItem;
            headerViewHolder.titleTextView.setText(dnsHeader.title);
            // The spinner shows only while the header's loading flag is set.
            headerViewHolder.spinner.setVisibility(dnsHeader.loading ? View.VISIBLE : View.GONE);
        } else if (dataItem instanceof DnsListSOAItem) {

            SOAViewHolder soaViewHolder = (SOAViewHolder) holder;
            DnsListSOAItem dnsSoa = (DnsListSOAItem) dataItem;
            soaViewHolder.tvTtl.setText(dnsSoa.ttl);
            soaViewHolder.tvExpire.setText(dnsSoa.expire);
            soaViewHolder.tvRetry.setText(dnsSoa.retry);
            soaViewHolder.tvRefresh.setText(dnsSoa.refresh);
            soaViewHolder.tvSerial.setText(dnsSoa.serial);
            soaViewHolder.tvRname.setText(dnsSoa.rname);
            soaViewHolder.tvMname.setText(dnsSoa.mname);

            soaViewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) mWhoisLookupFragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard == null) return true;
                    // newHtmlText stores both the plain toString form and the toHtmlString form,
                    // letting the pasting app pick either.
                    ClipData clipData = ClipData.newHtmlText("copied text", dnsSoa.toString(), dnsSoa.toHtmlString());
                    clipboard.setPrimaryClip(clipData);
                    Toast.makeText(mWhoisLookupFragment.getContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                    return true;
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only header and SOA objects are matched by class; every other object, including
        // DnsListItem, is treated as an item.
        final Object object = dataList.get(position);
        if (object instanceof DnsListHeaderItem) {
            return VIEWTYPE_HEADER;
        } else if(object instanceof DnsListSOAItem){
            return VIEWTYPE_SOA;
        }else{
            return VIEWTYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public List<?> getAdapterData() {
        // Returns the internal list itself, so changes made through it bypass the adapter's
        // notifications.
        return dataList;
    }

    /**
     * Set the data list
     *
     * @param dataList
     */
    public void setDataList(@NonNull List<Object> dataList) {
        // Elements are copied into the internal list, so later changes to the caller's list do not
        // show; a full refresh follows because every position may differ.
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }


    /**
     * Append the data list
     *
     * @param dataList
     */
    public void addDataList(@Nullable List<Object> dataList) {
        // A null list is ignored; otherwise the old size is taken before appending so the insert
        // range starts there, e.g. 5 existing rows plus 3 new ones notify positions 5 to 7.
        if (dataList == null) return;
        int location = this.dataList.size();
        this.dataList.addAll(dataList);
        notifyItemRangeInserted(location, dataList.size());
    }


    /**
     * Common holder type so one adapter can return header, item and SOA holders.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the seven SOA field views; the whole row is the long-press target.
     */
    public static final class SOAViewHolder extends BaseViewHolder {
        View layout;
        TextView tvExpire, tvRetry, tvTtl, tvRefresh, tvSerial, tvMname, tvRname;

        SOAViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView;
            tvMname = itemView.findViewById(R.id.tv_mname);
            tvRname = itemView.findViewById(R.id.tv_rname);
            tvSerial = itemView.findViewById(R.id.tv_serial);
            tvRefresh = itemView.findViewById(R.id.tv_refresh);
            tvRetry = itemView.findViewById(R.id.tv_retry);
            tvExpire = itemView.findViewById(R.id.tv_expire);
            tvTtl = itemView.findViewById(R.id.tv_ttl);
        }
    }

    /**
     * Holds the title and the progress bar that the header's loading flag toggles.
     */
    public static final class HeaderViewHolder extends BaseViewHolder {
        TextView titleTextView;
        ProgressBar spinner;

        HeaderViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.tv_title);
            spinner = itemView.findViewById(R.id.dns_loading);
        }
    }

    /**
     * The whole row serves as the click and long-press target.
     */
    public static final class ItemViewHolder extends BaseViewHolder {
        View layout;
        TextView titleTextView, messageTextView;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.layout = itemView;
            titleTextView = itemView.findViewById(R.id.tv_title);
            messageTextView = itemView.findViewById(R.id.tv_message);
        }
    }


}
