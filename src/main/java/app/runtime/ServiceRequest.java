/*
 * Holds, in final fields, the ClientConfig that owns a request, its integer request code and the
 * ClientSettings sent with it.
 */
package app.runtime;

import api.ClientSettings;

public final class ServiceRequest {
    public final ClientConfig owner;
    public final int requestCode;
    public final ClientSettings options;

    public ServiceRequest(ClientConfig clientConfig, int requestCode, ClientSettings clientSettings) {
        this.owner = clientConfig;
        this.requestCode = requestCode;
        this.options = clientSettings;
    }
}
