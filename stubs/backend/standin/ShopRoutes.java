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
 * The backend stand-in's goods endpoints: search, lists, details, coupon links and the goods a
 * user looked at, answered from the goods of its data file.
 */
class ShopRoutes {

    static void register(Backend b) {
        b.route("/api/App/hottagList", r -> ok(b.table("hot_tags")));
        b.route("/api/Datk/getCate", r -> ok(b.table("tb_cates")));
        b.route("/api/Datk/getAllGoods", r -> {
            List<Map<String, Object>> found = page(sorted(matching(b.table("goods"), "title", r.p("search")), r.p("order")),
                    r.i("page", 1), r.i("pageSize", 16));
            if (found.isEmpty()) {
                return fail(0, "没有找到相关商品");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (Map<String, Object> goods : found) {
                data.put(str(goods.get("id")), searchBean(goods));
            }
            data.put("detail", found.size());
            return ok(data);
        });
        b.route("/api/Datk/goods_save", r -> {
            Map<String, Object> bean = b.gson.fromJson(r.p("goods"), Map.class);
            Map<String, Object> goods = bean == null ? null : b.find("goods", "id", str(bean.get("id")));
            if (goods == null) {
                return fail(0, "商品不存在");
            }
            b.table("viewed").removeIf(v -> r.p("phone").equals(v.get("phone")) && goods.get("id").equals(v.get("id")));
            Map<String, Object> viewed = new LinkedHashMap<>();
            viewed.put("phone", r.p("phone"));
            viewed.put("id", goods.get("id"));
            b.table("viewed").add(0, viewed);
            return ok("");
        });
        b.route("/api/Datk/getUserHistory", r -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> viewed : b.table("viewed")) {
                if (r.p("phone").equals(viewed.get("phone"))) {
                    Map<String, Object> goods = b.find("goods", "id", str(viewed.get("id")));
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("goods_id", goods.get("id"));
                    bean.put("goodsid", goods.get("goodsid"));
                    bean.put("d_title", goods.get("title"));
                    bean.put("pic", goods.get("pic"));
                    bean.put("yuanjia", goods.get("yuanjia"));
                    bean.put("jiage", goods.get("jiage"));
                    bean.put("quan_jine", goods.get("quan_jine"));
                    bean.put("xiaoliang", goods.get("xiaoliang"));
                    bean.put("istmall", goods.get("istmall"));
                    data.add(bean);
                }
            }
            return ok(data);
        });
        b.route("/api/Datk/getGoodsDetail", r -> {
            Map<String, Object> goods = b.find("goods", "id", r.p("gid"));
            if (goods == null) {
                return fail(0, "商品不存在");
            }
            Map<String, Object> data = listBean(goods);
            data.put("GoodsID", goods.get("goodsid"));
            data.put("Title", goods.get("title"));
            data.put("Pic_all", goods.get("pics"));
            data.put("Price", goods.get("jiage"));
            data.put("Quan_time", goods.get("quan_time"));
            data.put("Introduce", goods.get("introduce"));
            data.put("Detail", goods.get("detail"));
            data.put("Dh_sm", goods.get("dh_sm"));
            data.put("Dh_ts", goods.get("dh_ts"));
            data.put("Yedh", 0);
            data.put("Yedh_price", "");
            return ok(data);
        });
        b.route("/api/Datk/tuijGoods", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> goods : page(sorted(b.table("goods"), "popular"), 1, 6)) {
                list.add(listBean(goods));
            }
            Map<String, Object> answer = ok("");
            answer.put("list", list);
            return answer;
        });
        b.route("/api/Datk/getQuanLink", r -> {
            Map<String, Object> goods = b.find("goods", "id", r.p("gid"));
            if (goods == null) {
                goods = b.find("goods", "goodsid", r.p("gid"));
            }
            if (goods != null && b.find("users", "phone", r.p("phone")) != null) {
                Map<String, Object> taken = new LinkedHashMap<>();
                taken.put("phone", r.p("phone"));
                taken.put("title", goods.get("title"));
                taken.put("quan_jine", goods.get("quan_jine"));
                taken.put("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                b.table("tb_coupons").add(0, taken);
            }
            return goods == null ? fail(0, "该商品没有优惠券") : ok(url(goods));
        });
        b.route("/api/Datk/getGoods", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> goods : matching(b.table("goods"), "title", r.p("search"))) {
                if (r.p("type").isEmpty() || r.p("type").equals(goods.get("istmall"))) {
                    list.add(listBean(goods));
                }
            }
            for (Map<String, Object> goods : r.p("type").isEmpty() ? matching(b.table("jd_goods"), "skuName", r.p("search")) : new ArrayList<Map<String, Object>>()) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("ID", "");
                bean.put("SkuId", goods.get("skuId"));
                bean.put("D_title", goods.get("skuName"));
                bean.put("Pic", goods.get("picUrl"));
                bean.put("IsTmall", "jd".equals(goods.get("platform")) ? "3" : "4");
                bean.put("Org_Price", goods.get("wlPrice"));
                bean.put("Quan_price", goods.get("discount"));
                bean.put("Sales_num", goods.get("sales"));
                bean.put("renqi", 0);
                list.add(bean);
            }
            return goodsList(sorted(list, r.p("order")), r.i("page", 1), r.i("page_size", 14));
        });
        b.route("/api/Datk/getCateGoods", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> goods : b.table("goods")) {
                if (r.p("cate_id").equals(goods.get("cate_id"))) {
                    list.add(listBean(goods));
                }
            }
            return goodsList(sorted(list, r.p("order")), r.i("page", 1), r.i("page_size", 14));
        });
        for (String platform : new String[]{"Jdk", "Pinduoduo"}) {
            String code = platform.equals("Jdk") ? "jd" : "pdd";
            b.route("/api/" + platform + "/getGoodsDetail", r -> {
                Map<String, Object> goods = b.find("jd_goods", "skuId", r.p("gid"));
                return goods == null || !code.equals(goods.get("platform")) ? fail(0, "商品不存在") : ok(goods);
            });
            b.route("/api/" + platform + "/getQuanLink", r -> {
                Map<String, Object> goods = b.find("jd_goods", "skuId", r.p("gid"));
                return goods == null || !code.equals(goods.get("platform")) ? fail(0, "该商品没有优惠券") : ok(url(goods));
            });
            b.route("/api/" + platform + "/getCateGoods", r -> {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> goods : b.table("jd_goods")) {
                    if (code.equals(goods.get("platform")) && (r.p("cate_id").isEmpty() || r.p("cate_id").equals(goods.get("cate_id")))) {
                        list.add(goods);
                    }
                }
                return jdList(sorted(list, r.p("order")), r.i("page", 1), r.i("page_size", 14));
            });
            b.route("/api/" + platform + "/getGoods", r -> {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> goods : matching(b.table("jd_goods"), "skuName", r.p("search"))) {
                    if (code.equals(goods.get("platform"))) {
                        list.add(goods);
                    }
                }
                return jdList(sorted(list, r.p("order")), r.i("page", 1), r.i("page_size", 14));
            });
        }
    }

    private static Map<String, Object> url(Map<String, Object> goods) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", goods.get("quan_url"));
        return data;
    }

    /** The rows whose field holds every word of the search; an empty search keeps them all. */
    static List<Map<String, Object>> matching(List<Map<String, Object>> rows, String field, String search) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            boolean all = true;
            for (String word : search.trim().split("\\s+")) {
                all &= str(row.get(field)).contains(word);
            }
            if (all) {
                found.add(row);
            }
        }
        return found;
    }

    private static double number(Object value) {
        try {
            return Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** popular, sales, price1 (cheapest first), price2, offer (largest coupon first) or offer2. */
    static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, String order) {
        String[] keys;
        boolean ascending = order.equals("price1") || order.equals("offer2");
        if (order.equals("sales")) {
            keys = new String[]{"xiaoliang", "Sales_num", "sales"};
        } else if (order.startsWith("price")) {
            keys = new String[]{"jiage", "Org_Price", "wlPrice"};
        } else if (order.startsWith("offer")) {
            keys = new String[]{"quan_jine", "Quan_price", "discount"};
        } else {
            keys = new String[]{"renqi", "sales"};
        }
        String key = keys[0];
        for (String candidate : keys) {
            if (!rows.isEmpty() && rows.get(0).containsKey(candidate)) {
                key = candidate;
                break;
            }
        }
        String field = key;
        Comparator<Map<String, Object>> by = Comparator.comparingDouble(row -> number(row.get(field)));
        List<Map<String, Object>> copy = new ArrayList<>(rows);
        copy.sort(ascending ? by : by.reversed());
        return copy;
    }

    private static Map<String, Object> goodsList(List<Map<String, Object>> rows, int page, int size) {
        List<Map<String, Object>> list = page(rows, page, size);
        if (list.isEmpty()) {
            return fail(4009, "没有更多商品了");
        }
        Map<String, Object> answer = ok("");
        answer.put("list", list);
        return answer;
    }

    private static Map<String, Object> jdList(List<Map<String, Object>> rows, int page, int size) {
        List<Map<String, Object>> list = page(rows, page, size);
        return list.isEmpty() ? fail(4009, "没有更多商品了") : ok(list);
    }

    private static Map<String, Object> listBean(Map<String, Object> goods) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("ID", goods.get("id"));
        bean.put("SkuId", "");
        bean.put("D_title", goods.get("title"));
        bean.put("Pic", goods.get("pic"));
        bean.put("IsTmall", goods.get("istmall"));
        bean.put("Org_Price", goods.get("yuanjia"));
        bean.put("Quan_price", goods.get("quan_jine"));
        bean.put("Sales_num", goods.get("xiaoliang"));
        bean.put("renqi", goods.get("renqi"));
        return bean;
    }

    private static Map<String, Object> searchBean(Map<String, Object> goods) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", goods.get("id"));
        bean.put("goodsid", goods.get("goodsid"));
        bean.put("D_title", goods.get("title"));
        bean.put("pic", goods.get("pic"));
        bean.put("Pic_all", goods.get("pics"));
        bean.put("jiage", goods.get("jiage"));
        bean.put("yuanjia", goods.get("yuanjia"));
        bean.put("quan_jine", goods.get("quan_jine"));
        bean.put("istmall", goods.get("istmall"));
        bean.put("xiaoliang", goods.get("xiaoliang"));
        bean.put("updatetime", goods.get("quan_time"));
        bean.put("quan_end", goods.get("quan_time"));
        bean.put("quan_url", goods.get("quan_url"));
        bean.put("dh_sm", goods.get("dh_sm"));
        bean.put("dh_ts", goods.get("dh_ts"));
        return bean;
    }
}
