% Stand-in record kept in stubs/whois and served by stubs.WhoisServer in place of a registrar's whois server
Domain Name: example.com
Registry Domain ID: 1000001_DOMAIN_COM-VRSN
Registrar WHOIS Server: whois.registrar.example
Registrar URL: http://www.registrar.example
Updated Date: 2024-08-14T07:01:34Z
Creation Date: 1995-08-14T04:00:00Z
Registrar Registration Expiration Date: 2030-08-13T04:00:00Z
Registrar: Example Registrar, Inc.
Registrar IANA ID: 9999
Registrar Abuse Contact Email: abuse@registrar.example
Registrar Abuse Contact Phone: +1.5555550100
Domain Status: clientDeleteProhibited https://icann.org/epp#clientDeleteProhibited
Domain Status: clientTransferProhibited https://icann.org/epp#clientTransferProhibited
Registry Registrant ID: EX-1001
Registrant Name: Domain Administrator
Registrant Organization: Example Org
Registrant Street: 1 Example Street
Registrant City: Sydney
Registrant State/Province: NSW
Registrant Postal Code: 2000
Registrant Country: AU
Registrant Phone: +61.255550100
Registrant Email: hostmaster@example.com
Registry Admin ID: EX-1002
Admin Name: Domain Administrator
Admin Organization: Example Org
Admin Country: AU
Admin Email: hostmaster@example.com
Registry Tech ID: EX-1003
Tech Name: Network Operations
Tech Organization: Example Org
Tech Country: AU
Tech Email: noc@example.com
Name Server: ns1.example.com
Name Server: ns2.example.com
DNSSEC: unsigned
URL of the ICANN WHOIS Data Problem Reporting System: http://wdprs.internic.net/
>>> Last update of WHOIS database: 2025-01-01T00:00:00Z <<<
