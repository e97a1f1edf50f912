/*
 * Writes coin transaction rows to the Transactions Parse class for the current user. spendCoins
 * and earnCoins get a base row from newTransaction with the type and the didEarnedCoins flag, then
 * add the coin count and item id under keys that depend on the type. Each row is queued with
 * saveEventually, so the caller never waits for the write.
 */
package com.callavex.piano.wrappers.parse;

import com.callavex.piano.user.SimonUser;
import com.parse.ParseObject;

public class TransactionsTableWrapper {
  private final static String           TAG = TransactionsTableWrapper.class.getSimpleName();
  public final static String            TABLE_NAME = "Transactions";
  
  /**
   * Column names of the Transactions class. Earn rows fill the coinsEarned pair and spend rows
   * fill the coinsSpent pair, leaving the other pair unset.
   */
  public final static String            KEY_USER = "user";
  public final static String            KEY_TRANSACTION_TYPE = "transactionType";
  public final static String            KEY_COINS_EARNED_ITEM_ID = "coinsEarnedItemId";
  public final static String            KEY_COINS_SPENT_ITEM_ID = "coinsSpentItemId";
  public final static String            KEY_COINS_EARNED = "coinsEarned";
  public final static String            KEY_COINS_SPENT = "coinsSpent";
  public final static String            KEY_DID_EARNED_COINS = "didEarnedCoins";

  /**
   * Values stored in the transactionType column.
   */
  public final static String            TRANSACTION_TYPE_SPEND = "spend";
  public final static String            TRANSACTION_TYPE_EARN = "earn";
  public final static String            TRANSACTION_TYPE_INIT = "init";
  
  public static void initCoins(final int numCoinsToAdd)
  {
  }  
  
  public static void spendCoins(final int numCoinsToSpend, final String itemId)
  {
    // Spend rows carry didEarnedCoins false, which lets queries split earnings from spending
    // without reading the type string.
    final ParseObject transaction = newTransaction(TRANSACTION_TYPE_SPEND, false);
    transaction.put(KEY_COINS_SPENT, numCoinsToSpend);
    transaction.put(KEY_COINS_SPENT_ITEM_ID, itemId);
    transaction.saveEventually();
  }

  public static void earnCoins(final int numCoinsToAdd, final String itemId)
  {
    // For example, the email reward calls earnCoins(n, "emailVerified"), which gives a row with
    // type earn, didEarnedCoins true, coinsEarned n and coinsEarnedItemId emailVerified.
    final ParseObject transaction = newTransaction(TRANSACTION_TYPE_EARN, true);
    transaction.put(KEY_COINS_EARNED, numCoinsToAdd);
    transaction.put(KEY_COINS_EARNED_ITEM_ID, itemId);
    transaction.saveEventually();
  }

  /**
   * A row of the current user; saveEventually queues it, so it also goes through when offline.
   */
  private static ParseObject newTransaction(final String type, final boolean earned)
  {
    final ParseObject transaction = new ParseObject(TABLE_NAME);
    // The user pointer is taken from the current user at call time, so a row built while someone
    // else is signed in belongs to that user.
    transaction.put(KEY_USER, SimonUser.getCurrentUser());
    transaction.put(KEY_TRANSACTION_TYPE, type);
    transaction.put(KEY_DID_EARNED_COINS, earned);
    return transaction;
  }
}
