/*
 * An empty public class with no fields or methods, holding no state.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.utils;

public class StopEvent {
}
