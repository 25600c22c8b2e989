/*
 * Acts as a client and service connection that is never connected: status queries report false,
 * version 0, no account name, and empty feature and scope sets. Callback and account validation
 * calls ignore their arguments. Connecting, disconnecting, both binder callbacks, and the upgrade
 * and sign-in checks throw NullPointerException, so callers must not reach them.
 */
package app.runtime;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

import api.ClientApi;
import common.AccountInfo;
import common.BaseClient;
import common.Preconditions;
import features.Feature;

public final class NoOpConnection implements ClientApi.Client, ServiceConnection {
    @Override
    public final boolean isConnected() {
        return false;
    }

    @Override
    public final boolean isConnecting() {
        return false;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        throw new NullPointerException();
    }

    @Override
    public final int getVersion() {
        return 0;
    }

    @Override
    public final void setCallbacks(ClientCallbacks clientCallbacks) {
    }

    @Override
    public final boolean requiresUpgrade() {
        throw new NullPointerException();
    }

    @Override
    public final boolean requiresSignIn() {
        throw new NullPointerException();
    }

    @Override
    public final void validateAccount(AccountInfo accountInfo, Set<Scope> set) {
    }

    @Override
    public final Feature[] getFeatures() {
        // A new empty array is returned on each call.
        return new Feature[0];
    }

    @Override
    public final String getAccountName() {
        return null;
    }

    @Override
    public final void disconnect(String str) {
        throw new NullPointerException();
    }

    @Override
    public final String getEndpointPackage() {
        // Either checkNotNull or the next line throws, so no path returns a package name.
        Preconditions.checkNotNull(null);
        throw new NullPointerException();
    }

    @Override
    public final Set<Scope> getScopes() {
        // The returned set is immutable, so callers cannot add scopes to it.
        return Collections.emptySet();
    }

    @Override
    public final void connect(BaseClient.ConnectionResult connectionResult) {
        throw new NullPointerException();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        throw new NullPointerException();
    }
}
