/*
 * Holds a named DNS server with primary and secondary IPv4 and IPv6 addresses, and lets it pass
 * between Android components as a Parcelable. Writing and reading the parcel use the same order of
 * five strings, so those two methods must change together. The address getters return the text
 * Unspecified for a null or empty value, and getDnsAddress(String) turns that text back into an
 * empty string. Equality and hash code look only at the name, so two entries with the same name
 * but different addresses count as equal.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Arrays;

public class DnsDataModel implements Parcelable {

    String dnsName;
    String dnsAddress;
    String secondDnsAddress;
    String dnsV6address;
    String secondDnsV6address;


    /**
     * Android uses this factory to rebuild instances from a parcel through the protected
     * constructor.
     */
    public static final Creator<DnsDataModel> CREATOR = new Creator<DnsDataModel>() {
        @Override
        public DnsDataModel createFromParcel(Parcel in) {
            return new DnsDataModel(in);
        }

        @Override
        public DnsDataModel[] newArray(int size) {
            return new DnsDataModel[size];
        }
    };

    /**
     * Leaves every field null; the SpeedTestData constructor that copies another model reaches
     * this one through its implicit super() call.
     */
    public DnsDataModel() {}

    public DnsDataModel(String dnsName, String dnsAddress, String secondDnsAddress) {
        this.dnsName = dnsName;
        this.dnsAddress = dnsAddress;
        this.secondDnsAddress = secondDnsAddress;
    }

    public DnsDataModel(String dnsName, String dnsAddress, String secondDnsAddress, String dnsV6Address, String secondDnsV6Address) {
        this.dnsName = dnsName;
        this.dnsAddress = dnsAddress;
        this.secondDnsAddress = secondDnsAddress;
        this.dnsV6address = dnsV6Address;
        this.secondDnsV6address = secondDnsV6Address;
    }

    /**
     * Reads in the order writeToParcel writes: name, primary v4, secondary v4, primary v6,
     * secondary v6. Any mismatch shifts values into the wrong fields.
     */
    protected DnsDataModel(Parcel in) {
        dnsName = in.readString();
        dnsAddress = in.readString();
        secondDnsAddress = in.readString();

        dnsV6address = in.readString();
        secondDnsV6address = in.readString();
    }

    public String getDnsName() {
        return dnsName;
    }

    public void setDnsName(String dnsName) {
        this.dnsName = dnsName;
    }

    public String getDnsAddress() {
        // For example, both null and "" give "Unspecified", so this getter never returns null or
        // an empty string; the other three address getters follow the same rule.
        return (dnsAddress != null && !dnsAddress.isEmpty()) ? dnsAddress : "Unspecified";
    }

    public void setDnsAddress(String dnsAddress) {
        this.dnsAddress = dnsAddress;
    }

    public String getSecondDnsAddress() {
        return (secondDnsAddress != null && !secondDnsAddress.isEmpty()) ? secondDnsAddress : "Unspecified";
    }

    public void setSecondDnsAddress(String secondDnsAddress) {
        this.secondDnsAddress = secondDnsAddress;
    }

    public String getDnsV6address() {
        return (dnsV6address != null && !dnsV6address.isEmpty()) ? dnsV6address : "Unspecified";
    }

    public void setDnsV6address(String dnsV6address) {
        this.dnsV6address = dnsV6address;
    }

    public String getSecondDnsV6address() {
        return (secondDnsV6address != null && !secondDnsV6address.isEmpty()) ? secondDnsV6address : "Unspecified";
    }

    /**
     * Undoes the getters' placeholder and ignores the instance fields: null, "" or "Unspecified"
     * in any letter case give "", and any other text comes back unchanged.
     */
    public String getDnsAddress(String address) {
        return (address == null || address.isEmpty()|| address.equalsIgnoreCase("Unspecified"))? "" : address;
    }

    public void setSecondDnsV6address(String secondDnsV6address) {
        this.secondDnsV6address = secondDnsV6address;
    }

    /**
     * The order of fields here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dnsName);
        dest.writeString(dnsAddress);
        dest.writeString(secondDnsAddress);

        dest.writeString(dnsV6address);
        dest.writeString(secondDnsV6address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        DnsDataModel that = (DnsDataModel) o;

        // Only the name is compared, and TextUtils.equals treats two null names as equal.
        return TextUtils.equals(dnsName, that.dnsName);
    }

    @Override
    public int hashCode() {
        // Hashes only the name, which keeps it consistent with equals.
        return Arrays.hashCode(new Object[]{dnsName});
    }
}
