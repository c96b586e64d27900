/*
 * Sends real requests through HttpCallManager.request and waits with Harness.idleUntil until the
 * callback has stored the reply body. The first test parses the session reply into SessionBean.
 * The second checks that an unknown path still yields a body that parses as a failed BaseResponse
 * envelope.
 */
package com.cylaria.abroad.dongbysdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylaria.abroad.abroadlive.Harness;
import com.cylaria.abroad.component.model.SessionBean;
import com.cylaria.abroad.dongbysdk.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cylaria.abroad.abroadlive.AppTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The session request of the start, through the app's HTTP layer, over TLS to the stand-in server. */
@RunWith(AppTestRunner.class)
public class SessionRequestTest {
    @Test
    public void theSessionCarriesTheServersCategories() {
        // The callback stores the body here and the wait below polls it, so the assertions run
        // only after the callback has fired.
        AtomicReference<String> reply = new AtomicReference<>();
        RequestParams params = RequestParams.createPostAsync().addStringParam("infoType", "1").withoutLogin();
        HttpCallManager.request(null, "/user/session_china.php", params, (success, data, e) -> {
            assertTrue("request failed: " + e, success);
            reply.set(data);
        });
        Harness.idleUntil("the session reply", 15000, () -> reply.get() != null);

        SessionBean session = GsonUtils.fromJson5(reply.get(), SessionBean.class);
        assertFalse(session.getAnchorCategory().isEmpty());
        // The request waived login, so the session reply carries no user.
        assertEquals(null, session.getUser());
    }

    @Test
    public void anActionTheServerDoesNotKnowIsAFailedEnvelope() {
        AtomicReference<String> reply = new AtomicReference<>();
        HttpCallManager.request(null, "/no/such/action.php", new RequestParams().withoutLogin(),
                (success, data, e) -> reply.set(data));
        Harness.idleUntil("the reply", 15000, () -> reply.get() != null);
        assertFalse(GsonUtils.fromJson5(reply.get(), com.cylaria.abroad.dongbysdk.utils.BaseResponse.class).getResultState());
    }
}
