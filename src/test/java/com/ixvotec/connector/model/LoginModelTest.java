/*
 * Checks LoginModel.loginData, which rewrites a login JSON string: new_sign becomes sign, ext is
 * replaced by an object holding only forum, which is "0" when missing, other fields pass through,
 * and text that is not JSON gives null.
 */
package com.ixvotec.connector.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    @Test
    public void loginDataRenamesSignAndKeepsOnlyForumInExt() throws Exception {
        JSONObject data = new JSONObject(LoginModel.loginData(
                "{\"userId\":\"u1\",\"new_sign\":\"s1\",\"forum\":\"7\",\"ext\":\"x\",\"isReward\":true}"));

        assertEquals("u1", data.getString("userId"));
        assertEquals("s1", data.getString("sign"));
        assertEquals("{\"forum\":\"7\"}", data.getJSONObject("ext").toString());
        assertEquals("true", data.getString("isReward"));
        assertEquals("0", new JSONObject(LoginModel.loginData("{}")).getJSONObject("ext").getString("forum"));
        assertNull(LoginModel.loginData("not json"));
    }
}
