package bravoro.sbrc;

/**
 * Client创建接口.
 * <p>
 * SBRC通过ClientFactory创建事件处理器实例。
 * <p>
 * 在{@link Client}内可以通过{@link Client#getSbrcManager()}得到
 * {@link SbrcManager}。
 */
@SDKExported
public abstract class ClientFactory {

    /** The manager whose clients this factory makes, set when the manager takes the factory. */
    SbrcManager sbrcManager;

    /**
     * 创建一个Client用于处理事件。
     *
     * @return 创建出来的Client对象。
     */
    public abstract Client create();

    /**
     * 询问是否继续使用旧的Client对象。
     * <p>
     * 默认行为为调用destroy(oldClient)，再调用create()并返回其结果。
     * 
     * @param oldClient 之前的Client对象。
     * @return 返回传入的oldClient，或者返回create()创建的新对象。
     */
    public Client reinit(Client oldClient) {
        // Destroy runs before create, so a pooling factory can hand the same object straight back.
        destroy(oldClient);
        return create();
    }

    /**
     * 通知ClientFactory销毁Client对象。
     *
     * @param client 需要销毁的Client对象。
     * @see #reinit(Client)
     */
    public void destroy(Client client) {
    }


    /**
     * 从此ClientFactory迁移出。
     * <p>
     * 默认行为：若oldClient不为null，以{@link DisconnectReason#kChangeClientFactory}通知其断开连接；
     * 然后调用destroy(oldClient)，并返回oldClient作为context。
     * 
     * @param oldClient 需要迁移的旧Client，可能为null。
     * @param oldIdentity 旧Client对应的Identity。
     * @param newClientFactory 目标ClientFactory。
     * @return 传给目标ClientFactory的{@link #moveIn}的context。
     * @see #moveIn
     */
    public Object moveOut(Client oldClient, Identity oldIdentity, ClientFactory newClientFactory) {
        // A null oldClient skips the disconnect notice but still reaches destroy below. Destroy
        // overrides must therefore accept null.
        if (oldClient != null) {
            oldClient.onDisconnect(oldIdentity, DisconnectReason.kChangeClientFactory);
        }
        destroy(oldClient);
        // The returned value is the context later passed to the target factory's moveIn.
        return oldClient;
    }


    /**
     * 迁移进入。
     * <p>
     * 默认行为为调用create()创建一个Client再调用其onConnect()。
     * 
     * @param newIdentity 连接的Identity。
     * @param oldClientFactory context来源的ClientFactory对象。
     * @param context 由{@link #moveOut}返回的context。
     * @return 一个Client对象用于处理将来的事件。
     * @see #moveOut
     */
    public Client moveIn(Identity newIdentity, ClientFactory oldClientFactory, Object context) {
        // A pooling create() may return null, and then the connection stays without a client. The
        // manager is attached first, so onConnect can use it.
        Client newClient = create();
        if (newClient != null) {
            newClient.sbrcManager = sbrcManager;
            newClient.onConnect(newIdentity);
        }
        return newClient;
    }

}
