/*
 * Converts the server's login response JSON into the JSON string handed back to the game, and
 * defines a bean holding the same login fields. loginData parses the input and fills a LoginModel.
 * It then builds a separate JSON object that copies the selected fields, sends the server's
 * new_sign under the key sign, and wraps forum in a nested ext object. If the input cannot be
 * parsed, the result is null.
 */
package com.ixvotec.connector.model;

import com.evvanor.common.util.LoggerUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功后的用户数据实体类
 */
public class LoginModel {

    /**
     * 游戏方的透传参数
     */
    private String cp_ext;
    /**
     * 用户来源信息扩展字段
     */
    private Map<String, String> ext;
    private String guid;
    /**
     * 是否防沉迷校验成功
     */
    private boolean hasCheck;
    /**
     * 用户是否有更改
     */
    private boolean isChangeUser;
    /**
     * 是否需要打开游戏主动上报
     */
    private boolean isReward;
    /**
     * 平台渠道
     */
    private String platformChanleId;
    /**
     * 服务器返回的签名
     */
    private String sign;
    /**
     * 返回的状态
     */
    private int statusCode;
    /**
     *  时间戳
     */
    private String timestamp;
    /**
     * 登录返回的userId
     */
    private String userId;
    /**
     * 用户昵称
     */
    private String userName = "";

    public String getCp_ext() {
        return cp_ext;
    }

    public void setCp_ext(String cp_ext) {
        this.cp_ext = cp_ext;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    public boolean isChangeUser() {
        return isChangeUser;
    }

    public void setChangeUser(boolean changeUser) {
        isChangeUser = changeUser;
    }

    public boolean isReward() {
        return isReward;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public String getPlatformChanleId() {
        return platformChanleId;
    }

    public void setPlatformChanleId(String platformChanleId) {
        this.platformChanleId = platformChanleId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 将登录返回数据转换为回调给游戏的Json字符串
     *
     * @param loginJson 登录返回数据
     * @return 返回游戏参数json
     */
    public static String loginData(String loginJson) {
        // Stays null when parsing throws, so callers must handle a null result.
        String data = null;
        try {
            // Malformed input throws JSONException here. It is caught below, so no field is set
            // and null is returned.
            JSONObject jsonObject = new JSONObject(loginJson);
            // optString returns "" for absent keys, so missing fields become empty strings instead
            // of failing.
            String userId = jsonObject.optString("userId");
            String new_sign = jsonObject.optString("new_sign");
            String timestamp = jsonObject.optString("timestamp");
            String guid = jsonObject.optString("guid");
            String platformChanleId = jsonObject.optString("platformChanleId");
            // forum defaults to "0" when absent. It is the only value placed into ext, both on the
            // model and in the output.
            String forum = jsonObject.optString("forum", "0");
            String cp_ext = jsonObject.optString("cp_ext");
            String userName = jsonObject.optString("userName");
            String ext = jsonObject.optString("ext");
            LoginModel loginModel = new LoginModel();
            loginModel.setUserId(userId);
            loginModel.setSign(new_sign);
            loginModel.setTimestamp(timestamp);
            loginModel.setGuid(guid);
            loginModel.setPlatformChanleId(platformChanleId);
            loginModel.setCp_ext(cp_ext);
            loginModel.setCp_ext(ext);
            HashMap<String, String> extBean = new HashMap<>();
            extBean.put("forum", forum);
            loginModel.setExt(extBean);

            // The game-facing object uses the same key names as the input, except that new_sign is
            // sent as sign. statusCode, isReward, isChangeUser and hasCheck are copied through
            // optString, so they always arrive as strings whatever their JSON type in the input.
            // For example, a boolean true becomes "true" and a number 200 becomes "200".
            JSONObject newData = new JSONObject();
            newData.put("userId", userId);
            newData.put("userName", userName);
            newData.put("platformChanleId", platformChanleId);
            newData.put("statusCode", jsonObject.optString("statusCode"));
            newData.put("isReward", jsonObject.optString("isReward"));
            newData.put("isChangeUser", jsonObject.optString("isChangeUser"));
            newData.put("hasCheck", jsonObject.optString("hasCheck"));
            newData.put("guid", jsonObject.optString("guid"));
            JSONObject extJson = new JSONObject();
            // ext is sent as a nested object such as {"forum":"0"}, not as a string.
            extJson.put("forum", forum);
            newData.put("ext", extJson);
            newData.put("cp_ext", jsonObject.optString("cp_ext"));
            newData.put("sign", jsonObject.optString("new_sign"));
            newData.put("timestamp", jsonObject.optString("timestamp"));

            data = newData.toString();
            // The logged payload is the full callback data, including sign and userId.
            LoggerUtil.d("onLoginSuccess, callback data: " + data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
