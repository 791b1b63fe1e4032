/*
 * Bundles timeout, retry count and backoff multiplier; only the timeout has a getter.
 */
package com.ixlebex.face3d;

public class RetryPolicy {
  private int timeoutMillis;
  private final int maxRetries;
  private final float backoffMultiplier;

  public RetryPolicy() {
    // Default: 20000 ms timeout, no retries, multiplier 1.0.
    this(20000, 0, 1.0F);
  }

  public RetryPolicy(int timeoutMillis, int maxRetries, float backoffMultiplier) {
    this.timeoutMillis = timeoutMillis;
    this.maxRetries = maxRetries;
    this.backoffMultiplier = backoffMultiplier;
  }

  public int getTimeoutMillis() {
    return this.timeoutMillis;
  }
}
