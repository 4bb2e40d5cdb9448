/*
 * Pulls registration details out of WHOIS reply text in the layout common to .com registries, with
 * one regular expression per field. parse creates a WhoisDomainResponse holding the domain name
 * and raw text. It then runs each pattern through the inherited helpers: getMatchField for single
 * values and matchMany for lists. A field is set only when its result is not empty, so anything
 * the reply lacks keeps the response's initial value. The patterns are compiled once as static
 * constants and shared by every call.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.parser;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.client.WhoisDomainResponse;

import java.util.List;
import java.util.regex.Pattern;

public class DotComParser extends BaseParser {
    // Common DateTime patterns utilized to identify values.
    // Full date time example: 2018-12-06T00:29:26+0000
    private static final Pattern createdDatePattern = Pattern.compile(
            "\\bCreation Date\\b:\\s*(\\d{4}-\\d{2}-\\d{2}[T ]\\d{2}:\\d{2}:\\d{2}(?:[.]\\d+)?[Z]?(?:[-+]\\d+)?)");
    private static final Pattern domainStatusPattern = Pattern.compile(
            "^\\s*(?:Domain\\s+)?Status\\b:\\s*([a-zA-Z]+)", Pattern.MULTILINE);
    /**
     * Accepts either label. For example, "Registry Expiry Date: 2020-01-02 03:04:05.123Z" matches,
     * with a space separator, a fraction and Z.
     */
    private static final Pattern expirationDatePattern = Pattern.compile(
            "\\b(?:Registry Expiry Date|Registrar Registration Expiration Date)\\b:\\s*(\\d{4}-\\d{2}-\\d{2}[T ]\\d{2}:\\d{2}:\\d{2}(?:[.]\\d+)?[Z]?(?:[-+]\\d+)?)");
    private static final Pattern modifiedDatePattern = Pattern.compile(
            "\\b(?:Updated Date|Last Modified)\\b:\\s*(\\d{4}-\\d{2}-\\d{2}[T ]\\d{2}:\\d{2}:\\d{2}(?:[.]\\d+)?[Z]?(?:[-+]\\d+)?)");
    /**
     * Captures one run of non-whitespace and then consumes the whitespace after it. It is
     * protected so subclasses can build patterns with it.
     */
    protected static final String MATCH_ANY_NO_SPACE = "([^\\n\\s]+)\\s*";
    private static final Pattern nameServerPattern = Pattern.compile(
            "Name Server\\b:\\s*" + MATCH_ANY_NO_SPACE);
    protected static final String MATCH_ANY = "([^\\n]+)\\s*";
    private static final Pattern registrarIdPattern = Pattern.compile(
            "\\bRegistrar IANA ID\\b:\\s*([\\d]+)");
    /**
     * Matches "Registrar:" or "Registrar Name:" but not "Registrar URL:" or "Registrar IANA ID:",
     * because the colon must come straight after the optional Name. The value runs to the end of
     * the line.
     */
    private static final Pattern registrarNamePattern = Pattern.compile(
            "\\bRegistrar(?:\\s+Name)?\\b:\\s*" + MATCH_ANY);

    /**
     * A newline must follow the URL, so a URL on a final line with no line break is not found. The
     * http or https prefix is optional.
     */
    private static final Pattern registrarUrlPattern = Pattern.compile(
            "\\bRegistrar URL\\b:\\s*((?:http[s]?://)?[^\\n\\s]+)\\s*\\n"
    );

    private static final Pattern registryDomainIdPattern = Pattern.compile(
            "\\bRegistry Domain ID\\b:\\s*([^\\n]+)\\s*");

    @Override
    public WhoisDomainResponse parse(String domainName, String raw) {
        WhoisDomainResponse response = new WhoisDomainResponse(domainName, raw);

        String expirationDate = getMatchField(expirationDatePattern, raw);
        if (!expirationDate.isEmpty()) {
            response.setExpirationDate(expirationDate);
        }

        String dateLastModified = getMatchField(modifiedDatePattern, raw);
        if (!dateLastModified.isEmpty()) {
            response.setDateLastModified(dateLastModified);
        }

        String dateCreated = getMatchField(createdDatePattern, raw);
        if (!dateCreated.isEmpty()) {
            response.setDateCreated(dateCreated);
        }

        String registryDomainId = getMatchField(registryDomainIdPattern, raw);
        if (!registryDomainId.isEmpty()) {
            response.setRegistryDomainId(registryDomainId);
        }

        String registrarId = getMatchField(registrarIdPattern, raw);
        if (!registrarId.isEmpty()) {
            response.setRegistrarIanaId(registrarId);
        }

        String registrarName = getMatchField(registrarNamePattern, raw);
        if (!registrarName.isEmpty()) {
            response.setRegistrarName(registrarName);
        }

        String registrarUrl = getMatchField(registrarUrlPattern, raw);
        if (!registrarUrl.isEmpty()) {
            response.setRegistrarUrl(registrarUrl);
        }

        // Status and name server lines can repeat, so they are collected as lists instead of
        // single values.
        List<String> status = matchMany(domainStatusPattern, raw);
        if (!status.isEmpty()) {
            response.setStatus(status);
        }


        List<String> nameServers = matchMany(nameServerPattern, raw);
        if (!nameServers.isEmpty()) {
            response.setNameservers(nameServers);
        }

        return response;
    }
}
