/*
 * Runs whois lookups in up to three steps: choose an authoritative server, query it, then follow
 * one referral named in its reply. The server comes from the TLDInfo tables or, failing those,
 * from asking IANA. Every reply is inserted at the front of the result list, so the deepest answer
 * comes first. All network traffic goes through one shared commons-net client that is connected
 * and disconnected around each query. An optional listener hears when each query starts and when
 * each reply arrives. getIpInfo is a separate single query whose reply is parsed into an
 * IPAddress.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.client;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.model.IPAddress;
import dns.changer.dns.server.faster.internet.dnschanger.fastdns.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class is mainly for doing the whois query .
 */
public class WhoisClient {

    /**
     * Applied with setDefaultTimeout, so the value is in milliseconds and covers every connection
     * this instance opens.
     */
    private static final int DEFAULT_TIMEOUT = 10000;
    private static final String IANA_WHOIS_SERVER = "whois.iana.org";
    private static final Pattern MATCH__INFRA_REFERRALSERVER =
            Pattern.compile("\\bReferralServer\\b:[ ]*whois://([a-z0-9._-]+)",
                    Pattern.CASE_INSENSITIVE);
    /**
     * Captures the host on a "whois:" line, which is how the IANA reply is read.
     */
    private static final Pattern MATCH__WHOIS = Pattern.compile("\\bwhois\\b:[ ]*([a-z0-9._-]+)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Captures the host on a "whois server:" line, which is how domain replies are read.
     */
    private static final Pattern MATCH__WHOIS_SERVER = Pattern.compile(
            "\\bwhois server\\b:[ ]*([a-z0-9._-]+)", Pattern.CASE_INSENSITIVE);
    private static final String IP_INFO_SERVER = "ipwhois.jive.net.au";
    /**
     * May be null; runQuery checks it before each callback.
     */
    public WhoisClientListener mListener;
    /**
     * One client is reused for every query, so the connect and disconnect calls around each query
     * must stay paired.
     */
    private org.apache.commons.net.whois.WhoisClient client;

    public WhoisClient() {
        client = new org.apache.commons.net.whois.WhoisClient();
        client.setDefaultTimeout(DEFAULT_TIMEOUT);

    }

    /**
     * Lookup the given query .
     */
    public List<WhoisResponse> lookup(String query) {
        // getAuthoritativeServer may add an IANA entry first; the primary and referral replies are
        // each added at index 0. The final order is therefore [referral, primary, IANA].
        List<WhoisResponse> response = new ArrayList<>();

        String primaryWhoisServer = getAuthoritativeServer(query, response);
        // This is empty when the IANA query threw or its reply named no server, and the list then
        // holds only that IANA entry.
        if (primaryWhoisServer.equals("")) {
            return response;
        }

        // The type-specific formatted query goes only to the primary server; the referral at the
        // end gets the raw input instead.
        String primaryResponseText = runQuery(formatQuery(query), primaryWhoisServer);
        String nextServerToQuery;
        if (Validator.isValidIp(query)) {
            if (primaryResponseText.contains("Query terms are ambiguous")) {
                // Ambiguous IP address response, try again with prefix of "n + "
                primaryResponseText = runQuery("n + " + query, primaryWhoisServer);
            }
            nextServerToQuery = grepNext(primaryResponseText, MATCH__INFRA_REFERRALSERVER);
        } else if (Validator.isValidASNumberInput(query)) {
            // On ERROR:101 the formatted "a <number>" form is replaced by a retry with the input
            // exactly as the caller gave it.
            if (primaryResponseText.contains("ERROR:101")) {
                // Query again with the unformatted input
                primaryResponseText = runQuery(query, primaryWhoisServer);
            }
            nextServerToQuery = grepNext(primaryResponseText, MATCH__INFRA_REFERRALSERVER);
        } else {
            nextServerToQuery = grepNext(primaryResponseText, MATCH__WHOIS_SERVER);
        }

        response.add(0, new WhoisResponse(primaryWhoisServer, primaryResponseText));
        // This skips the referral when none was found or it names the server just queried, so no
        // server is asked twice.
        if (!nextServerToQuery.equals("") && !nextServerToQuery.equals(primaryWhoisServer)) {
            response.add(0, new WhoisResponse(
                    nextServerToQuery, runQuery(query, nextServerToQuery).trim()));
        }
        return response;
    }

    private String getAuthoritativeServer(String query, List<WhoisResponse> authoritativeServerSelectedWhoisResponse) {
        String[] parts = query.toLowerCase().split("[.]");
        if (parts.length > 1) {
            String key = (parts[parts.length - 2] + "." +
                    parts[parts.length - 1]);
            if (parts.length > 0 && TLDInfo.list.containsKey(key)) {
                return TLDInfo.list.get(key);
            }
        }
        if (parts.length > 0 && TLDInfo.list.containsKey(
                parts[parts.length - 1])) {
            return TLDInfo.list.get(parts[parts.length - 1]);
        }

        try {
            return getAuthoritativeWhoisServerFromIana(query, authoritativeServerSelectedWhoisResponse);
        } catch (Exception e) {
            authoritativeServerSelectedWhoisResponse.add(0, new WhoisResponse(
                    IANA_WHOIS_SERVER,
                    "ERROR: Unable to communicate with " + IANA_WHOIS_SERVER + "\n\n" + e.getMessage())
            );
            return "";
        }
    }

    private String formatQuery(String query) {
        query = query.trim().toLowerCase();
        if (Validator.isValidIp(query)) {
            return query;
        } else if (Validator.isValidASNumberInput(query)) {
            return "a " + query.substring(2);
        } else {
            return "DOMAIN " + query;
        }
    }

    /**
     * Asks the IANA server which whois server is responsible for the query.
     */
    private String getAuthoritativeWhoisServerFromIana(String query,
                                                       List<WhoisResponse> authoritativeServerSelectedWhoisResponse) {
        // IANA gets the raw query rather than the formatted one.
        String response = runQuery(query, IANA_WHOIS_SERVER);
        authoritativeServerSelectedWhoisResponse.add(0, new WhoisResponse(IANA_WHOIS_SERVER, response.trim()));
        return grepNext(response, MATCH__WHOIS);
    }

    /**
     * Runs the query against the given whois server and returns the trimmed response.
     */
    private String runQuery(String query, String target) {
        // The listener fires before connecting, so onStartQuery is called even when the connect
        // then fails.
        if (mListener != null) {
            mListener.onStartQuery(target);
        }
        String response;
        try {
            // Connecting by host name alone uses the commons-net whois default port, 43.
            client.connect(target);
            try {
                response = client.query(query.toLowerCase());
            } finally {
                client.disconnect();
            }
            // The listener receives the untrimmed reply, while the caller gets the trimmed one.
            if (mListener != null) {
                mListener.onResponse(target, response);
            }
            return response.trim();
        } catch (Exception e) {
            return "LOOKUP FAILED:\n" + e.getMessage();
        }
    }

    /**
     * Finds the next whois server named in the response, or "" if there is none.
     */
    private String grepNext(String haystack, Pattern pattern) {
        // Only the first match counts. A null haystack throws inside the try and yields "".
        try {
            Matcher matcher = pattern.matcher(haystack);
            if (matcher.find()) {
                String needle = matcher.group(1);
                // A found name that has an entry in TLDInfo.whoisServerMap is replaced by the
                // mapped value; otherwise it is returned as captured.
                if (needle != null && !needle.equals("") && TLDInfo.whoisServerMap.containsKey(needle)) {
                    return TLDInfo.whoisServerMap.get(needle);
                }
                return needle;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public void setListener(WhoisClientListener listener) {
        mListener = listener;
    }

    /**
     * Unlike runQuery, this does not catch exceptions, notify the listener or lowercase the query.
     * It returns null for a null or empty reply.
     */
    public IPAddress getIpInfo(String ipAddress) throws Exception {
        client.connect(IP_INFO_SERVER);

        String response;
        try {
            response = client.query(ipAddress);
        } finally {
            client.disconnect();
        }
        if (response != null && !response.equals("")) {
            return IPAddress.fromIpWhois(response);
        }
        return null;
    }

    public interface WhoisClientListener {
        void onStartQuery(String server);

        void onResponse(String server, String response);
    }

    /**
     * As a non-static inner class, it can only be created through an enclosing WhoisClient
     * instance.
     */
    public class WhoisServerNotFoundException extends Exception {
        public WhoisServerNotFoundException() {
            super();
        }

        public WhoisServerNotFoundException(String message) {
            super(message);
        }
    }

}
