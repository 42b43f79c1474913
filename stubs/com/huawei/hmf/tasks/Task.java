// Stand-in for HMS's tasks: a task is complete when it is handed out, so each listener runs as
// soon as it is added.
package com.huawei.hmf.tasks;

import com.huawei.hms.common.ApiException;

public class Task<T> {
    private final T result;
    private final Exception exception;

    /** A task that succeeded with result when statusCode is 0, else failed with that code. */
    public Task(T result, int statusCode) {
        this.result = result;
        this.exception = statusCode == 0 ? null : new ApiException(statusCode);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
