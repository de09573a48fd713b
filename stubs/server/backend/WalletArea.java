// Part of the backend replacement: the wallet - balance, frozen money, payout accounts, statement,
// withdrawals, bills (served as files) and sub-drivers' daily cash records.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Records (seed-wallet.json), each with the owner's "driverId": "wallets" {unFreeMoney}, "freezes",
 * "bindAccounts", "traces", "withdrawals", "bills", "subCash" (billDate = today + "dayOffset" days);
 * "banks" is the bank map, "provinces" the provinces with their "cities". Lists go newest first and
 * page by the id (or time) of the last row the app holds. Withdrawal status as the app reads it: 0 paid,
 * 9 refused (optDesc says why), others in progress.
 */
public class WalletArea implements Area {

    @Override
    public void register(Backend b) {
        b.service("accountV3_accountMoney", this::accountMoney);
        b.service("accountV3_queryFreeze", (req, st) -> list(req, st, "freezes", "freezeList",
                "freezeDatetime", "driverFreezeFundId", req.optString("driverFreezeFundId")));
        b.service("account_tracelist", (req, st) -> list(req, st, "traces", "tracelist",
                "createDatetimeLocal", "driverAccountTraceId", req.optString("driverAccountTraceId")));
        b.service("withdrawv3_queryDrawList", this::drawList);
        b.service("withdrawv3_queryGetCashList", (req, st) -> list(req, st, "bills", "cashList",
                "createDatetime", "createDatetime", req.optString("createDateTimeLocal")));
        b.service("account_bindlist", (req, st) ->
                Backend.ok(new JSONObject().put("bindlist", new JSONArray(mine(st, "bindAccounts", st.driver(req))))));
        b.service("accountV3_queryBankList", (req, st) -> {
            st.driver(req);
            return Backend.ok(new JSONObject().put("bankMap", st.data.getJSONObject("banks")));
        });
        b.service("third_bindThird", this::bind);
        b.service("third_deleteBindThird", this::unbind);
        b.service("accountV3_drawMoney", this::drawMoney);
        b.service("common_queryprovince", this::provinces);
        b.service("common_querycity", this::cities);
        b.service("withdrawv3_querySubordinateCashList", this::subordinateCash);
        b.service("withdrawv3_subordinateCashInfo", this::subordinateBill);
        b.route("/bills/*", this::billFile);
    }

    private String accountMoney(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        BigDecimal frozen = BigDecimal.ZERO;
        for (JSONObject f : mine(st, "freezes", d)) frozen = frozen.add(money(f, "freezeAmount"));
        return Backend.ok(new JSONObject().put("unFreeMoney", money(wallet(st, d), "unFreeMoney"))
                .put("freeMoney", frozen).put("drawFreeCount", mine(st, "withdrawals", d).size())
                .put("cardCount", mine(st, "bindAccounts", d).size()));
    }

    /** One page of the driver's records of key, newest first: "down" from the top, "up" after cursor. */
    private String list(JSONObject req, State st, String key, String replyKey, String timeField,
                        String cursorField, String cursor) throws Exception {
        List<JSONObject> all = mine(st, key, st.driver(req));
        all.sort((a, b) -> b.optString(timeField).compareTo(a.optString(timeField)));
        int start = 0;
        if ("up".equals(req.optString("rollDirection")) && !cursor.isEmpty()) {
            while (start < all.size() && !cursor.equals(all.get(start).optString(cursorField))) start++;
            start++;
        }
        int count = Integer.parseInt(req.optString("pcount", "10"));
        int end = count < 0 ? all.size() : Math.min(all.size(), start + count);
        JSONArray page = new JSONArray();
        for (int i = start; i < end; i++) page.put(all.get(i));
        return Backend.ok(new JSONObject().put(replyKey, page).put("nowBJ", st.nowBJ()));
    }

    /** The withdrawal history; the app reads whole amounts there. */
    private String drawList(JSONObject req, State st) throws Exception {
        JSONObject reply = new JSONObject(list(req, st, "withdrawals", "cashList", "createLocalTime",
                "driverGetcashId", req.optString("driverGetcashId")));
        JSONArray rows = reply.getJSONArray("cashList");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = new JSONObject(rows.getJSONObject(i).toString());
            rows.put(i, row.put("getAmount", money(row, "getAmount").intValue()));
        }
        return reply.toString();
    }

    private String bind(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        String accNo = req.optString("accNo").trim();
        if (accNo.isEmpty()) return Backend.fail("Enter the account number");
        for (JSONObject a : mine(st, "bindAccounts", d))
            if (accNo.equals(a.optString("accNo"))) return Backend.fail("This account is bound already");
        int type = req.optInt("bindType");
        JSONArray channels = st.data.getJSONObject("banks").getJSONArray(type == 0 ? "bankList" : type == 1 ? "thirdList" : "paypal");
        JSONObject channel = null;
        for (int i = 0; i < channels.length(); i++)
            if (channels.getJSONObject(i).optInt("bankChannelId") == req.optInt("bankId")) channel = channels.getJSONObject(i);
        if (channel == null) return Backend.fail("Unknown bank");
        st.list("bindAccounts").put(new JSONObject().put("driverBindThirdId", nextId(st, "bindAccounts", "driverBindThirdId", "BA"))
                .put("driverId", d.getString("driverId")).put("channelName", channel.getString("channelName"))
                .put("accNo", accNo).put("accName", req.optString("accName")).put("depositBank", req.optString("depositBank"))
                .put("provincecode", req.optString("provincecode")).put("citycode", req.optString("citycode"))
                .put("currencyName", type == 2 ? "USD" : "CNY"));
        return Backend.ok(new JSONObject().put("userMsg", "Account bound"));
    }

    private String unbind(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        JSONArray all = st.list("bindAccounts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (a.optString("driverBindThirdId").equals(req.optString("driverBindThirdId"))
                    && a.optString("driverId").equals(d.getString("driverId"))) {
                all.remove(i);
                return Backend.ok(new JSONObject().put("userMsg", "Account unbound"));
            }
        }
        return Backend.fail("No such account");
    }

    /** A withdrawal to one of the driver's accounts: lowers the balance, adds a history row and a statement row. */
    private String drawMoney(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.optString("cashmoney"));
        } catch (NumberFormatException e) {
            return Backend.fail("Enter the amount");
        }
        JSONObject account = null;
        for (JSONObject a : mine(st, "bindAccounts", d))
            if (a.optString("driverBindThirdId").equals(req.optString("driverBindThirdId"))) account = a;
        if (account == null) return Backend.fail("Choose an account first");
        JSONObject wallet = wallet(st, d);
        BigDecimal balance = money(wallet, "unFreeMoney");
        if (amount.signum() <= 0) return Backend.fail("Enter the amount");
        if (amount.compareTo(balance) > 0) return Backend.fail("The amount is more than the withdrawable balance");
        wallet.put("unFreeMoney", balance.subtract(amount));
        String now = st.nowBJ(), id = d.getString("driverId");
        st.list("withdrawals").put(new JSONObject().put("driverGetcashId", nextId(st, "withdrawals", "driverGetcashId", "W"))
                .put("driverId", id).put("status", 1).put("statusDesc", "Processing")
                .put("channelName", account.getString("channelName")).put("accNo", account.getString("accNo"))
                .put("optDesc", "").put("getAmount", amount).put("createLocalTime", now));
        st.list("traces").put(new JSONObject().put("driverAccountTraceId", nextId(st, "traces", "driverAccountTraceId", "T"))
                .put("driverId", id).put("amount", amount).put("incdec", 1).put("tDesc", "Withdrawal")
                .put("createDatetimeLocal", now).put("remark", new JSONObject().put("title", "Withdrawal")
                        .put("maplist", new JSONArray().put(new JSONObject().put("field2", account.getString("accNo")))).toString()));
        return Backend.ok(new JSONObject().put("userMsg", "Withdrawal applied"));
    }

    private String provinces(JSONObject req, State st) throws Exception {
        st.checkSid(req);
        JSONArray out = new JSONArray(), all = st.list("provinces");
        for (int i = 0; i < all.length(); i++)
            out.put(new JSONObject().put("provinceCode", all.getJSONObject(i).getString("provinceCode"))
                    .put("nameChn", all.getJSONObject(i).getString("nameChn")));
        return Backend.ok(new JSONObject().put("provinceList", out));
    }

    private String cities(JSONObject req, State st) throws Exception {
        st.checkSid(req);
        JSONObject p = st.find("provinces", "provinceCode", req.optString("provinceCode"));
        if (p == null) return Backend.fail("No such province");
        JSONArray out = new JSONArray(), cities = p.getJSONArray("cities");
        for (int i = 0; i < cities.length(); i++)
            out.put(new JSONObject().put("cityCode", cities.getJSONObject(i).getString("cityCode"))
                    .put("nameChn", cities.getJSONObject(i).getString("nameChn")));
        return Backend.ok(new JSONObject().put("trCityList", out));
    }

    /** The driver's daily records from serverStartTime to serverEndTime (default: the last 7 days). */
    private String subordinateCash(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        String[] range = range(req);
        int orders = 0;
        BigDecimal income = BigDecimal.ZERO, out = BigDecimal.ZERO;
        JSONArray rows = new JSONArray();
        for (JSONObject r : subCash(st, d, range)) {
            orders += r.getInt("orderCount");
            income = income.add(money(r, "incomeAmount"));
            out = out.add(money(r, "expenditureAmount"));
            rows.put(r);
        }
        return Backend.ok(new JSONObject().put("serverStartTime", range[0] + " 00:00:00").put("serverEndTime", range[1] + " 00:00:00")
                .put("totalFinishOrderCount", orders).put("totalIncomeAmount", income).put("totalExpenditureAmount", out)
                .put("downloadFlag", rows.length() > 0 ? "0" : "1").put("cashList", rows));
    }

    private String subordinateBill(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        String[] range = range(req);
        if (subCash(st, d, range).isEmpty()) return Backend.fail("No records in this period");
        return Backend.ok(new JSONObject().put("subordinateBillUrl", st.base + "/bills/sub_" + d.getString("driverId")
                + "_" + range[0] + "_" + range[1] + ".csv"));
    }

    /** A bill as a CSV file: /bills/<driverGetcashId>.csv or /bills/sub_<driverId>_<from>_<to>.csv. */
    private Reply billFile(Req req, State st) throws Exception {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1).replace(".csv", "");
        StringBuilder csv = new StringBuilder();
        if (name.startsWith("sub_")) {
            String[] p = name.split("_");
            JSONObject d = p.length == 4 ? st.find("drivers", "driverId", p[1]) : null;
            if (d == null) return Reply.status(404);
            csv.append("billDate,orderCount,incomeAmount,expenditureAmount\n");
            for (JSONObject r : subCash(st, d, new String[]{p[2], p[3]}))
                csv.append(r.getString("billDate")).append(',').append(r.get("orderCount")).append(',')
                        .append(r.get("incomeAmount")).append(',').append(r.get("expenditureAmount")).append('\n');
        } else {
            JSONObject bill = st.find("bills", "driverGetcashId", name);
            if (bill == null) return Reply.status(404);
            csv.append("startLocalTime,endLocalTime,lastTimeRemnantAmount,thisTimeAmount,getAmount\n")
                    .append(bill.get("startLocalTime")).append(',').append(bill.get("endLocalTime")).append(',')
                    .append(bill.get("lastTimeRemnantAmount")).append(',').append(bill.get("thisTimeAmount")).append(',')
                    .append(bill.get("getAmount")).append('\n');
        }
        return Reply.bytes(csv.toString().getBytes(StandardCharsets.UTF_8), "text/csv;charset=UTF-8");
    }

    /** The request's date range as two yyyy-MM-dd days. */
    private static String[] range(JSONObject req) {
        String from = req.optString("serverStartTime"), to = req.optString("serverEndTime");
        if (from.length() < 10 || to.length() < 10) return new String[]{day(-7), day(-1)};
        return new String[]{from.substring(0, 10), to.substring(0, 10)};
    }

    private static List<JSONObject> subCash(State st, JSONObject d, String[] range) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject r : mine(st, "subCash", d)) {
            String date = day(r.getInt("dayOffset"));
            if (date.compareTo(range[0]) >= 0 && date.compareTo(range[1]) <= 0)
                rows.add(new JSONObject().put("billDate", date).put("orderCount", r.getInt("orderCount"))
                        .put("incomeAmount", money(r, "incomeAmount")).put("expenditureAmount", money(r, "expenditureAmount")));
        }
        rows.sort((a, b) -> b.optString("billDate").compareTo(a.optString("billDate")));
        return rows;
    }

    /** Today + offset days in Beijing time, yyyy-MM-dd. */
    private static String day(int offset) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        c.add(Calendar.DATE, offset);
        return f.format(c.getTime());
    }

    private static JSONObject wallet(State st, JSONObject d) throws Exception {
        JSONObject w = st.find("wallets", "driverId", d.getString("driverId"));
        if (w == null) st.list("wallets").put(w = new JSONObject().put("driverId", d.getString("driverId")).put("unFreeMoney", 0));
        return w;
    }

    private static List<JSONObject> mine(State st, String key, JSONObject d) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = st.list(key);
        for (int i = 0; i < all.length(); i++)
            if (all.getJSONObject(i).optString("driverId").equals(d.getString("driverId"))) out.add(all.getJSONObject(i));
        return out;
    }

    private static BigDecimal money(JSONObject o, String field) {
        return new BigDecimal(o.optString(field, "0"));
    }

    /** prefix + one more than the highest number among the ids of key. */
    private static String nextId(State st, String key, String field, String prefix) throws Exception {
        long max = 0;
        JSONArray all = st.list(key);
        for (int i = 0; i < all.length(); i++) {
            String id = all.getJSONObject(i).optString(field).replaceAll("\\D", "");
            if (!id.isEmpty()) max = Math.max(max, Long.parseLong(id));
        }
        return prefix + (max + 1);
    }
}
