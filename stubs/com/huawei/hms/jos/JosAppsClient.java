// Stand-in for HMS game services: init answers at once.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

public class JosAppsClient {
    /** The status code that init answers with; 0 is success. Set by a test or the launcher. */
    public static int initStatusCode = 0;

    public Task<Void> init(AppParams appParams) {
        return new Task<>(null, initStatusCode);
    }
}
