// Part of the backend replacement: the personal center's services (cars, evaluations, distribution,
// days off, avatar, language, app version).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Seed (seed-me.json): carCats [{carCatId, catTitle, desc}], carBrands [{carBrandId, carBrandCode,
 * carBrandName}], carTypes [{carTypeId, carTypeTitle, carBrandId, carCatId}], carColors [names],
 * driverCars [{driverCarId, driverId, carBrandId, carCatId, carTypeId, carDesc, plateNum, carTypeColor,
 * carImgUrl}], evaluations [{driverId, evalScore 1 good / 2 medium / 3 bad, detail, evalTime}],
 * distributionLinks [{driverId, link, mainTitle, subTitle, iconUrl}], distributionReward {rewardDesp},
 * distributionOrders [{driverId, orderId, orderStatus 1 booked / 2 finished / 0 cancelled, orderName,
 * orderType, orderAmount, orderSettlementAmount, orderDateTime, orderCompleteTime, orderCancelTime}],
 * holidayConfigs [{driverId, dayOfWeekList 1-7, dayOfMonthList 1-31}], appVersions [{osType, version,
 * versionSeq, upgradeType, downloadUrl, verDesc, introduceUrl}].
 */
public class MeArea implements Area {
    @Override
    public void register(Backend b) {
        b.service("driver_queryDriverCars", this::queryCars);
        b.service("driver_cudCarInfo", this::cudCar);
        b.service("driver_queryCarcatBrandList", (req, st) -> {
            st.driver(req);
            return Backend.ok(new JSONObject().put("carcatList", st.list("carCats"))
                    .put("carBrandList", st.list("carBrands")).put("carTypeList", st.list("carTypes")));
        });
        b.service("car_carCatColors", (req, st) -> {
            st.driver(req);
            return Backend.ok(new JSONObject().put("colorList", st.list("carColors")));
        });
        b.service("driverEvaluate_queryDriverEvaluateList", this::evaluations);
        b.service("driverEvaluate_queryDriverEvaluateCount", this::evaluationCount);
        b.service("distribution_queryLinkListAndReward", this::distribution);
        b.service("distributionorder_queryPerformance", this::performance);
        b.service("driver_queryDriverHolidayConfig", (req, st) -> {
            JSONObject c = holiday(st.driver(req), st);
            return Backend.ok(new JSONObject().put("dayOfWeekList", c.getJSONArray("dayOfWeekList"))
                    .put("dayOfMonthList", c.getJSONArray("dayOfMonthList")));
        });
        b.service("driver_updateDriverHolidayConfig", this::updateHoliday);
        b.service("driver_updatefacepic", this::updateFacePic);
        b.service("driver_updatelanguage", (req, st) -> {
            JSONObject d = st.driver(req);
            if (!req.has("language")) return Backend.ok(new JSONObject().put("userMsg", "Language unchanged"));
            int lang = req.getInt("language");
            if (lang < 0 || lang > 3) return Backend.fail("Unknown language");
            d.put("language", String.valueOf(lang));
            return Backend.ok(new JSONObject().put("userMsg", "Language changed"));
        });
        b.service("common_queryversion", this::version);
        // an app version's download: a file of this folder (driver.apk, a placeholder package)
        b.route("/download/*", (req, st) -> Reply.bytes(Files.readAllBytes(Paths.get(System.getProperty("backend.dir", "stubs/server/backend"),
                req.path.substring("/download/".length()))), "application/vnd.android.package-archive"));
    }

    /** The records of list key whose driverId is the driver's. */
    private static List<JSONObject> mine(State st, String key, JSONObject driver) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = st.list(key);
        for (int i = 0; i < a.length(); i++)
            if (driver.getString("driverId").equals(a.getJSONObject(i).optString("driverId"))) out.add(a.getJSONObject(i));
        return out;
    }

    private String queryCars(JSONObject req, State st) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : mine(st, "driverCars", st.driver(req))) {
            JSONObject brand = st.find("carBrands", "carBrandId", c.opt("carBrandId"));
            JSONObject cat = st.find("carCats", "carCatId", c.opt("carCatId"));
            out.put(new JSONObject().put("driverCarId", c.getString("driverCarId"))
                    .put("carBrand", brand == null ? "" : brand.optString("carBrandName"))
                    .put("carTitle", cat == null ? "" : cat.optString("catTitle"))
                    .put("carDesc", c.optString("carDesc")).put("plateNum", c.optString("plateNum"))
                    .put("carTypeColor", c.optString("carTypeColor")).put("carImgUrl", c.optString("carImgUrl")));
        }
        return Backend.ok(new JSONObject().put("driverCarList", out));
    }

    /** Adds a car (no driverCarId), deletes one (driverCarId only) or edits one (driverCarId and fields). */
    private String cudCar(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        String id = req.optString("driverCarId");
        JSONObject car = null;
        if (!id.isEmpty()) {
            for (JSONObject c : mine(st, "driverCars", d)) if (id.equals(c.optString("driverCarId"))) car = c;
            if (car == null) return Backend.fail("No such car");
            if (!req.has("carBrandId")) {
                JSONArray all = st.list("driverCars");
                for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i) == car) all.remove(i);
                return Backend.ok(new JSONObject().put("userMsg", "Car deleted"));
            }
        }
        JSONObject type = st.find("carTypes", "carTypeId", req.optLong("carTypeId"));
        if (st.find("carBrands", "carBrandId", req.optString("carBrandId")) == null || type == null
                || !type.get("carBrandId").toString().equals(req.optString("carBrandId")))
            return Backend.fail("Please choose the brand and model again");
        if (!type.get("carCatId").toString().equals(req.optString("carCatId"))) return Backend.fail("The rank does not fit the model");
        if (req.optString("plateNum").trim().isEmpty()) return Backend.fail("Please enter the plate number");
        if (req.optString("carTypeColor").isEmpty()) return Backend.fail("Please choose a colour");
        if (car == null) {
            long next = 5001;
            JSONArray all = st.list("driverCars");
            for (int i = 0; i < all.length(); i++) next = Math.max(next, all.getJSONObject(i).optLong("driverCarId") + 1);
            car = new JSONObject().put("driverCarId", String.valueOf(next)).put("driverId", d.getString("driverId"));
            st.list("driverCars").put(car);
        }
        String img = req.optString("carImgUrl");
        car.put("carBrandId", req.getString("carBrandId")).put("carCatId", req.getString("carCatId"))
                .put("carTypeId", req.getLong("carTypeId")).put("carDesc", req.optString("carDesc", type.optString("carTypeTitle")))
                .put("plateNum", req.getString("plateNum").trim()).put("carTypeColor", req.getString("carTypeColor"))
                .put("carImgUrl", img.isEmpty() || img.startsWith("http") ? img : st.base + "/image/files/" + img);
        return Backend.ok(new JSONObject().put("userMsg", id.isEmpty() ? "Car added" : "Car saved"));
    }

    /** Newest first; evalResultType 0 = all, else the score (1 good, 2 medium, 3 bad); currentPage from 1. */
    private String evaluations(JSONObject req, State st) throws Exception {
        int type = req.optInt("evalResultType"), rows = req.optInt("rowCount", 10), page = Math.max(1, req.optInt("currentPage", 1));
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject e : mine(st, "evaluations", st.driver(req)))
            if (type == 0 || e.optInt("evalScore") == type) all.add(e);
        all.sort((a, b) -> b.optString("evalTime").compareTo(a.optString("evalTime")));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * rows; i < Math.min(all.size(), page * rows); i++)
            out.put(new JSONObject().put("detail", all.get(i).optString("detail"))
                    .put("evalScore", all.get(i).optInt("evalScore")).put("evalTime", all.get(i).optString("evalTime")));
        return Backend.ok(new JSONObject().put("driverEvaluateVoList", out));
    }

    private String evaluationCount(JSONObject req, State st) throws Exception {
        int[] n = new int[4];
        for (JSONObject e : mine(st, "evaluations", st.driver(req))) n[Math.max(0, Math.min(3, e.optInt("evalScore")))]++;
        return Backend.ok(new JSONObject().put("driverEvaluateVo", new JSONObject()
                .put("goodScoreCount", n[1]).put("mediumScoreCount", n[2]).put("badScoreCount", n[3])));
    }

    private String distribution(JSONObject req, State st) throws Exception {
        JSONArray links = new JSONArray();
        for (JSONObject l : mine(st, "distributionLinks", st.driver(req))) {
            JSONObject o = new JSONObject(l.toString());
            o.remove("driverId");
            links.put(o);
        }
        JSONObject reward = st.data.optJSONObject("distributionReward");
        return Backend.ok(new JSONObject().put("linkList", links).put("reward", reward == null ? new JSONObject() : reward));
    }

    /** The driver's distribution orders of one status, newest first; "up" with flagId = the page after that order. */
    private String performance(JSONObject req, State st) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject o : mine(st, "distributionOrders", st.driver(req)))
            if (!req.has("orderStatus") || o.optInt("orderStatus") == req.getInt("orderStatus")) all.add(o);
        all.sort((a, b) -> b.optString("orderDateTime").compareTo(a.optString("orderDateTime")));
        int from = 0;
        String flag = req.optString("flagId");
        if ("up".equals(req.optString("rollDirection")) && !flag.isEmpty())
            for (int i = 0; i < all.size(); i++) if (flag.equals(all.get(i).optString("orderId"))) from = i + 1;
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(all.size(), from + req.optInt("rowCount", 10)); i++) {
            JSONObject o = new JSONObject(all.get(i).toString());
            o.remove("driverId");
            o.remove("orderStatus");
            out.put(o);
        }
        return Backend.ok(new JSONObject().put("distributionOrderVos", out));
    }

    /** The driver's days-off record, made empty when there is none. */
    private static JSONObject holiday(JSONObject driver, State st) throws Exception {
        JSONObject c = st.find("holidayConfigs", "driverId", driver.getString("driverId"));
        if (c == null) {
            c = new JSONObject().put("driverId", driver.getString("driverId"))
                    .put("dayOfWeekList", new JSONArray()).put("dayOfMonthList", new JSONArray());
            st.list("holidayConfigs").put(c);
        }
        return c;
    }

    /** A list left out of the request stays as it was; days out of range are refused. */
    private String updateHoliday(JSONObject req, State st) throws Exception {
        JSONObject c = holiday(st.driver(req), st);
        String[] keys = {"dayOfWeekList", "dayOfMonthList"};
        int[] max = {7, 31};
        for (int k = 0; k < 2; k++) {
            JSONArray days = req.optJSONArray(keys[k]);
            for (int i = 0; days != null && i < days.length(); i++)
                if (days.getInt(i) < 1 || days.getInt(i) > max[k]) return Backend.fail("Invalid day " + days.get(i));
        }
        for (String k : keys) {
            JSONArray days = req.optJSONArray(k);
            if (days == null) continue;
            List<Integer> sorted = new ArrayList<>();
            for (int i = 0; i < days.length(); i++) if (!sorted.contains(days.getInt(i))) sorted.add(days.getInt(i));
            Collections.sort(sorted);
            c.put(k, new JSONArray(sorted));
        }
        return Backend.ok(new JSONObject().put("userMsg", "Days off saved"));
    }

    /** imagePath must be a file the upload host holds. */
    private String updateFacePic(JSONObject req, State st) throws Exception {
        JSONObject d = st.driver(req);
        String path = req.optString("imagePath");
        if (!st.files.containsKey(path)) return Backend.fail("The image was not uploaded");
        d.put("photoUrl", path).put("photoBigUrl", path);
        return Backend.ok(new JSONObject().put("userMsg", "Avatar changed"));
    }

    /** The newest version for the request's osType (Android = 1 when not sent). */
    private String version(JSONObject req, State st) throws Exception {
        JSONObject best = null;
        JSONArray a = st.list("appVersions");
        for (int i = 0; i < a.length(); i++) {
            JSONObject v = a.getJSONObject(i);
            if (v.optInt("osType", 1) == req.optInt("osType", 1) && (best == null || v.optInt("versionSeq") > best.optInt("versionSeq")))
                best = v;
        }
        if (best == null) return Backend.fail("No version published");
        return Backend.ok(new JSONObject().put("appversion", best));
    }
}
