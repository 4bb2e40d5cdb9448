/*
 * Holds the fields of one whois domain record together with the raw reply text, as a mutable
 * Serializable bean. Each of the three dates has two setters: the Date overload sets only the
 * parsed value, while the String overload keeps the text and stores what DateUtil.parse makes of
 * it. String fields start as "" and lists as empty ArrayLists, so their getters return empty
 * values rather than null until set. The domain name, raw text and dates can still be null.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.client;

import dns.changer.dns.server.faster.internet.dnschanger.fastdns.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class contains the information about the the whois related information
 */
public class WhoisDomainResponse implements Serializable {

    private String domainName;
    private String raw;

    private Date dateCreated;
    /**
     * This is set only by setDateCreated(String) and keeps "" if just the Date overload is used.
     * The other two *Raw fields follow the same rule.
     */
    private String dateCreatedRaw = "";

    private Date dateLastModified;
    private String dateLastModifiedRaw = "";

    private Date expirationDate;
    private String expirationDateRaw = "";
    private List<String> nameservers = new ArrayList<>();
    private String registrarIanaId = "";
    private String registrarName = "";
    private String registrarUrl = "";

    private String registryDomainId = "";
    private List<String> status = new ArrayList<>();

    /**
     * Only the name and raw text are set here; every other field keeps its initial default.
     */
    public WhoisDomainResponse(String domainName, String raw) {
        this.domainName = domainName;
        this.raw = raw;
    }

    public String getDomainName() {
        return this.domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    /**
     * This leaves dateCreatedRaw untouched, so the text and the Date can then disagree. A literal
     * null argument matches both overloads and will not compile without a cast.
     */
    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * The parsed value is whatever DateUtil.parse returns, stored without any check.
     */
    public void setDateCreated(String raw) {
        this.dateCreatedRaw = raw;
        this.dateCreated = DateUtil.parse(raw);
    }

    public Date getDateLastModified() {
        return dateLastModified;
    }

    public void setDateLastModified(Date dateLastModified) {
        this.dateLastModified = dateLastModified;
    }

    public void setDateLastModified(String raw) {
        this.dateLastModifiedRaw = raw;
        this.dateLastModified = DateUtil.parse(raw);
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpirationDate(String raw) {
        this.expirationDateRaw = raw;
        this.expirationDate = DateUtil.parse(raw);
    }

    public String getRegistryDomainId() {
        return registryDomainId;
    }

    public void setRegistryDomainId(String registryDomainId) {
        this.registryDomainId = registryDomainId;
    }

    public String getRegistrarName() {
        return registrarName;
    }

    public void setRegistrarName(String registrarName) {
        this.registrarName = registrarName;
    }

    public String getRegistrarIanaId() {
        return registrarIanaId;
    }

    public void setRegistrarIanaId(String registrarIanaId) {
        this.registrarIanaId = registrarIanaId;
    }

    public String getRegistrarUrl() {
        return registrarUrl;
    }

    public void setRegistrarUrl(String registrarUrl) {
        this.registrarUrl = registrarUrl;
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this object.
     */
    public List<String> getStatus() {
        return status;
    }

    /**
     * Stores the caller's list reference without copying. A null here makes getStatus return null
     * and toString print "null".
     */
    public void setStatus(List<String> status) {
        this.status = status;
    }

    public List<String> getNameservers() {
        return nameservers;
    }

    public void setNameservers(List<String> nameservers) {
        this.nameservers = nameservers;
    }

    /**
     * Puts each field on its own line and ends with the full raw reply. Unset dates print as
     * "null", and the *Raw date strings are left out.
     */
    @Override
    public String toString() {
        return "WhoisDomainResponse{" +
                "domainName='" + domainName + '\'' +
                ",\n dateCreated='" + dateCreated + '\'' +
                ",\n dateLastModified='" + dateLastModified + '\'' +
                ",\n expirationDate='" + expirationDate + '\'' +
                ",\n registryDomainId='" + registryDomainId + '\'' +
                ",\n registrarName='" + registrarName + '\'' +
                ",\n registrarIanaId='" + registrarIanaId + '\'' +
                ",\n registrarUrl='" + registrarUrl + '\'' +
                ",\n status=" + status +
                ",\n nameservers=" + nameservers +
                ",\n raw=" + raw +
                '}';
    }
}
