/*
 * Fetches information about an IP or host in the background through WhoisClient, adds a
 * reverse-DNS hostname from a PTR lookup, and delivers the combined IPAddress to the listener on
 * the UI thread unless the task was cancelled.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.task;

import android.os.AsyncTask;
import android.util.Log;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.client.WhoisClient;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.IPAddress;

import java.util.Set;

import org.minidns.hla.DnssecResolverApi;
import org.minidns.hla.ResolverResult;
import org.minidns.record.PTR;

public class IPLookupAsyncTask extends AsyncTask<String, String, IPAddress> {
    private IPLookupAsyncTaskListener mListener;

    public IPLookupAsyncTask(IPLookupAsyncTaskListener listener) {
        if (listener != null)
            mListener = listener;
    }

    /**
     * Returns the text of the first PTR answer, an empty string when the lookup succeeded with no
     * answers, and null when it failed or threw.
     */
    private String lookupHostname(String host) {
        try {
            ResolverResult<PTR> result = DnssecResolverApi.INSTANCE.reverseLookup(host);
            if (result.wasSuccessful()) {
                Set<PTR> ptrSet = result.getAnswers();
                Log.e("~~~~~~~~~~~~~~~~~~~~~~~", ptrSet.toString());

                if (ptrSet.size() > 0) {
                    // A Set has no fixed order, so when there are several PTR records the one
                    // chosen is whichever the iterator yields first.
                    PTR ptr = ptrSet.iterator().next();
                    Log.e("~~~~~~~~~~~~~~~~~~~~~~~", ptr.toString());
                    return ptr.toString();
                }

                return "";
            }
        } catch (Exception e) {
            Log.e("~~~~~~~~~~~~~~~~~~~~~~~", String.valueOf(e.getMessage()));
        }

        return null;
    }

    @Override
    public IPAddress doInBackground(String... params) {
        String host = params[0];

        if (host == null)
            return null;

        IPAddress out = null;

        // Any exception from the whois call or the hostname step, including a null result from
        // getIpInfo reaching setHostname, makes the task return null, so the listener receives
        // null for every failure.
        try {
            WhoisClient client = new WhoisClient();
            out = client.getIpInfo(host);
            String hostname = this.lookupHostname(host);
            out.setHostname(hostname);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return out;
    }

    @Override
    public void onPostExecute(IPAddress data) {
        if (!this.isCancelled()) {
            if (this.mListener != null) {
                mListener.onIPLookupCompleteHandler(data);
            }
        }
    }

    public interface IPLookupAsyncTaskListener {
        void onIPLookupCompleteHandler(IPAddress result);
    }
}
