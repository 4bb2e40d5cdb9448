package stubs;

// Stand-in for the network DNS: a minidns data source answering every query from stubs/zone.txt, so no DNS
// query leaves this machine; the server address minidns hands it is ignored.

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.minidns.DnsClient;
import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsmessage.Question;
import org.minidns.dnsname.DnsName;
import org.minidns.dnsqueryresult.DnsQueryResult;
import org.minidns.dnsqueryresult.StandardDnsQueryResult;
import org.minidns.dnsserverlookup.AndroidUsingExec;
import org.minidns.dnsserverlookup.AndroidUsingReflection;
import org.minidns.dnsserverlookup.UnixUsingEtcResolvConf;
import org.minidns.hla.DnssecResolverApi;
import org.minidns.record.A;
import org.minidns.record.AAAA;
import org.minidns.record.CNAME;
import org.minidns.record.Data;
import org.minidns.record.MX;
import org.minidns.record.NS;
import org.minidns.record.PTR;
import org.minidns.record.Record;
import org.minidns.record.SOA;
import org.minidns.record.TXT;
import org.minidns.source.AbstractDnsDataSource;

public class ZoneDataSource extends AbstractDnsDataSource {
    private final Map<DnsName, List<Record<Data>>> zone = new HashMap<>();

    /**
     * Zone file format: one record per line, "name TTL TYPE rdata"; blank lines and lines starting with '#' are skipped.
     */
    public ZoneDataSource(Path zoneFile) throws IOException {
        for (String line : Files.readAllLines(zoneFile)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\\s+", 4);
            DnsName name = DnsName.from(fields[0]);
            Record.TYPE type = Record.TYPE.valueOf(fields[2]);
            zone.computeIfAbsent(name, n -> new ArrayList<>()).add(new Record<>(name, type, Record.CLASS.IN,
                    Long.parseLong(fields[1]), parse(type, fields[3]), false));
        }
    }

    /**
     * Points DnssecResolverApi.INSTANCE at stubs/zone.txt and drops minidns's system DNS server lookups (getprop,
     * Android system properties, /etc/resolv.conf), which the data source does not need.
     */
    public static void install() {
        DnsClient.removeDNSServerLookupMechanism(AndroidUsingExec.INSTANCE);
        DnsClient.removeDNSServerLookupMechanism(AndroidUsingReflection.INSTANCE);
        DnsClient.removeDNSServerLookupMechanism(UnixUsingEtcResolvConf.INSTANCE);
        try {
            DnssecResolverApi.INSTANCE.getClient().setDataSource(
                    new ZoneDataSource(Paths.get(System.getProperty("stubs.dir", "stubs"), "zone.txt")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Data parse(Record.TYPE type, String rdata) throws IOException {
        String[] fields = rdata.split("\\s+");
        switch (type) {
            case A:
                return new A(rdata);
            case AAAA:
                return new AAAA(rdata);
            case CNAME:
                return new CNAME(rdata);
            case NS:
                return new NS(DnsName.from(rdata));
            case PTR:
                byte[] target = DnsName.from(rdata).getBytes();
                return PTR.parse(new DataInputStream(new ByteArrayInputStream(target)), target);
            case MX:
                return new MX(Integer.parseInt(fields[0]), fields[1]);
            case TXT:
                byte[] text = rdata.replaceAll("^\"|\"$", "").getBytes(StandardCharsets.UTF_8);
                byte[] blob = new byte[text.length + 1];
                blob[0] = (byte) text.length;
                System.arraycopy(text, 0, blob, 1, text.length);
                return new TXT(blob);
            case SOA:
                return new SOA(fields[0], fields[1], Long.parseLong(fields[2]), Integer.parseInt(fields[3]),
                        Integer.parseInt(fields[4]), Integer.parseInt(fields[5]), Long.parseLong(fields[6]));
            default:
                throw new IOException("Unsupported record type in zone file: " + type);
        }
    }

    /**
     * Echoes the query's flags and EDNS record (DnssecClient wants DO and CD back, DnsClient wants RA), so the
     * answer is accepted as it is and minidns never falls back to iterative resolution.
     */
    @Override
    public DnsQueryResult query(DnsMessage message, InetAddress address, int port) {
        Question question = message.getQuestion();
        List<Record<Data>> records = zone.get(question.name);
        DnsMessage.Builder response = message.asBuilder()
                .setQrFlag(true)
                .setAuthoritativeAnswer(true)
                .setRecursionAvailable(true)
                .setResponseCode(records == null ? DnsMessage.RESPONSE_CODE.NX_DOMAIN : DnsMessage.RESPONSE_CODE.NO_ERROR);
        if (records != null) {
            for (Record<Data> record : records) {
                if (record.isAnswer(question)) {
                    response.addAnswer(record);
                }
            }
        }
        if (response.getAnswers().isEmpty()) {
            response.addNameserverRecords(soaAbove(question.name));
        }
        return new StandardDnsQueryResult(address, port, DnsQueryResult.QueryMethod.testWorld, message,
                response.build());
    }

    /**
     * The SOA of the closest enclosing zone, which DnssecClient requires in every answer without records.
     */
    private Record<Data> soaAbove(DnsName name) {
        for (DnsName n = name; ; n = n.getParent()) {
            for (Record<Data> record : zone.getOrDefault(n, new ArrayList<>())) {
                if (record.type == Record.TYPE.SOA) {
                    return record;
                }
            }
            if (n.isRootLabel()) {
                throw new IllegalStateException("No SOA above " + name + " in the zone file");
            }
        }
    }
}
