/*
 * Describes the merchant server endpoints used to sign a payment request and, optionally, to
 * validate a response signature, plus the request parameters and HTTP method. The class is
 * serializable even though the platform Uri type is not: both Uri fields are transient, and custom
 * writeObject and readObject hooks carry them as strings.
 */
package com.amazon.pwain.sdk;

import android.net.Uri;

import com.amazon.payments.hosted.mobile.Validation;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class PWAINMerchantBackend implements Serializable {
    public Map<String, String> parameters;
    public RequestMethod requestMethod;
    /**
     * Transient because android.net.Uri is not Serializable; writeObject and readObject carry both
     * URIs as strings instead.
     */
    public transient Uri signatureUri;
    public transient Uri validationUri;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(this.signatureUri == null ? null : this.signatureUri.toString());
        out.writeObject(this.validationUri == null ? null : this.validationUri.toString());
    }

    /**
     * Must read the two strings in the order writeObject wrote them, signature first and
     * validation second; a null string restores a null Uri.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String signature = (String) in.readObject();
        String validation = (String) in.readObject();
        this.signatureUri = signature == null ? null : Uri.parse(signature);
        this.validationUri = validation == null ? null : Uri.parse(validation);
    }

    public enum BackendAction {
        SIGN,
        VALIDATE
    }

    public enum RequestMethod {
        POST,
        GET
    }

    public URL getSignatureUrl() throws MalformedURLException {
        return new URL(this.signatureUri.toString());
    }

    public Uri getSignatureUri() {
        return this.signatureUri;
    }

    public Uri getValidationUri() {
        return this.validationUri;
    }

    public URL getValidationUrl() throws MalformedURLException {
        return new URL(this.validationUri.toString());
    }

    public RequestMethod getRequestMethod() {
        return this.requestMethod;
    }

    public Map<String, String> getParameters() {
        return this.parameters;
    }

    /**
     * The signature endpoint, method and parameters are checked as required; the validation URI
     * may be null, in which case validateSignature skips validation and reports true.
     */
    public PWAINMerchantBackend(Uri signatureUrl, Map<String, String> parameters, Uri validationUrl, RequestMethod requestMethod) {
        Validation.checkNotNull(signatureUrl, "Endpoint");
        Validation.checkNotNull(requestMethod, "RequestMethod");
        Validation.checkNotNull(parameters, "Parameters");
        this.signatureUri = signatureUrl;
        this.requestMethod = requestMethod;
        this.parameters = parameters;
        this.validationUri = validationUrl;
    }
}
