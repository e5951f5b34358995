package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Backend.page;
import static standin.Backend.str;

/**
 * The backend stand-in's money: the balances of merchants and partners, payout accounts,
 * withdrawals and their review, income and order records, and order rebates. Balances move for
 * real: a withdrawal moves money from effective to auditing, a review to settlement or back.
 */
class MoneyRoutes {

    static void register(Backend b) {
        for (String side : new String[]{"Trader", "Agent"}) {
            String table = side.equals("Agent") ? "agents" : "traders";
            b.route("/api/" + side + "/getCommission", r -> {
                Map<String, Object> account = b.find(table, "login_name", r.p("login_name"));
                return account == null ? fail(0, "账号不存在") : ok(balance(account));
            });
            b.route("/api/" + side + "/submitSettle", r -> {
                Map<String, Object> account = b.find(table, "login_name", r.p("login_name"));
                if (account == null) {
                    return fail(0, "账号不存在");
                }
                double bill = number(r.p("bill"));
                if (bill <= 0) {
                    return fail(0, "请输入提现金额");
                }
                if (bill > number(account.get("effective"))) {
                    return fail(0, "可提现余额不足");
                }
                Map<String, Object> payee = null;
                for (Map<String, Object> row : b.table("settle_accounts")) {
                    if (r.p("login_name").equals(row.get("login")) && r.p("type").equals(row.get("type"))) {
                        payee = row;
                    }
                }
                if (payee == null) {
                    return fail(0, "请先添加提现账户");
                }
                add(account, "effective", -bill);
                add(account, "auditing", bill);
                Map<String, Object> withdrawal = new LinkedHashMap<>();
                withdrawal.put("rec_id", "w" + (b.table("withdrawals").size() + 1));
                withdrawal.put("login", r.p("login_name"));
                withdrawal.put("type", r.p("type"));
                withdrawal.put("account", payee.get("account"));
                withdrawal.put("realname", payee.get("realname"));
                withdrawal.put("bill", String.format("%.2f", bill));
                withdrawal.put("status", "0");
                withdrawal.put("create_time", now("yyyy-MM-dd HH:mm"));
                withdrawal.put("audit_remark", "");
                b.table("withdrawals").add(0, withdrawal);
                Map<String, Object> answer = Backend.ok("");
                answer.put("msg", "提现申请已提交，等待审核");
                return answer;
            });
            b.route("/api/" + side + "/getWithdraw", r -> {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> row : b.table("withdrawals")) {
                    if (r.p("login_name").equals(row.get("login"))) {
                        mine.add(row);
                    }
                }
                return ok(page(mine, r.i("p", 1), r.i("pageSize", 20)));
            });
            b.route("/api/" + side + "/setSettleInfo", r -> {
                if (r.p("account").isEmpty() || r.p("realname").isEmpty()) {
                    return fail(0, "请填写账号和姓名");
                }
                b.table("settle_accounts").removeIf(row -> r.p("login_name").equals(row.get("login")) && r.p("type").equals(row.get("type")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(b.table("settle_accounts").size() + 1));
                row.put("login", r.p("login_name"));
                row.put("type", r.p("type"));
                row.put("account", r.p("account"));
                row.put("realname", r.p("realname"));
                row.put("bank", r.p("bank"));
                b.table("settle_accounts").add(row);
                Map<String, Object> answer = Backend.ok("");
                answer.put("msg", "保存成功");
                return answer;
            });
            b.route("/api/" + side + "/getSettleInfo", r -> {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> row : b.table("settle_accounts")) {
                    if (r.p("login_name").equals(row.get("login"))) {
                        mine.add(row);
                    }
                }
                return ok(mine);
            });
            b.route("/api/" + side + "/getDtkOrder", r -> {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> row : b.table("tb_orders")) {
                    if (r.p("login_name").equals(row.get("login")) && (r.p("type").isEmpty() || r.p("type").equals(row.get("jies")))) {
                        mine.add(row);
                    }
                }
                List<Map<String, Object>> list = page(mine, r.i("p", 1), r.i("pageSize", 20));
                return list.isEmpty() ? fail(0, "暂无订单") : ok(list);
            });
            b.route("/api/" + side + "/get" + side + "Info", r -> earnings(b, r.p("login_name")));
        }
        b.route("/api/Agent/getTraderSettleInfo", r -> {
            List<Map<String, Object>> pending = new ArrayList<>();
            for (Map<String, Object> row : b.table("withdrawals")) {
                Map<String, Object> trader = b.find("traders", "login_name", str(row.get("login")));
                if (trader != null && r.p("login_name").equals(trader.get("agent"))) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", row.get("rec_id"));
                    bean.put("rec_id", row.get("rec_id"));
                    bean.put("trader_name", trader.get("login_name"));
                    bean.put("trader_nickname", trader.get("nick_name"));
                    bean.put("bill", row.get("bill"));
                    bean.put("to_account", row.get("account"));
                    bean.put("to_realname", row.get("realname"));
                    bean.put("create_time", row.get("create_time"));
                    bean.put("audit_remark", row.get("audit_remark"));
                    bean.put("status", row.get("status"));
                    pending.add(bean);
                }
            }
            return ok(pending);
        });
        b.route("/api/Agent/auditTraderSettle", r -> {
            Map<String, Object> row = b.find("withdrawals", "rec_id", r.p("rec_id"));
            Map<String, Object> trader = row == null ? null : b.find("traders", "login_name", str(row.get("login")));
            if (trader == null || !r.p("login_name").equals(trader.get("agent"))) {
                return fail(0, "提现申请不存在");
            }
            if (!"0".equals(row.get("status"))) {
                return fail(0, "该申请已审核");
            }
            if (!r.p("status").equals("1") && !r.p("status").equals("3")) {
                return fail(0, "审核状态不正确");
            }
            if (r.p("status").equals("3") && r.p("audit_remark").isEmpty()) {
                return fail(0, "请填写拒绝原因");
            }
            double bill = number(row.get("bill"));
            add(trader, "auditing", -bill);
            add(trader, r.p("status").equals("1") ? "settlement" : "effective", bill);
            row.put("status", r.p("status"));
            row.put("audit_remark", r.p("audit_remark"));
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", r.p("status").equals("1") ? "已通过" : "已拒绝");
            return answer;
        });
        for (String[] log : new String[][]{{"rank_join_log", "join"}, {"rank_oem_log", "oem"}, {"rank_line_recharge_log", "line"}}) {
            b.route("/api/Agent/" + log[0], r -> {
                Map<String, Object> caller = b.find("agents", "login_name", r.p("login_name"));
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> row : b.table("income")) {
                    String day = str(row.get("time")).substring(0, 10);
                    if (r.p("login_name").equals(row.get("agent")) && log[1].equals(row.get("kind"))
                            && (r.p("start").isEmpty() || day.compareTo(r.p("start")) >= 0)
                            && (r.p("end").isEmpty() || day.compareTo(r.p("end")) <= 0)
                            && (str(row.get("login_name")) + row.get("link_man")).contains(r.p("keyword"))) {
                        Map<String, Object> mine = new LinkedHashMap<>(row);
                        if (caller == null || !str(caller.get("id")).equals(str(row.get("rank1_agent_id")))) {
                            mine.put("rank1_agent_id", "");
                        }
                        found.add(mine);
                    }
                }
                return ok(page(found, r.i("page", 1), r.i("pageSize", 16)));
            });
        }
        b.route("/api/Agent/RankFxOrder", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : b.table("fx_orders")) {
                if (r.p("login_name").equals(row.get("login")) && (r.p("status").equals("3") || r.p("status").equals(row.get("status")))) {
                    found.add(row);
                }
            }
            return ok(page(found, r.i("page", 1), r.i("pageSize", 16)));
        });
        b.route("/api/Agent/line_recharge_log", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : b.table("line_recharges")) {
                if (r.p("login_name").equals(row.get("agent"))) {
                    found.add(row);
                }
            }
            return ok(page(found, r.i("page", 1), r.i("pageSize", 16)));
        });
        b.route("/api/Datk/receiveOrderPrice", r -> {
            Map<String, Object> order = b.find("tb_orders", "order_sn", r.p("order_sn"));
            Map<String, Object> user = b.find("users", "phone", r.p("phone"));
            if (order == null || user == null || !r.p("phone").equals(order.get("phone"))) {
                return fail(0, "订单不存在");
            }
            if (!"1".equals(order.get("jies"))) {
                return fail(0, "订单还未结算，暂不能领取");
            }
            if ("0".equals(order.get("sd"))) {
                return fail(0, "返利已经领取过了");
            }
            order.put("sd", "0");
            add(user, "balance", number(order.get("sd_price")));
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", "领取成功");
            return answer;
        });
        b.route("/api/Union/getShenQinLog", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : b.table("deposit_tx")) {
                if (r.p("phone").equals(row.get("phone"))) {
                    found.add(row);
                }
            }
            return ok(page(found, r.i("page", 1), r.i("page_size", 20)));
        });
    }

    static double number(Object value) {
        try {
            return Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void add(Map<String, Object> account, String field, double amount) {
        account.put(field, String.format("%.2f", number(account.get(field)) + amount));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(Calendar.getInstance().getTime());
    }

    private static Map<String, Object> balance(Map<String, Object> account) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : new String[]{"total", "effective", "settlement", "auditing"}) {
            data.put(field, account.get(field));
        }
        return data;
    }

    /** Paid orders and their commission today and yesterday, and settled commission by month. */
    private static Map<String, Object> earnings(Backend b, String login) {
        Calendar day = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        String today = date.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = date.format(day.getTime());
        String thisMonth = today.substring(0, 7);
        day.add(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, -1);
        String lastMonth = date.format(day.getTime()).substring(0, 7);
        double[] last = {0}, latest = {0};
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String which : new String[]{today, yesterday}) {
            int count = 0;
            double paid = 0, gain = 0, settled = 0;
            for (Map<String, Object> row : b.table("fx_orders")) {
                if (login.equals(row.get("login")) && str(row.get("create_time")).startsWith(which)) {
                    count++;
                    paid += number(row.get("pay_price"));
                    gain += number(row.get("gain_cost"));
                    settled += "2".equals(row.get("status")) ? number(row.get("gain_cost")) : 0;
                }
            }
            Map<String, Object> sums = new LinkedHashMap<>();
            sums.put("payed-count", String.valueOf(count));
            sums.put("payed-total", String.format("%.2f", paid));
            sums.put("prediction-total", String.format("%.2f", gain));
            sums.put("prediction-jiesuan", String.format("%.2f", settled));
            detail.put(which.equals(today) ? "today" : "yesterday", sums);
        }
        for (Map<String, Object> row : b.table("fx_orders")) {
            if (login.equals(row.get("login"))) {
                String month = str(row.get("create_time")).substring(0, 7);
                if (month.equals(lastMonth) && "2".equals(row.get("status"))) {
                    last[0] += number(row.get("gain_cost"));
                } else if (month.equals(thisMonth)) {
                    latest[0] += number(row.get("gain_cost"));
                }
            }
        }
        Map<String, Object> prediction = new LinkedHashMap<>();
        prediction.put("last-month", String.format("%.2f", last[0]));
        prediction.put("latest-month", String.format("%.2f", latest[0]));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("detail", detail);
        data.put("prediction", prediction);
        return ok(data);
    }
}
