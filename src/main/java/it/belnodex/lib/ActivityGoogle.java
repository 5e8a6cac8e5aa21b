package it.belnodex.lib;

import com.google.android.gms.plus.model.people.Person;
import com.google.firebase.auth.FirebaseAuth;

/**
 * A PlusBaseActivity whose sign-out also ends the phone sign-in.
 */
public abstract class ActivityGoogle extends PlusBaseActivity {

    /**
     * Not set here; it stays null until something assigns it.
     */
    public Person currentPerson;

    @Override
    public void signOut() {
        // before super.signOut(), whose updateUI() then sees the user signed out
        FirebaseAuth.getInstance().signOut();
        super.signOut();
    }
}
