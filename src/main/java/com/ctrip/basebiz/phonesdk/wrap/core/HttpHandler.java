/*
 * Fetches the list of SBC server entries for a SIP id and domain over HTTP POST and turns the JSON
 * reply into SBCServerInfo objects with per-server timing settings. The endpoint comes from a
 * system property, and a separate test endpoint is chosen when the client environment is DEBUG.
 * Each exit path records one trace through LogTraceUtils.logGetSBCServer with the start time, an
 * outcome string and a detail message. Every failure returns null instead of throwing.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phonesdk.wrap.http.HttpRequest;
import com.ctrip.basebiz.phonesdk.wrap.http.HttpResponse;
import com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.SdkTimeConfig;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHandler {

    /**
     * 线上环境sbc server 信息获取地址
     */
    private static final String SBC_SERVER_INFO_URL = System.getProperty("phonesdk.sbcUrl", "https://api.example/restapi/soa2/14183/bjjson/getSbcServerInfo");

    /**
     * 测试环境sbc server 信息获取地址
     */
    private static final String SBC_SERVER_TEST_INFO_URL = System.getProperty("phonesdk.sbcTestUrl", "http://203.0.113.10:8080/SoftpbxVoipCloud/bjjson/getSbcServerInfo");

    /**
     * 调试地址
     */
    private static final String PERMISSION_VALIDATE_SERVER_URL = "http://203.0.113.10:8080/SoftpbxVoipCloud/bjjson/getAppIdSecretKey";

    /**
     * Returns the parsed server list, or null on an HTTP failure, a non-Success Ack or a JSON
     * error. The requestType argument is used only to label the trace entries.
     */
    public static List<SBCServerInfo> getSBCServerInfo(String sipId, String domain, String requestType) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("domain", domain);
        param.put("sipid", sipId);
        long startTime = LogTraceUtils.getCurrentTime();
        // result holds the outcome reported to the trace. It stays "Failure" until the Ack value
        // overwrites it. message carries the detail text for the same trace.
        String result = "Failure";
        String message = "";

        String requestURL = SBC_SERVER_INFO_URL;
        ClientEnvironment environment = CommonUtils.getClientEnvironment();
        if (environment == ClientEnvironment.DEBUG) {
            requestURL = SBC_SERVER_TEST_INFO_URL;
        }
        HttpResponse httpResponse = HttpRequest.getInstance()
                .doPostSync(requestURL, param);
        // For a non-200 reply, the trace message is the status code when there is no exception,
        // e.g. "500". Otherwise it is the exception's message.
        if (httpResponse.getStatus() != 200) {
            result = "Failure";
            Exception exception = httpResponse.getException();
            if (exception == null) {
                message = String.valueOf(httpResponse.getStatus());
            } else {
                message = exception.getMessage();
            }
            LogTraceUtils.logGetSBCServer(startTime, result, message, requestType);
            return null;
        }

        String output = httpResponse.getResultBody();
        // the body carries SIP passwords, so only its size is logged
        LogWriter.i("result body length = " + (output == null ? 0 : output.length()));
        try {
            JSONObject jsonObject = new JSONObject(output);
            JSONObject status = jsonObject.getJSONObject("ResponseStatus");
            if (status != null) {
                message = status.toString();
                // Only an Ack of exactly "Success" continues. Any other value, including a missing
                // one (empty string), is traced with the whole status object as the message.
                result = status.optString("Ack");
                if (!"Success".equals(status.optString("Ack"))) {
                    LogTraceUtils.logGetSBCServer(startTime, result, message, requestType);
                    return null;
                }
            } else {
                LogTraceUtils.logGetSBCServer(startTime, result, message, requestType);
                return null;
            }


            List<SBCServerInfo> serverInfoList = new ArrayList<SBCServerInfo>();
            // getJSONArray throws JSONException when the key is missing or is not an array. That
            // exception goes to the outer catch, which returns null.
            JSONArray array = jsonObject.getJSONArray("sbcServerInfos");
            message = "sbcServerInfos count = " + array.length();
            if (array != null) {
                SBCServerInfo serverInfo;
                JSONObject serverJson;
                for (int i = 0; i < array.length(); i++) {
                    serverInfo = new SBCServerInfo();
                    serverJson = array.getJSONObject(i);
                    // Zero means "not supplied". Each timing value is copied into SdkTimeConfig
                    // only when positive, so otherwise the config keeps its own defaults.
                    int registerInterval = 0;
                    int registerExpire = 0;
                    int tcpKeepAliveInterval = 0;
                    boolean isKeepAliveOpen = false;
                    SdkTimeConfig sdkTimeConfig = new SdkTimeConfig();
                    try {
                        JSONObject configInfo = serverJson.getJSONObject("configInfo");
                        registerInterval = (int) configInfo.optLong("registerInterval");
                        registerExpire = (int) configInfo.optLong("registerExpire");
                        tcpKeepAliveInterval = (int) configInfo.optLong("tcpKeepAliveInterval");
                        isKeepAliveOpen = configInfo.optBoolean("isOpen");
                        // When keep-alive is off, the interval is forced to 0 whatever the server
                        // sent. E.g. isOpen=false with tcpKeepAliveInterval=30 gives 0.
                        // isOpen=true with interval 0 leaves the default.
                        if (isKeepAliveOpen) {
                            if (tcpKeepAliveInterval > 0) {
                                sdkTimeConfig.setTcpKeepAliveInterval(tcpKeepAliveInterval);
                            }
                        } else {
                            sdkTimeConfig.setTcpKeepAliveInterval(0);
                        }
                        if (registerInterval > 0) {
                            // The server's registerInterval is stored as the register expiry, and
                            // its registerExpire as the register signalling timeout.
                            sdkTimeConfig.setRegisterExpire(registerInterval);
                        }
                        if (registerExpire > 0) {
                            sdkTimeConfig.setRegisterSignalTimeout(registerExpire);
                        }
                    } catch(Exception ex) {
                        message = ex.getMessage();
                        LogWriter.i("parse json data configInfo error; message = " + message);
                        LogTraceUtils.logGetSBCServer(startTime, result, message, requestType);
                    }

                    serverInfo.setPublicIp(serverJson.optString("sbcServerPublicIP"));
                    serverInfo.setInnerIp(serverJson.optString("sbcServerInnerIP"));
                    serverInfo.setMip(serverJson.optString("sMIP"));
                    serverInfo.setDomain(serverJson.optString("domain"));
                    serverInfo.setSipId(serverJson.optString("sipID"));
                    serverInfo.setuId(serverJson.optString("uID"));
                    serverInfo.setPassword(serverJson.optString("password"));
                    serverInfo.setType(serverJson.optString("type"));
                    // optInt and optLong yield 0 for absent fields, and optString yields an empty
                    // string, so incomplete entries still produce an object.
                    serverInfo.setRegisterCount(serverJson.optInt("registerCount"));
                    serverInfo.setCountry(serverJson.optString("country"));
                    serverInfo.setContinent(serverJson.optString("continent"));
                    serverInfo.setDelaytime(serverJson.optLong("delaytime"));
                    serverInfo.setLasttime(serverJson.optString("datachange_Lasttime"));
                    serverInfo.setSdkTimeConfig(sdkTimeConfig);

                    serverInfoList.add(serverInfo);
                }
                // On success, one trace is written with the Ack value and the server count as its
                // message.
                LogTraceUtils.logGetSBCServer(startTime, result, message, requestType);
                return serverInfoList;
            }
        } catch (JSONException e) {
            message = e.getMessage();
            LogWriter.i("parse json data error; message = " + message);
        }
        LogTraceUtils.logGetSBCServer(startTime, result, message, requestType);
        return null;
    }



}
