package bravoro.sbrc.client;

import bravoro.sbrc.PaymentOrderRequest;
import bravoro.sbrc.PaymentOrderResponse;

public final class UnsupportedPaymentOrder extends PaymentOrderRequest {
    /** 
     * Create a PaymentOrder object.
     * @param query the order's query string
     */
    public UnsupportedPaymentOrder(String query) {
        super(query);
    }

    /**
     * Results are not supported; always throws.
     */
    @Override
    protected final void onResult(int status, PaymentOrderResponse result) {
        // Any result delivered for this order ends in an exception.
        throw new RuntimeException();
    }
}
