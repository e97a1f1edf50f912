package com.callavex.piano.wrappers.parse;

/**
 * Column names and transaction-type values for the Transactions table.
 */
public class TransactionsTableWrapper {
  private final static String           TAG = TransactionsTableWrapper.class.getSimpleName();
  public final static String            TABLE_NAME = "Transactions";
  
  /**
   * Keys must match the stored column names exactly; renaming one changes which column is
   * addressed.
   */
  public final static String            KEY_USER = "user";
  public final static String            KEY_TRANSACTION_TYPE = "transactionType";
  public final static String            KEY_COINS_EARNED_ITEM_ID = "coinsEarnedItemId";
  public final static String            KEY_COINS_SPENT_ITEM_ID = "coinsSpentItemId";
  public final static String            KEY_COINS_EARNED = "coinsEarned";
  public final static String            KEY_COINS_SPENT = "coinsSpent";
  public final static String            KEY_DID_EARNED_COINS = "didEarnedCoins";

  /**
   * Values stored under KEY_TRANSACTION_TYPE.
   */
  public final static String            TRANSACTION_TYPE_SPEND = "spend";
  public final static String            TRANSACTION_TYPE_EARN = "earn";
  public final static String            TRANSACTION_TYPE_INIT = "init";
  
  public static void initCoins(final int numCoinsToAdd)
  {
  }  
  
  public static void spendCoins(final int numCoinsToSpend, final String itemId)
  {
  }

  public static void earnCoins(final int numCoinsToAdd, final String itemId)
  {
  }
}
