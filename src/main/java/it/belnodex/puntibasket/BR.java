package it.belnodex.puntibasket;

/**
 * A convenient class to access generated constants.
 */
@SuppressWarnings("all")
public class BR {
  public static final int _all = 0;
}
