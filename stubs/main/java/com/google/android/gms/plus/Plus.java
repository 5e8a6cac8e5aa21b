// Stand-in for Google Play services (not available here): the Google+ entry points. The client never
// connects without Play services, so people loads deliver a failed result (API_NOT_CONNECTED, no buffer)
// and the account name can't be read.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.PersonBuffer;

public final class Plus {
    public static final Api API = new Api("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

    public interface Account {
        String getAccountName(GoogleApiClient client);
    }

    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient client) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    };

    public static final People PeopleApi = new People() {
        @Override
        public PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds) {
            return new PendingResult<LoadPeopleResult>(FAILED_LOAD);
        }

        @Override
        public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
            return new PendingResult<LoadPeopleResult>(FAILED_LOAD);
        }
    };

    private static final People.LoadPeopleResult FAILED_LOAD = new People.LoadPeopleResult() {
        @Override
        public Status getStatus() {
            return new Status(CommonStatusCodes.API_NOT_CONNECTED);
        }

        @Override
        public PersonBuffer getPersonBuffer() {
            return null;
        }
    };

    private Plus() {
    }
}
