package dns.changer.dns.server.faster.internet.dnschanger.fastdns.changer.jsonModel;

import java.util.List;

/**
 * The contents of assets/dns_servers.json, read by Gson.
 */
public class DNSModelJson {

    private List<DNSModel> modelList;

    public List<DNSModel> getModelList() {
        return modelList;
    }
}
