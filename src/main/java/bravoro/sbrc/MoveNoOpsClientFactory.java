/*
 * Skips the usual hand-off when a connection moves between two factories of this kind: no
 * disconnect, no destroy and no reconnect.
 */
package bravoro.sbrc;

/**
 * 在两个MoveNoOpsClientFactory之间切换时不做迁移处理的ClientFactory。
 *
 * @see ClientFactory
 */
@SDKExported
public abstract class MoveNoOpsClientFactory extends ClientFactory {

    /**
     * 如果新ClientFactory也是MoveNoOpsClientFactory则返回null，否则执行默认行为。
     *
     * @see ClientFactory#moveOut
     */
    @Override
    public Object moveOut(Client oldClient, Identity oldIdentity,
            ClientFactory newClientFactory) {
        // The context is null here, and the old client gets no onDisconnect and is not destroyed.
        if (newClientFactory instanceof MoveNoOpsClientFactory) {
            return null;
        } else {
            return super.moveOut(oldClient, oldIdentity, newClientFactory);
        }
    }


    /**
     * 如果原ClientFactory也是MoveNoOpsClientFactory则直接返回create()的结果，否则执行默认行为。
     *
     * @see ClientFactory#moveIn
     */
    @Override
    public Client moveIn(Identity newIdentity, ClientFactory oldClientFactory, Object oldClientToken) {
        if (oldClientFactory instanceof MoveNoOpsClientFactory) {
            // Unlike the default moveIn, the new client gets no sbrcManager assignment and no
            // onConnect call.
            return create();
        } else {
            return super.moveIn(newIdentity, oldClientFactory, oldClientToken);
        }
    }
    
    /**
     * Every create() returns the same given client. Switching to or from another factory of this
     * kind reuses it with no disconnect and no connect callbacks.
     */
    public static MoveNoOpsClientFactory singleton(final Client client) {
        return new MoveNoOpsClientFactory() {
            @Override
            public Client create() {
                return client;
            }
        };
    }
}
