// Stand-in for the Firebase phone sign-in screen (FirebaseUI, not available here): asks the phone number
// and signs it in to the FirebaseAuth stand-in, then returns RESULT_OK. An empty number is refused.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PhoneSignInActivity extends Activity {
    private EditText phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = new EditText(this);
        phoneNumber.setHint("Phone number");
        phoneNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(phoneNumber);
        layout.addView(signIn);
        setContentView(layout);
    }

    private void signIn() {
        String number = phoneNumber.getText().toString().trim();
        if (number.isEmpty()) {
            phoneNumber.setError("Enter your phone number");
            return;
        }
        FirebaseAuth.getInstance().signInWithPhoneNumber(number);
        setResult(RESULT_OK);
        finish();
    }
}
