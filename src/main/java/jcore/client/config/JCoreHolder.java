/*
 * Has no members, and its private constructor blocks instantiation from outside.
 */
package jcore.client.config;

public final class JCoreHolder {

  private JCoreHolder() {
  }

}
