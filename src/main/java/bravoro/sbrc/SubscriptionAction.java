package bravoro.sbrc;

/**
 * The actions that the {@link SbrcManager#subscribe} methods can perform on a
 * subscription.
 */
@SDKExported
public enum SubscriptionAction {
  /**
   * Removes the specified events from the subscription.
   */
  kUnsubscribe,

  /**
   * Adds the specified events to the subscription, leaving the subscription
   * as is otherwise.
   */
  kSubscribe,

  /**
   * Replaces the subscription with the specified events.
   */
  kReset;

  /**
   * Must match the ordinals sent by SbrcManager. Any number other than 0 or 2 maps to kSubscribe.
   */
  public static final SubscriptionAction valueOf (int v) {
    switch (v) {
    case 0:
      return kUnsubscribe;
    case 2:
      return kReset;
    default:
      return kSubscribe;
    }
  }

  /**
   * For example, with old = 0b1010 and patch = 0b0110, the result is 0b1000 for unsubscribe,
   * 0b0110 for reset and 0b1110 for subscribe.
   */
  public final int apply (int old, int patch) {
    switch (this) {
    case kUnsubscribe:
      return old & ~patch;
    case kReset:
      return patch;
    default:
      return old | patch;
    }
  }

}
