/*
 * Pairs a parsed body with the raw status code and headers. isSuccessful reads only the code, so a
 * 2xx answer with a null body still counts as successful.
 */
package network;

import okhttp3.Headers;

/**
 * One HTTP answer. body is the parsed JSON of a 2xx answer and null otherwise.
 */
public final class Result<T> {
    public T body;
    public RawResponse rawResponse;

    public Result(T body, RawResponse rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    /**
     * True for a status code from 200 to 299.
     */
    public boolean isSuccessful() {
        // For example, 204 is successful and 304 is not.
        return rawResponse.code >= 200 && rawResponse.code < 300;
    }

    /**
     * Status code and headers of the answer. Headers.get ignores the case of the name.
     */
    public static final class RawResponse {
        public int code;
        public Headers headers;

        public RawResponse(int code, Headers headers) {
            this.code = code;
            this.headers = headers;
        }
    }
}
