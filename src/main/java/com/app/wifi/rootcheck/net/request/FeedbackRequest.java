/*
 * Collects the feedback fields into a JSON object at construction. send then encrypts the JSON
 * text with RequestCipher, posts it as a plain-text body through an async HTTP client, and
 * decrypts a successful reply with ResponseCipher. Both ciphers must be initialized before send is
 * called. The listener gets either the HTTP status with the decrypted text, or -1 with an error
 * message or the failure body.
 */
package com.app.wifi.rootcheck.net.request;

import android.content.Context;

import com.app.wifi.rootcheck.data.crypto.RequestCipher;
import com.app.wifi.rootcheck.data.crypto.ResponseCipher;
import com.app.wifi.rootcheck.net.SubmitCallback;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

/**
 * Sends one feedback as an encrypted JSON body and reports the decrypted answer, or -1 on failure.
 */
public class FeedbackRequest {
    /**
     * Public and mutable: each send reads the value it holds at the moment of the call.
     */
    public static String feedbackUrl = "http://api-global.example/feedback";
    private Context context;
    /**
     * Filled once, so calling send twice posts the same fields both times.
     */
    private JSONObject body = new JSONObject();

    public FeedbackRequest(Context context, String deviceId, String appVersion, String language, String country,
                           String contact, String networkType, String content) throws JSONException {
        this.context = context;
        // org.json's put with a null value removes the key instead of storing null, so null fields
        // are left out of the body.
        body.put("deviceId", deviceId);
        body.put("appVersion", appVersion);
        body.put("language", language);
        body.put("country", country);
        body.put("contact", contact);
        body.put("networkType", networkType);
        body.put("content", content);
    }

    public void send(final SubmitCallback.Listener listener) throws GeneralSecurityException, UnsupportedEncodingException {
        // Encryption runs synchronously on the caller's thread and throws before any request
        // starts. The Base64 text is ASCII, so the entity's default charset does not change it.
        StringEntity entity = new StringEntity(RequestCipher.getInstance().encrypt(body.toString()));
        new AsyncHttpClient().post(context, feedbackUrl, entity, "text/plain", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // A decryption failure becomes a -1 result carrying the exception message,
                    // rather than a thrown exception.
                    listener.onResult(statusCode, ResponseCipher.getInstance().decrypt(content));
                } catch (GeneralSecurityException e) {
                    listener.onResult(-1, e.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // The Throwable is dropped; only the response body, which may be null, reaches the
                // listener.
                listener.onResult(-1, content);
            }
        });
    }
}
