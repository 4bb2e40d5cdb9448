/*
 * Declares the single step that turns a domain name and its raw WHOIS text into a
 * WhoisDomainResponse.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.parser;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.client.WhoisDomainResponse;

public interface IWhoisDomainResponseParser {
    public WhoisDomainResponse parse(String domainName,
                                     String raw);
}
