/*
 * Static checks that decide whether user input is an IP address, a domain name or an
 * autonomous-system number; isValidInput accepts input that passes any one of the three.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.util;

import java.util.regex.Pattern;

import org.apache.commons.validator.routines.DomainValidator;
import org.apache.commons.validator.routines.InetAddressValidator;

public class Validator
{
    /**
     * With find and the leading anchor, only the start must match: "as15169" and "AS1abc" pass,
     * while "15169" and "ASN1" do not.
     */
    private static final Pattern AS_NUMBER_PATTERN = Pattern.compile("^AS[0-9]", Pattern.CASE_INSENSITIVE);

    public static boolean isValidInput(String input) {
        return isValidIp(input) ||
                isValidDomain(input) ||
                isValidASNumberInput(input);
    }

    public static boolean isValidIp(String input) {
        return InetAddressValidator.getInstance().isValid(input);
    }

    public static boolean isValidDomain(String input) {
        return DomainValidator.getInstance().isValid(input);
    }

    public static boolean isValidASNumberInput(String input) {
        return AS_NUMBER_PATTERN.matcher(input).find();
    }
}
