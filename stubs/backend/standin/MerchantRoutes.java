package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Backend.page;
import static standin.Backend.str;

/**
 * The backend stand-in's merchants near the user: categories, lists, details, coupons, and the
 * geocoder that turns a region into coordinates, answered from its merchant and region data.
 */
class MerchantRoutes {

    static void register(Backend b) {
        b.route("/api/Trader/getCate", r -> ok(b.table("trader_cates")));
        java.util.function.Function<Backend.Req, Object> listTrader = r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> trader : ShopRoutes.matching(b.table("traders"), "nick_name", r.p("search"))) {
                if (r.p("cat_name").isEmpty() || r.p("cat_name").equals(trader.get("cat_name"))) {
                    found.add(listed(trader, r));
                }
            }
            Comparator<Map<String, Object>> order;
            if (r.p("type").equals("near")) {
                order = Comparator.comparingDouble(t -> (Double) t.get("km"));
            } else if (r.p("type").equals("coupon")) {
                order = Comparator.comparing(t -> str(t.get("coupon_id")).isEmpty());
            } else {
                order = Comparator.comparingDouble(t -> -Double.parseDouble(str(t.get("hot"))));
            }
            found.sort(order);
            List<Map<String, Object>> list = page(found, r.i("p", 1), r.i("pageSize", 10));
            return list.isEmpty() ? fail(0, "没有更多商家了") : ok(list);
        };
        b.route("/api/User/listTrader", listTrader);
        b.route("/api/User/hotTrader", listTrader);
        b.route("/api/User/getTrader", r -> {
            Map<String, Object> trader = b.find("traders", "id", r.p("id"));
            return trader == null ? fail(0, "商家不存在") : ok(listed(trader, r));
        });
        b.route("/api/User/getCoupon", r -> {
            Map<String, Object> trader = b.find("traders", "id", r.p("trader_id"));
            if (b.find("users", "phone", r.p("phone")) == null) {
                return fail(3, "用户信息错误");
            }
            if (trader == null || str(trader.get("coupon_id")).isEmpty()) {
                return fail(0, "该商家暂无优惠券");
            }
            for (Map<String, Object> claimed : b.table("claimed_coupons")) {
                if (r.p("phone").equals(claimed.get("phone")) && trader.get("id").equals(claimed.get("trader_id"))) {
                    return fail(0, "您已经领取过该优惠券了");
                }
            }
            Map<String, Object> claimed = new LinkedHashMap<>();
            claimed.put("phone", r.p("phone"));
            claimed.put("trader_id", trader.get("id"));
            claimed.put("number", String.valueOf(100000 + b.random.nextInt(900000)));
            claimed.put("price", trader.get("coupon_price"));
            claimed.put("consume", "0");
            claimed.put("consume_time", "");
            claimed.put("valid_time", trader.get("coupon_valid_time"));
            b.table("claimed_coupons").add(claimed);
            Map<String, Object> answer = ok(claimed);
            answer.put("msg", "领取成功，券码" + claimed.get("number"));
            return answer;
        });
        // Unlike the map service's real geocoder, which resolves free-text addresses, this stub
        // finds an address only when it exactly equals a key in its regions record, and then
        // answers with nothing but the status and the lng and lat taken from that entry's
        // two-element list.
        b.route("apis.map.qq.com/ws/geocoder/v1/", r -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            Object place = b.record("regions").get(r.p("address"));
            if (place == null) {
                answer.put("status", 347);
                answer.put("message", "查询无结果");
                return answer;
            }
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("lng", ((List<?>) place).get(0));
            location.put("lat", ((List<?>) place).get(1));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("location", location);
            answer.put("status", 0);
            answer.put("result", result);
            return answer;
        });
    }

    /** The merchant with its distance from the caller's lnt/lat, as "350m" or "2.4km". */
    private static Map<String, Object> listed(Map<String, Object> trader, Backend.Req r) {
        Map<String, Object> row = new LinkedHashMap<>(trader);
        row.remove("pwd");
        List<Object> pics = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            if (!str(row.remove("pic" + i)).isEmpty()) {
                pics.add(trader.get("pic" + i));
            }
        }
        row.put("pic", pics);
        double km = distance(number(r.p("lat")), number(r.p("lnt")), number(str(trader.get("lat"))), number(str(trader.get("lnt"))));
        row.put("km", km);
        row.put("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
        return row;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in kilometres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
