/*
 * Looks up a set of DNS record types for one name in the background, using one minidns
 * DNSSEC-aware query per type, and turns each answer into text. Results collect in a single shared
 * DNSRecordSet that doInBackground fills one type at a time. After each type is stored, a progress
 * update hands that same, partly filled object to the listener on the UI thread, and onPostExecute
 * hands it over once more when the loop ends. Both callbacks are skipped when the task was
 * cancelled or no listener was given.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.task;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.minidns.hla.DnssecResolverApi;
import org.minidns.hla.ResolverResult;
import org.minidns.record.A;
import org.minidns.record.AAAA;
import org.minidns.record.CNAME;
import org.minidns.record.Data;
import org.minidns.record.MX;
import org.minidns.record.NS;
import org.minidns.record.Record;
import org.minidns.record.SOA;
import org.minidns.record.TXT;

public class DNSAsyncTask extends AsyncTask<String, String, String> {
    private DNSAsyncTaskListener mListener;
    private DNSRecordSet mRecordSet;

    /**
     * Record classes to query, in order; this order decides which field of the record set gets
     * filled first.
     */
    private Class[] recordTypes;

    public DNSAsyncTask(DNSAsyncTaskListener listener, Class[] types) {
        if (listener != null)
            mListener = listener;

        mRecordSet = new DNSRecordSet();

        // A null types array falls back to seven default types with SOA first, so a caller can
        // pass null to get the full set.
        if (types != null)
            recordTypes = types;
        else
            recordTypes = new Class[]{SOA.class, A.class, AAAA.class, CNAME.class, NS.class, MX.class, TXT.class};
    }

    @Override
    public String doInBackground(String... params) {
        // Only the first parameter is read; it is the name sent to the resolver for every type.
        String input = params[0];

        for (Class type : recordTypes) {
            // Cancellation is checked before each query, so a cancelled task stops between types
            // rather than during one, and the fields not yet reached stay null.
            if (this.isCancelled())
                return null;

            // Maps the record class to its enum constant, which picks both the formatting branch
            // below and the record set field to fill.
            Record.TYPE recordType = Record.TYPE.getType(type);

            try {
                ResolverResult<Data> result = DnssecResolverApi.INSTANCE.resolve(input, type);
                if (result.wasSuccessful()) {
                    Set<Data> answers = result.getAnswers();
                    List<String> list = new ArrayList<>();

                    // A and AAAA answers become bare address strings, CNAME becomes its target
                    // name and TXT its text; SOA, MX, NS and any other type use the record's own
                    // toString.
                    for (Data obj : answers) {
                        switch (recordType) {
                            case SOA:
                                list.add(obj.toString());
                                break;
                            case A:
                                list.add(((A) obj).getInetAddress().getHostAddress());
                                break;
                            case AAAA:
                                list.add(((AAAA) obj).getInetAddress().getHostAddress());
                                break;
                            case CNAME:
                                list.add(((CNAME) obj).getTarget().toString());
                                break;
                            case TXT:
                                list.add(((TXT) obj).getText());
                                break;
                            case MX:
                            case NS:
                            default:
                                list.add(obj.toString());
                                break;
                        }
                    }

                    mRecordSet.set(recordType, list);
                    // No values are passed; the progress callback reads the shared record set
                    // directly.
                    this.publishProgress();
                } else {
                    // A failed query still stores an empty list, so the listener can tell a type
                    // that was looked up with nothing found (empty) from one not reached or that
                    // threw (null).
                    mRecordSet.set(recordType, new ArrayList<String>());
                    this.publishProgress();
                }
            } catch (Exception e) {
                // Ignore any exception, keep looking.
            }
        }

        return null;
    }

    @Override
    public void onProgressUpdate(String... values) {
        if (!this.isCancelled()) {
            if (this.mListener != null) {
                mListener.onDNSLookupProgress(mRecordSet);
            }
        }
    }

    @Override
    public void onPostExecute(String data) {
        if (!this.isCancelled()) {
            if (this.mListener != null) {
                mListener.onDNSLookupComplete(mRecordSet);
            }
        }
    }

    public interface DNSAsyncTaskListener {
        void onDNSLookupComplete(DNSRecordSet recordSet);
        void onDNSLookupProgress(DNSRecordSet recordSet);
    }

    /**
     * Holder with one public list per record type; a field stays null until its type is looked up,
     * and set ignores any type it has no field for.
     */
    public static class DNSRecordSet {
        public List<String> soa;
        public List<String> a;
        public List<String> aaaa;
        public List<String> ns;
        public List<String> mx;
        public List<String> txt;
        public List<String> cname;

        public void set(Record.TYPE type, List<String> value) {
            switch (type) {
                case SOA:
                    soa = value;
                    break;
                case A:
                    a = value;
                    break;
                case AAAA:
                    aaaa = value;
                    break;
                case CNAME:
                    cname = value;
                    break;
                case NS:
                    ns = value;
                    break;
                case MX:
                    mx = value;
                    break;
                case TXT:
                    txt = value;
            }
        }

        @Override
        public String toString() {
            return "DNSRecordSet{\n" +
                    "  soa=" + soa + ",\n" +
                    "  a=" + a + ",\n" +
                    "  aaaa=" + aaaa + ",\n" +
                    "  ns=" + ns + ",\n" +
                    "  mx=" + mx + ",\n" +
                    "  txt=" + txt + "\n" +
                    "}";
        }
    }
}
