// Stand-in for Google Play services (not available here): a Google+ person.
package com.google.android.gms.plus.model.people;

public interface Person {
    String getId();
}
