package com.solvirio.salesman.activity.store;

import com.solvirio.salesman.account.TransferMoneyActivity2;

/**
 * Withdrawing the balance ("money") as a store of type 4 opens it: the same screen as TransferMoneyActivity2.
 */
public class TransferMoneyActivity extends TransferMoneyActivity2 {
}
