/*
 * Adds a ping time, a success flag and a custom flag to a DNS entry for speed-test results. An
 * entry is built either by copying another DnsDataModel through its getters or directly from
 * addresses. equals and hashCode come from the parent, so two results for the same server name are
 * equal whatever their ping. Only the five inherited strings go into a parcel.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.model;

import java.text.DecimalFormat;

public class SpeedTestData extends DnsDataModel {

    private float pingValue;
    private boolean isSuccessful;
    private boolean isCustom;

    /**
     * Copying through the getters stores a null or empty source address as the text "Unspecified",
     * not as null. isSuccessful and isCustom start false.
     */
    public SpeedTestData(DnsDataModel dnsDataModel, float pingValue) {
        this.pingValue = pingValue;

        this.dnsName = dnsDataModel.getDnsName();
        this.dnsAddress = dnsDataModel.getDnsAddress();
        this.secondDnsAddress = dnsDataModel.getSecondDnsAddress();
        this.dnsV6address = dnsDataModel.getDnsV6address();
        this.secondDnsV6address = dnsDataModel.getSecondDnsV6address();
    }

    /**
     * Replaces only the five strings and keeps the ping and both flags. Addresses get the same
     * Unspecified substitution as in the copying constructor.
     */
    public void setSpeedTestData(DnsDataModel dnsDataModel) {
        this.dnsName = dnsDataModel.getDnsName();
        this.dnsAddress = dnsDataModel.getDnsAddress();
        this.secondDnsAddress = dnsDataModel.getSecondDnsAddress();
        this.dnsV6address = dnsDataModel.getDnsV6address();
        this.secondDnsV6address = dnsDataModel.getSecondDnsV6address();
    }

    public SpeedTestData(String dnsName, String dnsAddress, String secondDnsAddress) {
        super(dnsName, dnsAddress, secondDnsAddress);
    }

    public SpeedTestData(String dnsName, String dnsAddress, String secondDnsAddress, String dnsV6Address, String secondDnsV6Address) {
        super(dnsName, dnsAddress, secondDnsAddress, dnsV6Address, secondDnsV6Address);
    }


    public float getPingValue() {
        return pingValue;
    }

    public void setPingValue(float pingValue) {
        this.pingValue = pingValue;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public String getPingValueMs() {
        // Example: 12.5f gives "12.50 ms". The # drops a leading zero, so 0.5f gives ".50 ms". The
        // default locale chooses the decimal separator.
        DecimalFormat df = new DecimalFormat("#.00");
        return (df.format(pingValue) + " ms");
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
