/*
 * Shows IP info rows as title/value pairs in a RecyclerView and lets each row start a whois lookup
 * or copy its value. Rows come from one internal list that setDataList replaces and addDataList
 * appends to. The same list is handed to the sticky-header library through getAdapterData. A tap
 * passes the row's value to the fragment's trigger, but only when Validator accepts it. A long
 * press puts the value on the clipboard and confirms with a snackbar.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.yuyang.stickyheaders.AdapterDataProvider;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.R;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.fragment.WhoisLookupFragment;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.IPListItem;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.util.Validator;

import java.util.ArrayList;
import java.util.List;

public final class IPInfoListAdapter extends RecyclerView.Adapter<IPInfoListAdapter.BaseViewHolder>
        implements AdapterDataProvider {

    /**
     * The adapter owns this list: callers' items are added into it, so later changes to a list
     * passed in do not reach the adapter.
     */
    private final List<IPListItem> dataList = new ArrayList<>();

    private WhoisLookupFragment mWhoisLookupFragment;

    public IPInfoListAdapter(WhoisLookupFragment mWhoisLookupFragment) {
        this.mWhoisLookupFragment = mWhoisLookupFragment;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IPInfoListAdapter.ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ip_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

        IPListItem item = dataList.get(position);

        // The cast holds because onCreateViewHolder builds an ItemViewHolder for every view type.
        IPInfoListAdapter.ItemViewHolder itemViewHolder = (IPInfoListAdapter.ItemViewHolder) holder;

        itemViewHolder.titleTextView.setText(item.title);

        // A null value is shown as empty text; otherwise a recycled holder would keep the previous
        // row's value.
        if (item.value != null) {
            itemViewHolder.valueTextView.setText(item.value);
        } else {
            itemViewHolder.valueTextView.setText("");
        }

        // The listener is set again on every bind so that it captures this row's item and replaces
        // the one left by an earlier row.
        itemViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Validator.isValidInput(item.value)) {
                    mWhoisLookupFragment.trigger(item.value);
                }
            }
        });

        itemViewHolder.layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) mWhoisLookupFragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Returning true even without a clipboard still consumes the long press.
                if (clipboard == null)
                    return true;
                ClipData clip = ClipData.newPlainText("copied text", item.value);
                clipboard.setPrimaryClip(clip);
                Snackbar.make(view, R.string.copied_to_clipboard, Snackbar.LENGTH_SHORT).show();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public List<?> getAdapterData() {
        return this.dataList;
    }

    /**
     * Clears the list and refills it, then redraws everything. A null argument makes addAll throw
     * after the list has already been cleared.
     */
    public void setDataList(List<IPListItem> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void addDataList(List<IPListItem> dataList) {
        if (dataList != null) {
            // The insert starts at the old size, e.g. with 3 rows, adding 2 reports positions 3
            // and 4 as inserted.
            int lastIndex = this.dataList.size();
            this.dataList.addAll(dataList);
            notifyItemRangeInserted(lastIndex, dataList.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type for every position, matching the single holder kind.
        return 1;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class ItemViewHolder extends BaseViewHolder {
        View layout;
        TextView titleTextView;
        TextView valueTextView;

        ItemViewHolder(View layout) {
            super(layout);
            this.layout = layout;
            this.titleTextView = layout.findViewById(R.id.tv_title);
            this.valueTextView = layout.findViewById(R.id.tv_value);
        }
    }
}
