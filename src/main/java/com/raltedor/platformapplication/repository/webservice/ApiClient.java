/*
 * Sends one POST per call with a JSON body, "{}" when body is null, and an optional token header,
 * then reads the whole reply as a single JSON object. Codes below 400 return the parsed reply.
 * Codes of 400 and up parse the error body and throw. The connection is disconnected in every
 * case.
 */
package com.raltedor.platformapplication.repository.webservice;

import android.content.Context;

import com.raltedor.apnidukan.R;
import com.raltedor.platformapplication.viewmodel.ServiceException;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Posts JSON to the shop's backend. The base URL is the "backend.url" system property, else the
 * backend_url string resource. A refused request throws ServiceException with the server's message.
 */
public class ApiClient {
    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public JSONObject post(String path, JSONObject body, String token) throws Exception {
        // Read on each call, so a changed property takes effect on the next request. path is
        // appended without a separator, so with these paths baseUrl needs its trailing slash.
        String baseUrl = System.getProperty("backend.url", context.getString(R.string.backend_url));
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (token != null)
                connection.setRequestProperty("Authorization", token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write((body == null ? "{}" : body.toString()).getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // getErrorStream carries the body for 4xx and 5xx codes. The \A delimiter makes next()
            // return the whole stream as one token.
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                 Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                // An empty body parses as an empty object, so a refusal with no body throws
                // ServiceException with "" as its message, which ErrorMessageUtil.localize turns
                // into the general message.
                JSONObject reply = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
                if (code >= 400)
                    throw new ServiceException(reply.optString("message"));
                return reply;
            }
        } finally {
            connection.disconnect();
        }
    }
}
