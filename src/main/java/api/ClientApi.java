/*
 * Declares, with no behaviour of its own, the contract nested as ClientApi.Client: connection
 * state queries, connect and disconnect, account validation against a set of Scope objects, and
 * the version, features, account name, endpoint package and scopes a client reports.
 */
package api;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

import common.AccountInfo;
import common.BaseClient;
import features.Feature;

public interface ClientApi {
    interface Client {
        interface ClientCallbacks {
        }

        boolean isConnected();

        boolean isConnecting();

        int getVersion();

        void setCallbacks(ClientCallbacks clientCallbacks);

        boolean requiresUpgrade();

        boolean requiresSignIn();

        void validateAccount(AccountInfo accountInfo, Set<Scope> set);

        Feature[] getFeatures();

        String getAccountName();

        void disconnect(String str);

        String getEndpointPackage();

        Set<Scope> getScopes();

        void connect(BaseClient.ConnectionResult connectionResult);
    }
}
