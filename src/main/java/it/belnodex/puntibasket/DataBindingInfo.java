package it.belnodex.puntibasket;

/**
 * This is for internal use. Do not consider this API.
 * @hide
 */
public class DataBindingInfo {
  public DataBindingInfo() {
  }
}
