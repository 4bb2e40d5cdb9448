/*
 * Immutable pair of a whois server name and its raw reply; toString gives the server, a blank
 * line, then the reply text.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.client;

/**
 * One server's reply in a whois lookup chain.
 */
public class WhoisResponse {

    private final String server;
    private final String response;

    public WhoisResponse(String server, String response) {
        this.server = server;
        this.response = response;
    }

    @Override
    public String toString() {
        return server + "\n\n" + response;
    }
}
