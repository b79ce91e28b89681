package bravoro.sbrc;

import java.util.ArrayDeque;
import java.util.Collections;

/**
 * ClientFactory的一些预设实现。
 *
 * @see ClientFactory
 */
@SDKExported
public final class ClientFactories {

    /**
     * This is a holder of static factories and is never instantiated.
     */
    private ClientFactories() {
    }

    /**
     * 创建一个总是返回给定Client对象的ClientFactory。
     *
     * @param client 所有连接所对应的Client对象。
     */
    public static ClientFactory singleton(final Client client) {
        // Every connection gets the same Client instance, so any state in it is shared across
        // connections.
        return new ClientFactory() {
            @Override
            public Client create() {
                return client;
            }
        };
    }

    /**
     * 创建一个使用预设Client对象池的ClientFactory。
     * <br>
     * create()从池中取出一个Client，池为空时返回null；
     * destroy()将Client放回池中；reinit()直接返回传入的Client。
     *
     * @param clients 预先创建好的Client数组。
     */
    public static ClientFactory only(final Client... clients) {
        // ArrayDeque rejects null elements, so a null entry in clients throws NullPointerException
        // from addAll.
        final ArrayDeque<Client> clientPool =
                new ArrayDeque<Client>(clients.length);

        Collections.addAll(clientPool, clients);

        return new ClientFactory() {

            @Override
            public Client create() {
                // An empty pool yields null, so connections beyond clients.length get no Client.
                return clientPool.pollFirst();
            }

            @Override
            public Client reinit(Client client) {
                return client;
            }

            @Override
            public void destroy(Client client) {
                // Released clients go back to the front, so the most recently released one is
                // handed out next. A connection that got no client releases null, which the pool
                // cannot hold.
                if (client != null) {
                    clientPool.offerFirst(client);
                }
            }
        };
    }
}
