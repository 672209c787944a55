/*
 * Calls four lookup methods of HttpCall directly, outside any screen: committees, roles,
 * sub-committees and offices. An ActivityTerms instance serves only as the activity the HttpCall
 * constructor takes. Each call's callback puts its parsed body into its own holder. The test waits
 * until all four are filled, then checks one value of each list against the seed.
 */
package com.solvador;

import static org.junit.Assert.assertEquals;

import com.solvador.activities.ActivityTerms;
import com.solvador.async.HttpCall;
import com.solvador.helpers.Constants;
import com.solvador.model.GetCommittedResponse;
import com.solvador.model.GetOfficeResponse;
import com.solvador.model.GetRolesResponse;
import com.solvador.model.GetSubCommittedResponse;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Job 21: the lookup calls no screen makes reach the server and parse their lists. */
public class LookupTest extends AppTestBase {

    /**
     * Stores the parsed body; a failure leaves the holder empty, and so does an error answer,
     * whose body is null. Either way the wait below times out with its assertion.
     */
    private static <T> Callback<T> into(AtomicReference<T> result) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                result.set(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        };
    }

    @Test
    public void committeesRolesSubCommitteesAndOffices() throws Exception {
        HttpCall httpCall = new HttpCall(start(ActivityTerms.class));
        AtomicReference<GetCommittedResponse> committees = new AtomicReference<>();
        AtomicReference<GetRolesResponse> roles = new AtomicReference<>();
        AtomicReference<GetSubCommittedResponse> subCommittees = new AtomicReference<>();
        AtomicReference<GetOfficeResponse> offices = new AtomicReference<>();
        httpCall.getCommitted(into(committees));
        httpCall.getRoles(into(roles));
        // The sub-committee and office calls take a full URL, built here from the app's base URL,
        // committee 3 and sub-committee 1.
        httpCall.getSubCommittes(Constants.BASE_URL + "committe/3/sub_committees", into(subCommittees));
        httpCall.getOffices(Constants.BASE_URL + "sub_committe/1/offices", into(offices));
        // Retrofit runs the callbacks on the main looper, which waitUntil idles, so the four
        // holders fill only while it waits.
        waitUntil(() -> committees.get() != null && roles.get() != null && subCommittees.get() != null && offices.get() != null);
        // Index 1 of the committees is the Asia committee, the one loginAsSeedDonor stores as "3".
        assertEquals("لجنة آسيا", committees.get().getCommittedArrayList().get(1).getName());
        assertEquals(2, roles.get().getRoleArrayList().size());
        assertEquals(2, subCommittees.get().getSubCommittedArrayList().size());
        assertEquals("مكتب دكا", offices.get().getOfficeArrayList().get(0).getName());
    }
}
