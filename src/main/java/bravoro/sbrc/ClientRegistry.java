/*
 * Keeps one entry per device id that pairs the device's identity with a client made by the current
 * factory, and drives that client's connect, disconnect and identity callbacks. connect and
 * disconnect add and remove entries, asking the factory to create, reinitialize or destroy
 * clients. An attached client holds the registry's manager in its sbrcManager field, which is
 * cleared when it is detached. setFactory hands every existing entry from the old factory to the
 * new one.
 */
package bravoro.sbrc;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ClientRegistry {
    public ClientFactory factory;
    public SbrcManager manager;
    /**
     * Keyed by Identity.deviceId. A concurrent map lets lookups run while entries are added or
     * removed, and iteration sees a weakly consistent view.
     */
    public final ConcurrentHashMap<UUID, ClientEntry> clients = new ConcurrentHashMap<>();

    public final void setFactory(ClientFactory factory) {
        // Setting the same factory again does nothing. Setting null only drops the old factory and
        // leaves existing clients attached.
        if (this.factory != factory) {
            Collection<ClientEntry> clients = this.clients.values();
            if (factory != null) {
                factory.sbrcManager = this.manager;
                Object previousContext;
                // For each entry, the old factory's moveOut yields a context that the new
                // factory's moveIn receives along with the old factory. With no old factory the
                // context is null.
                for (ClientEntry entry : clients) {
                    if (this.factory != null) {
                        previousContext = this.factory.moveOut(entry.client, entry.identity, factory);
                        if (entry.client != null) {
                            entry.client.sbrcManager = null;
                        }
                    } else {
                        previousContext = null;
                    }
                    // moveIn may give no client, as a pooling factory does when it runs out.
                    entry.client = factory.moveIn(entry.identity, this.factory, previousContext);
                    if (entry.client != null) {
                        entry.client.sbrcManager = this.manager;
                    }
                }
            }
            // Assigned only after the loop, so moveOut above still runs on the old factory.
            this.factory = factory;
        }
    }

    public final Client getClient(UUID deviceId) {
        ClientEntry entry = clients.get(deviceId);
        if (entry == null) {
            return null;
        } else {
            return entry.client;
        }
    }

    /**
     * Compares by reference, so passing null returns the device ids of entries that have no
     * client.
     */
    public final List<UUID> findDeviceIds(Client client) {
        List<UUID> result = new ArrayList<>(1);
        for (Map.Entry<UUID, ClientEntry> entry : clients.entrySet()) {
            if (entry.getValue().client == client) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    public final void connect(Identity identity) {
        ClientEntry entry = new ClientEntry();
        entry.identity = identity;
        {
            // Putting first replaces any entry for the same device id. Its client is told of a
            // kLocalReconnect and detached, then passed to reinit for the new entry.
            ClientEntry previousEntry = clients.put(identity.deviceId, entry);
            if (previousEntry != null && previousEntry.client != null) {
                previousEntry.client.onDisconnect(previousEntry.identity, DisconnectReason.kLocalReconnect);
                previousEntry.client.sbrcManager = null;
            }
            if (factory != null) {
                if (previousEntry != null) {
                    entry.client = factory.reinit(previousEntry.client);
                } else {
                    entry.client = factory.create();
                }
            } else {
                // The entry stays registered with no client until setFactory gives it one through
                // moveIn.
                Log.w("SBRC", "Warning: Client connected before a factory is set.");
            }
        }
        if (entry.client != null) {
            entry.client.sbrcManager = manager;
            entry.client.onConnect(identity);
        }
    }

    public final void disconnect(UUID deviceId, DisconnectReason reason) {
        ClientEntry entry = clients.remove(deviceId);
        if (entry != null) {
            if (entry.client != null) {
                entry.client.onDisconnect(entry.identity, reason);
                entry.client.sbrcManager = null;
            }
            if (factory != null) {
                // destroy is called even when the entry had no client, so it then receives null.
                factory.destroy(entry.client);
            }
        }
    }

    public final void updateIdentity(UUID previousDeviceId, UUID userId, String name) {
        // Unknown ids are ignored.
        ClientEntry entry = clients.get(previousDeviceId);
        if (entry != null) {
            Identity previousIdentity = entry.identity;
            // The device id is kept so the entry stays under the same map key. Only userId and
            // name change.
            Identity updatedIdentity = new Identity(previousDeviceId, userId, name);
            entry.identity = updatedIdentity;
            if (entry.client != null) {
                entry.client.onIdentityUpdated(previousIdentity, updatedIdentity);
            }
        }
    }

    public static final class ClientEntry {
        Identity identity;
        public Client client;
    }
}
