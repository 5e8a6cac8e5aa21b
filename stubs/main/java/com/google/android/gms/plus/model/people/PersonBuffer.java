// Stand-in for Google Play services (not available here): the people of a load result; close() releases them.
package com.google.android.gms.plus.model.people;

import java.util.Collections;
import java.util.List;

public class PersonBuffer {
    private List<Person> people;

    public PersonBuffer(List<Person> people) {
        this.people = people;
    }

    public int getCount() {
        return people.size();
    }

    public Person get(int position) {
        return people.get(position);
    }

    public void close() {
        people = Collections.emptyList();
    }
}
