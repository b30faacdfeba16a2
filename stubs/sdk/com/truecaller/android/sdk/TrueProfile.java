// Stand-in for the Truecaller SDK's shared profile (com.truecaller.android.sdk.TrueProfile): the
// fields the app reads. The stand-in SDK never shares one.
package com.truecaller.android.sdk;

public class TrueProfile {

    public String firstName;
    public String lastName;
    public String email;
    public String phoneNumber;
    public String payload;
    public String signature;
    public String signatureAlgorithm;
}
