// Stand-in for Google Play services (not available here): the Google+ People API and its load result.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.model.people.PersonBuffer;

public interface People {
    PendingResult<LoadPeopleResult> load(GoogleApiClient client, String... personIds);

    PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken);

    interface LoadPeopleResult extends Result {
        PersonBuffer getPersonBuffer();
    }
}
