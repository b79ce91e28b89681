/*
 * Uses PaymentDialogActivity unchanged, under a class name in this package.
 */
package bravoro.sbrc.miniservices;

import bravoro.sbrc.payment.PaymentDialogActivity;

public final class PaymentWindowActivity extends PaymentDialogActivity {
}
