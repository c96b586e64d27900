/*
 * Checks how GsonUtils.fromJson5 reads a BaseResponse envelope. A result of 1 means success. Null
 * or non-JSON input gives a non-null failed envelope instead of throwing. Parsing also acts on
 * UserManager: a needLogin of "true", or a re-login text in the description, logs the current user
 * out.
 */
package com.cylaria.abroad.dongbysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cylaria.abroad.component.manager.UserManager;
import com.cylaria.abroad.component.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.cylaria.abroad.abroadlive.AppTestRunner;

/** How a reply envelope is read: result, description, and a needLogin that ends the session. */
@RunWith(AppTestRunner.class)
public class GsonUtilsTest {
    @Test
    public void resultOneIsSuccessAndTheDescriptionIsKept() {
        BaseResponse ok = GsonUtils.fromJson5("{\"result\":1,\"description\":\"done\"}", BaseResponse.class);
        assertTrue(ok.getResultState());
        assertEquals("done", ok.getDescription());
        // A result of 0 fails even when no description is present.
        assertFalse(GsonUtils.fromJson5("{\"result\":0}", BaseResponse.class).getResultState());
    }

    @Test
    public void emptyOrBrokenRepliesGiveAnEmptyFailedEnvelope() {
        BaseResponse none = GsonUtils.fromJson5(null, BaseResponse.class);
        assertNotNull(none);
        assertFalse(none.getResultState());
        // Text that is not JSON at all still yields a failed envelope.
        assertFalse(GsonUtils.fromJson5("<html>", BaseResponse.class).getResultState());
    }

    @Test
    public void needLoginLogsTheUserOut() {
        UserManager.setCurrentUser(user("7", "s7"));
        assertTrue(UserManager.isLoggedIn());
        // The parsed object is thrown away on purpose, since the logout side effect is what is
        // under test; note that needLogin arrives as the string "true".
        GsonUtils.fromJson5("{\"result\":0,\"needLogin\":\"true\"}", BaseResponse.class);
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void theReLoginTextAlsoLogsTheUserOut() {
        UserManager.setCurrentUser(user("8", "s8"));
        // This reply has no needLogin field, so the description text alone ("session expired,
        // please log in again") triggers the logout.
        GsonUtils.fromJson5("{\"result\":0,\"description\":\"会话过期，请重新登录\"}", BaseResponse.class);
        assertFalse(UserManager.isLoggedIn());
    }

    /**
     * Builds the smallest user that counts as logged in here, with only its id and session set.
     */
    private static UserInfo user(String id, String session) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setSession(session);
        return user;
    }
}
