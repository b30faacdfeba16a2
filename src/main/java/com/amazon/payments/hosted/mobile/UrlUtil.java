package com.amazon.payments.hosted.mobile;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper for forming urls from given query parameters.
 */
public final class UrlUtil
{

    //~--- methods ----------------------------------------------------------

    /**
     * Appends query parameters to url string
     *
     * @param baseUrl Url string to form on.
     * @param params  Ordered or unordered query parameters as a map.
     * @return
     */
    public static String buildUrlString(URL baseUrl, Map<String, String> params, String path)

    {

        Validation.checkArgument(baseUrl != null,
                                 "Cannot form URL string with null endpoint");
        // The result is also stored in the static field uri, which every buildUri call overwrites.
        return buildUri(baseUrl, params, path).toString();
    }

    public static Uri uri;


    //~--- methods ----------------------------------------------------------

    /**
     * Appends query parameters to baseUrl
     *
     * @param params  Ordered or un-ordered query params
     * @param baseUrl Url to append
     * @return The given url appended with query parameters
     */
    public static Uri appendQueryParams(Uri baseUrl, Map<String, String> params)
    {

        // appendQueryParameter encodes each key and value, in the map's iteration order. params
        // must not be null.
        for (String key : params.keySet()) {
            baseUrl = baseUrl.buildUpon().appendQueryParameter(key, params.get(key)).build();
        }

        return baseUrl;
    }

    /**
     * Forms {@link Uri} from string
     *
     * @param baseUrl Url string to form on.
     * @param params  Ordered or unordered query parameters as a map.
     * @return return {@link Uri}
     */
    public static Uri buildUri(URL baseUrl, Map<String, String> params, String path)
    {

        Uri result = Uri.parse(baseUrl.toString());

        if (( path != null) && !path.isEmpty()) {
            // path() replaces any path already on baseUrl; a null or empty path keeps it.
            result = result.buildUpon().path(path).build();
        }

        if ((params != null) && (params.size() > 0)) {
            result = appendQueryParams(result, params);
        }

        uri = result;
        return result;
    }

    /**
     * Parses query param from {@code queryString}
     *
     * @param queryString
     * @return  A map containing key-value pair, null if {@param queryString} is null or blank
     */
    public static Map<String, String> parseQuery(String queryString)
    {

        // Each pair is split on its first "=", so "a=b=c" maps a to "b=c". Pairs without "=" are
        // dropped. Keys and values are trimmed but not URL-decoded, and a repeated key keeps its
        // last value.
        if ((queryString == null) || (queryString.trim().length() < 1)) {
            return null;
        }

        Map<String, String> queryParams = new HashMap<String, String>();

        String[] keyValPairs = queryString.split("&");

        for (String keyValPair : keyValPairs) {
            int index = keyValPair.indexOf("=");

            if (index != -1) {
                queryParams.put(keyValPair.substring(0, index).trim(),
                                keyValPair.substring(index + 1).trim());
            }
        }

        return queryParams;
    }

    //~--- get methods ------------------------------------------------------

    public static String readStream(InputStream is)
    {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        String read;

        try {
            // Uses the platform default charset. readLine drops line breaks, so a multi-line body
            // is joined without separators. On IOException the text read so far is returned.
            br = new BufferedReader(new InputStreamReader(is));

            while ((read = br.readLine()) != null) {
                sb.append(read);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (br != null) {

                try {
                    br.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return sb.toString();

    }

    //~--- methods ----------------------------------------------------------

    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();

        // URLEncoder uses form encoding, so a space becomes "+". Pairs are joined by "&" in the
        // map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.toString().length()>0)
                sb.append("&");
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append("=");
            sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        Log.d("util", new StringBuilder("post params count=").append(params.size()).toString());
        return sb.toString();
    }
}
