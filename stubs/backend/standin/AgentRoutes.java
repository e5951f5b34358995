package standin;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Backend.fail;
import static standin.Backend.ok;
import static standin.Backend.page;
import static standin.Backend.str;

/**
 * The backend stand-in's partner and VIP console: logins, a partner's status (formal, temporary
 * until a date, expired), profile, SMS count and line balance, users and fans, ads, the contact
 * QR code, the line's call records, SMS packages, the call rate and the VIP commission.
 */
class AgentRoutes {

    static void register(Backend b) {
        for (String side : new String[]{"Trader", "Agent"}) {
            String table = side.equals("Agent") ? "agents" : "traders";
            b.route("/api/" + side + "/" + (side.equals("Agent") ? "agentLogin" : "traderLogin"), r -> {
                Map<String, Object> account = b.find(table, "login_name", r.p("login_name"));
                if (account == null || !r.p("pwd").equals(account.get("pwd"))) {
                    return fail(0, "账号或密码错误");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", account.get("id"));
                data.put("nick_name", account.get("nick_name"));
                data.put("commission", account.get("commission"));
                Map<String, Object> agent = side.equals("Agent") ? account : b.find("agents", "login_name", str(account.get("agent")));
                data.put("agent_id", agent == null ? "" : agent.get("id"));
                return ok(data);
            });
            b.route("/api/" + side + "/getUser", r -> {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> user : b.table("users")) {
                    if (r.p("login_name").equals(user.get(side.equals("Agent") ? "agent" : "trader"))) {
                        Map<String, Object> row = new LinkedHashMap<>(user);
                        row.remove("pwd");
                        mine.add(row);
                    }
                }
                List<Map<String, Object>> list = page(mine, r.i("p", 1), r.i("pageSize", 20));
                return list.isEmpty() ? fail(0, "暂无用户") : ok(list);
            });
            b.route("/api/" + side + "/uploadAd", r -> {
                if (b.find(table, "login_name", r.p("login_name")) == null) {
                    return fail(0, "账号不存在");
                }
                @SuppressWarnings("unchecked")
                Map<String, Object> ads = (Map<String, Object>) b.record("ad_slots").computeIfAbsent(r.p("login_name"), k -> new LinkedHashMap<String, Object>());
                for (Map.Entry<String, String> param : r.params.entrySet()) {
                    if (param.getKey().matches("pic[1-5](_url)?|txt1|hotline")) {
                        ads.put(param.getKey(), param.getValue());
                    }
                }
                Map<String, Object> answer = Backend.ok("");
                answer.put("msg", "保存成功");
                return answer;
            });
            b.route("/api/" + side + "/getQrcodeData", r -> {
                Map<String, Object> account = b.find(table, "login_name", r.p("login_name"));
                return account == null ? fail(0, "账号不存在") : ok(str(account.get("qrcode")));
            });
        }
        b.route("/api/Agent/getAgentStatus", r -> {
            Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
            if (agent == null) {
                return fail(0, "账号不存在");
            }
            if (!"temporary".equals(agent.get("status"))) {
                return Backend.ok("");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            return today.compareTo(str(agent.get("temp_until"))) <= 0
                    ? fail(4066, "临时合伙人，有效期至" + agent.get("temp_until"))
                    : fail(4064, "临时合伙人已过期，请升级为正式合伙人");
        });
        b.route("/api/Trader/t_joinSwitch", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", b.record("switches").get("t_join"));
            return ok(data);
        });
        b.route("/api/Agent/getAgent", r -> agentField(b, r, null));
        b.route("/api/Agent/msg_account", r -> agentField(b, r, "sms"));
        b.route("/api/Agent/balance", r -> agentField(b, r, "line_balance"));
        b.route("/api/Agent/uploadQrcodeData", r -> {
            if (r.files.isEmpty()) {
                return fail(0, "没有收到图片");
            }
            String field = r.files.keySet().iterator().next();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("file", b.store(r.p(field), r.files.get(field)));
            return ok(data);
        });
        b.route("/api/Agent/qrcodeDataToServer", r -> {
            Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
            if (agent == null || r.p("qrcode").isEmpty()) {
                return fail(0, agent == null ? "账号不存在" : "请先上传二维码");
            }
            agent.put("qrcode", r.p("qrcode"));
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", "二维码已保存");
            return answer;
        });
        b.route("/api/Agent/get_switchSet", r -> {
            Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
            if (agent == null) {
                return fail(0, "账号不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("status", agent.get("fx_switch"));
            return ok(data);
        });
        b.route("/api/Agent/joinSwitchSet", r -> {
            Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
            if (agent == null || !r.p("status").matches("[01]")) {
                return fail(0, "设置失败");
            }
            agent.put("fx_switch", r.p("status"));
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", r.p("status").equals("1") ? "已开启推广分销" : "已关闭推广分销");
            return answer;
        });
        b.route("/api/Agent/myFans", r -> {
            Calendar day = Calendar.getInstance();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, -1);
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            int rank1 = 0, rank2 = 0, todayTotal = 0, yesterdayTotal = 0;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> fan : b.table("fans")) {
                if (!r.p("login_name").equals(fan.get("agent"))) {
                    continue;
                }
                rank1 += "1".equals(fan.get("rank")) ? 1 : 0;
                rank2 += "2".equals(fan.get("rank")) ? 1 : 0;
                todayTotal += today.equals(fan.get("time")) ? 1 : 0;
                yesterdayTotal += yesterday.equals(fan.get("time")) ? 1 : 0;
                String when = r.p("day").equals("today") ? today : r.p("day").equals("yesterday") ? yesterday : "";
                if ((r.p("rankType").isEmpty() || r.p("rankType").equals(fan.get("rank")))
                        && (when.isEmpty() || when.equals(fan.get("time")))
                        && str(fan.get("link_man")).contains(r.p("keyword"))) {
                    found.add(fan);
                }
            }
            Map<String, Object> answer = ok(page(found, r.i("page", 1), r.i("pageSize", 20)));
            answer.put("recommend_agent", "");
            answer.put("rank1_total", rank1);
            answer.put("rank2_total", rank2);
            answer.put("todayTotal", todayTotal);
            answer.put("yesterdayTotal", yesterdayTotal);
            return answer;
        });
        b.route("/api/Agent/tariff", r -> {
            Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
            if (agent == null) {
                return fail(0, "账号不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fee", Double.parseDouble(str(agent.get("unit_fee"))));
            return ok(data);
        });
        b.route("/api/Agent/account_chart", r -> {
            LocalDate today = LocalDate.now(), from = today.minusDays(6), to = today;
            if (r.p("tag").equals("lastweek")) {
                to = today.minusDays(today.getDayOfWeek().getValue());
                from = to.minusDays(6);
            } else if (r.p("tag").equals("thismonth")) {
                from = today.withDayOfMonth(1);
            }
            String first = from.toString(), last = to.toString();
            List<Map<String, Object>> days = new ArrayList<>();
            int total = 0, success = 0;
            double consume = 0;
            for (Map<String, Object> call : b.table("calls")) {
                Map<String, Object> user = b.find("users", "phone", str(call.get("caller")));
                String day = str(call.get("starttime")).substring(0, 10);
                if (user == null || !r.p("login_name").equals(user.get("agent")) || day.compareTo(first) < 0 || day.compareTo(last) > 0) {
                    continue;
                }
                total++;
                success += MoneyRoutes.number(call.get("calltime")) > 0 ? 1 : 0;
                consume += MoneyRoutes.number(call.get("price"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("addtime", day);
                row.put("consume", str(call.get("price")));
                row.put("call_total", "1");
                row.put("call_success", MoneyRoutes.number(call.get("calltime")) > 0 ? "1" : "0");
                row.put("call_rate", MoneyRoutes.number(call.get("calltime")) > 0 ? "100" : "0");
                row.put("recharge_money", "0");
                days.add(row);
            }
            Map<String, Object> answer = ok(days);
            answer.put("consume_total", String.format("%.2f", consume));
            answer.put("call_success", String.valueOf(success));
            answer.put("call_rate", total == 0 ? "0" : String.valueOf(100 * success / total));
            return answer;
        });
        b.route("/api/Agent/msgSet", r -> ok(b.table("msg_packages")));
        b.route("/api/Agent/msg_recharge", r -> {
            Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
            Map<String, Object> pack = b.find("msg_packages", "package", r.p("package"));
            if (agent == null || pack == null) {
                return fail(0, "套餐不存在");
            }
            double cost = MoneyRoutes.number(pack.get("cost"));
            if (cost > MoneyRoutes.number(agent.get("line_balance"))) {
                return fail(0, "线路余额不足，请先充值");
            }
            MoneyRoutes.add(agent, "line_balance", -cost);
            agent.put("sms", String.valueOf((int) MoneyRoutes.number(agent.get("sms")) + (int) MoneyRoutes.number(pack.get("total"))));
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", "购买成功，获得" + pack.get("total") + "条短信");
            return answer;
        });
        b.route("/api/Agent/tariff_info", r -> agentFields(b, r, "p_unit_fee", "unit_fee"));
        b.route("/api/Agent/tariffSet", r -> {
            Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
            if (agent == null) {
                return fail(0, "账号不存在");
            }
            if (MoneyRoutes.number(r.p("unit_fee")) < MoneyRoutes.number(agent.get("p_unit_fee"))) {
                return fail(0, "费率不能低于" + agent.get("p_unit_fee") + "元/分钟");
            }
            agent.put("unit_fee", r.p("unit_fee"));
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", "设置成功");
            return answer;
        });
        b.route("/api/Agent/getTraderCommissionBl", r -> agentFields(b, r, "commission", "trader_commission"));
        b.route("/api/Agent/setTraderCommissionBl", r -> {
            Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
            if (agent == null || !r.p("trader_commission_bl").matches("\\d{1,3}%?")) {
                return fail(0, "请选择分佣比例");
            }
            agent.put("trader_commission", r.p("trader_commission_bl").replace("%", ""));
            Map<String, Object> answer = Backend.ok("");
            answer.put("msg", "设置成功");
            return answer;
        });
    }

    /** The partner's whole profile (field null), or one field of it as data.total / data.balance. */
    private static Map<String, Object> agentField(Backend b, Backend.Req r, String field) {
        Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
        if (agent == null) {
            return fail(0, "账号不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>(agent);
        data.remove("pwd");
        if (field != null) {
            data = new LinkedHashMap<>();
            data.put(field.equals("sms") ? "total" : "balance", agent.get(field));
        }
        return ok(data);
    }

    private static Map<String, Object> agentFields(Backend b, Backend.Req r, String... fields) {
        Map<String, Object> agent = b.find("agents", "login_name", r.p("login_name"));
        if (agent == null) {
            return fail(0, "账号不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        for (String field : fields) {
            data.put(field, agent.get(field));
        }
        return ok(data);
    }
}
