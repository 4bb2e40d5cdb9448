/*
 * Abstract base for IWhoisDomainResponseParser implementations. getMatchField gives the first
 * capture, or an empty string when nothing matches, and matchMany every capture in text order.
 * Patterns passed in need a capturing group 1 that takes part in every match, since group(1) is
 * trimmed without a null check.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.parser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex helpers for the WHOIS parsers: each reads group 1 of the pattern, trimmed.
 */
public abstract class BaseParser implements IWhoisDomainResponseParser {

    protected String getMatchField(Pattern pattern, String text) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1).trim() : "";
    }

    protected List<String> matchMany(Pattern pattern, String text) {
        List<String> matches = new ArrayList<>();
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            matches.add(matcher.group(1).trim());
        }
        return matches;
    }
}
