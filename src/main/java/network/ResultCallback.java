/*
 * Implementers handle both methods, and exactly one of them runs for each enqueued call.
 */
package network;

/**
 * Receives the answer of an ApiCall on the main thread: onResponse for every HTTP answer (check
 * Result.isSuccessful), onFailure when the request or the parsing of its body failed.
 */
public interface ResultCallback<T> {
    void onResponse(Result<T> result);

    void onFailure(Throwable t);
}
