// Stand-in for Play services' task (see com.google.android.gms.auth.api.signin.GoogleSignIn): a finished
// task with its result or its failure.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception failure;

    public Task(TResult result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** The result; a failure of [type] is thrown as it is, any other wrapped. */
    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (failure == null) return result;
        if (type.isInstance(failure)) throw type.cast(failure);
        throw new RuntimeException(failure);
    }
}
