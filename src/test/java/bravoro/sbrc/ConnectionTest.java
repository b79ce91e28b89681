/*
 * Exercises the manager's client bookkeeping: which Client object serves which device, what
 * happens on pairing and disconnect, and how live phones move when the ClientFactory is replaced.
 * Tv.log records every notice the default clients get, so the expected sequences show the order of
 * connects, updates and disconnects. The ClientFactories.only tests show that a fixed pool of
 * clients limits how many phones are served and that a freed client returns to the pool.
 * Tv.RecordingClient gives plain clients whose manager reference can be checked.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import bravoro.sbrc.miniservices.StubPhone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Phones connect, re-pair and disconnect through the app's ClientFactory. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    @Test
    public void phonesConnectPairAndLeave() {
        Tv tv = new Tv();
        SbrcManager manager = tv.manager();
        StubPhone one = tv.phone(1);
        StubPhone two = tv.phone(2);
        one.connect();
        two.connect();
        // allClientIds keeps the order in which phones connected.
        assertEquals(Arrays.asList(Tv.device(1), Tv.device(2)), manager.allClientIds());
        assertSame(manager.allClients().get(0), manager.clientWithId(Tv.device(1)));
        // Each client is handed the manager that owns it.
        assertSame(manager, manager.clientWithId(Tv.device(1)).getSbrcManager());

        // Pairing sets the user id and nickname, and later log entries name the phone by its
        // nickname instead of phone1.
        one.pair(new UUID(7, 7), "Ann");
        assertEquals(new UUID(7, 7), manager.identity(Tv.device(1)).userId);
        assertEquals("Ann", manager.identity(Tv.device(1)).nickname);

        two.leave(DisconnectReason.kPeerTimeout);
        // A local disconnect sends the phone exactly one disconnect message and removes both the
        // client and the identity, logged with kLocalDisconnect.
        manager.disconnect(Tv.device(1));
        assertEquals(Arrays.asList("ready", "connect phone1", "connect phone2",
                "update phone1 > Ann", "disconnect phone2 kPeerTimeout",
                "disconnect Ann kLocalDisconnect"), Tv.log);
        assertEquals(1, one.received("disconnect").size());
        assertNull(manager.clientWithId(Tv.device(1)));
        assertNull(manager.identity(Tv.device(1)));
    }

    @Test
    public void factoryChangeMovesLiveClients() {
        Tv tv = new Tv();
        SbrcManager manager = tv.manager();
        tv.phone(1).connect();
        Client first = new Tv.RecordingClient();
        Client second = new Tv.RecordingClient();

        // Leaving the default factory disconnects the phone's old client with kChangeClientFactory
        // and connects the new one, as the log shows.
        manager.setClientFactory(MoveNoOpsClientFactory.singleton(first));
        assertSame(first, manager.clientWithId(Tv.device(1)));
        assertEquals(Arrays.asList("ready", "connect phone1",
                "disconnect phone1 kChangeClientFactory", "connect phone1"), Tv.log);

        // Between two MoveNoOps factories the clients are swapped without notices.
        manager.setClientFactory(MoveNoOpsClientFactory.singleton(second));
        assertSame(second, manager.clientWithId(Tv.device(1)));
        assertSame(manager, second.getSbrcManager());
        // The replaced client's manager reference is cleared, so it no longer points at a manager
        // it has left.
        assertNull(first.getSbrcManager());
        // The log stays at the four earlier entries: the swap sent no notices.
        assertEquals(4, Tv.log.size());
    }

    @Test
    public void fixedClientsServeAsManyPhonesAsThereAreClients() {
        Client only = new Tv.RecordingClient();
        Tv tv = new Tv();
        // This factory holds a single client, so only the first phone to connect gets one and
        // phone two gets none.
        tv.manager().setClientFactory(ClientFactories.only(only));
        StubPhone one = tv.phone(1);
        one.connect();
        tv.phone(2).connect();
        assertSame(only, tv.manager().clientWithId(Tv.device(1)));
        assertNull(tv.manager().clientWithId(Tv.device(2)));

        // The phone that got no client leaves too, and gives nothing back to the pool.
        tv.phone(2).leave(DisconnectReason.kPeerDisconnect);
        one.leave(DisconnectReason.kPeerDisconnect);
        // When phone one leaves, its client goes back to the pool, so phone three gets it and
        // phone four again gets none.
        tv.phone(3).connect();
        tv.phone(4).connect();
        assertSame(only, tv.manager().clientWithId(Tv.device(3)));
        assertNull(tv.manager().clientWithId(Tv.device(4)));
    }

    @Test
    public void aFactoryChangeHandsOverPhonesThatGetNoClient() {
        Tv tv = new Tv();
        SbrcManager manager = tv.manager();
        tv.phone(1).connect();
        tv.phone(2).connect();
        List<SbrcManager> seen = new ArrayList<>();
        // Records the manager this client sees when its onConnect runs.
        Client only = new Tv.RecordingClient() {
            @Override
            public void onConnect(Identity identity) {
                seen.add(getSbrcManager());
            }
        };
        // Two live phones and one client: device one gets it, device two is left without.
        manager.setClientFactory(ClientFactories.only(only));
        // The moved-in client already has the manager in onConnect.
        assertEquals(Arrays.asList(manager), seen);
        assertSame(only, manager.clientWithId(Tv.device(1)));
        assertNull(manager.clientWithId(Tv.device(2)));

        // The phone left without a client gets one from the next factory.
        manager.setClientFactory(Tv.factory);
        // Setting another factory gives the clientless phone a client, wired to the same manager.
        assertNotNull(manager.clientWithId(Tv.device(2)));
        assertSame(manager, manager.clientWithId(Tv.device(2)).getSbrcManager());
    }
}
