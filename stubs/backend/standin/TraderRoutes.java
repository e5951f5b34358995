package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Backend.page;
import static standin.Backend.str;

/**
 * The backend stand-in's merchant and partner back office: a shop's profile, logo and photo slots,
 * passwords, the partner's shops, and the coupons users claimed at a shop.
 */
class TraderRoutes {

    private static final String[] PROFILE = {"nick_name", "description", "cat_name", "openingTime", "servicePhone",
            "province", "city", "address", "lat", "lnt", "phone", "commission"};

    static void register(Backend b) {
        for (String side : new String[]{"Trader", "Agent"}) {
            b.route("/api/" + side + "/editTrader", r -> {
                Map<String, Object> trader = owned(b, r);
                if (trader == null) {
                    return fail(0, "无权操作该商家");
                }
                if (!r.params.containsKey("phone") && !r.params.containsKey("cat_name")) {
                    return ok(profile(trader));
                }
                return save(b, trader, r);
            });
            b.route("/api/" + side + "/rePwd", r -> {
                Map<String, Object> account = b.find(side.equals("Agent") ? "agents" : "traders", "login_name", r.p("login_name"));
                if (account == null) {
                    return fail(0, "账号不存在");
                }
                if (r.p("pwd").length() < 6) {
                    return fail(0, "密码至少6位");
                }
                account.put("pwd", r.p("pwd"));
                return Backend.ok("");
            });
            b.route("/api/" + side + "/getTrader", r -> {
                if (r.params.containsKey("trader_name")) {
                    List<Map<String, Object>> shops = new ArrayList<>();
                    for (Map<String, Object> trader : b.table("traders")) {
                        if (r.p("login_name").equals(trader.get("agent")) && str(trader.get("nick_name")).contains(r.p("trader_name"))
                                && str(trader.get("phone")).contains(r.p("phone"))) {
                            Map<String, Object> shop = new LinkedHashMap<>(trader);
                            shop.remove("pwd");
                            shop.put("cate_name", trader.get("cat_name"));
                            shops.add(shop);
                        }
                    }
                    return ok(shops);
                }
                Map<String, Object> account = b.find(side.equals("Agent") ? "agents" : "traders", "login_name", r.p("login_name"));
                if (account == null) {
                    return fail(0, "账号不存在");
                }
                Map<String, Object> data = new LinkedHashMap<>(account);
                data.remove("pwd");
                return ok(data);
            });
        }
        b.route("/api/Trader/uploadTrader", r -> {
            Map<String, Object> trader = owned(b, r);
            if (trader == null) {
                return fail(0, "无权操作该商家");
            }
            if (r.files.containsKey("logo")) {
                trader.put("logo", b.store(r.p("logo"), r.files.get("logo")));
                Map<String, Object> answer = ok(trader.get("logo"));
                answer.put("msg", "LOGO上传成功");
                return answer;
            }
            if (!r.p("password").isEmpty()) {
                trader.put("pwd", r.p("password"));
            }
            return save(b, trader, r);
        });
        b.route("/api/Trader/uploadPic", r -> {
            Map<String, Object> trader = owned(b, r);
            if (trader == null || r.files.isEmpty()) {
                return fail(0, trader == null ? "无权操作该商家" : "没有收到图片");
            }
            String slot = r.files.keySet().iterator().next();
            if (!slot.matches("pic[1-8]")) {
                return fail(0, "最多上传8张图片");
            }
            trader.put(slot, b.store(r.p(slot), r.files.get(slot)));
            Map<String, Object> answer = ok(trader.get(slot));
            answer.put("msg", "上传成功");
            return answer;
        });
        b.route("/api/Trader/delPic", r -> {
            Map<String, Object> trader = owned(b, r);
            if (trader == null) {
                return fail(0, "无权操作该商家");
            }
            for (int i = 1; i <= 8; i++) {
                if (r.params.containsKey("pic" + i)) {
                    trader.put("pic" + i, "");
                    return Backend.ok("");
                }
            }
            return fail(0, "请选择要删除的图片");
        });
        b.route("/api/Agent/addTrader", r -> {
            if (b.find("agents", "login_name", r.p("login_name")) == null) {
                return fail(0, "合伙人账号不存在");
            }
            String taken = taken(b, null, r.p("trader_name"), r.p("phone"));
            if (taken != null) {
                return fail(0, taken);
            }
            if (r.p("trader_name").isEmpty() || !r.p("phone").matches("1\\d{10}")) {
                return fail(0, "请填写商家名称和正确的手机号");
            }
            Map<String, Object> trader = new LinkedHashMap<>();
            trader.put("id", String.valueOf(500 + b.table("traders").size() + 1));
            trader.put("login_name", r.p("phone"));
            trader.put("pwd", r.p("phone").substring(5));
            trader.put("agent", r.p("login_name"));
            trader.put("nick_name", r.p("trader_name"));
            trader.put("phone", r.p("phone"));
            trader.put("cat_name", r.p("cat_name"));
            trader.put("hot", "0");
            for (int i = 1; i <= 8; i++) {
                trader.put("pic" + i, "");
            }
            b.table("traders").add(trader);
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", "添加成功，商家账号为手机号，初始密码为手机号后6位");
            return answer;
        });
        b.route("/api/Trader/couponList", r -> {
            Map<String, Object> trader = b.find("traders", "login_name", r.p("login_name"));
            if (trader == null) {
                return fail(0, "账号不存在");
            }
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (Map<String, Object> coupon : b.table("claimed_coupons")) {
                if (trader.get("id").equals(coupon.get("trader_id")) && r.p("consume").equals(coupon.get("consume"))) {
                    coupons.add(coupon);
                }
            }
            List<Map<String, Object>> list = page(coupons, r.i("p", 1), r.i("pageSize", 20));
            return list.isEmpty() ? fail(0, "暂无优惠券") : ok(list);
        });
    }

    /** The shop the request names by id, when login_name is the shop itself or its partner. */
    private static Map<String, Object> owned(Backend b, Backend.Req r) {
        Map<String, Object> trader = b.find("traders", "id", r.p("id"));
        if (trader == null) {
            return null;
        }
        String login = r.p("login_name");
        return login.equals(trader.get("login_name")) || login.equals(trader.get("agent")) ? trader : null;
    }

    /** Why another shop already has this name or phone, or null. */
    private static String taken(Backend b, Map<String, Object> self, String name, String phone) {
        for (Map<String, Object> other : b.table("traders")) {
            if (other == self) {
                continue;
            }
            if (!name.isEmpty() && name.equals(other.get("nick_name"))) {
                return "商家名称已存在";
            }
            if (!phone.isEmpty() && phone.equals(other.get("phone"))) {
                return "手机号已被使用";
            }
        }
        return null;
    }

    /** Changes only the fields the request sends with a value. */
    private static Map<String, Object> save(Backend b, Map<String, Object> trader, Backend.Req r) {
        String taken = taken(b, trader, r.p("nick_name"), r.p("phone"));
        if (taken != null) {
            return fail(0, taken);
        }
        for (String field : PROFILE) {
            if (!r.p(field).isEmpty()) {
                trader.put(field, field.equals("commission") ? r.p(field).replace("%", "") : r.p(field));
            }
        }
        Map<String, Object> answer = Backend.ok("");
        answer.put("msg", "保存成功");
        return answer;
    }

    private static Map<String, Object> profile(Map<String, Object> trader) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : new String[]{"login_name", "nick_name", "description", "cate_name", "province", "city", "address",
                "avatar", "logo", "openingTime", "servicePhone", "pic1", "pic2", "pic3", "pic4", "pic5", "pic6", "pic7", "pic8"}) {
            data.put(field, trader.get(field.equals("cate_name") ? "cat_name" : field));
        }
        return data;
    }
}
