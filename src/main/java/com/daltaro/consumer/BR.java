package com.daltaro.consumer;

/**
 * Ids of the data-binding variables; 0 stands for every property of an observable at once.
 */
public class BR {
  public static final int _all = 0;
}
