// Stand-in for the PayTm payment SDK's client certificate (com.paytm.pgsdk.PaytmClientCertificate),
// the optional second argument of PaytmPGService.initialize. It holds nothing here.
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
