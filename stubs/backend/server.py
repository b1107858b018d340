#!/usr/bin/env python3
"""Stand-in for the app's server (https://api.company.example/router), for tests and local runs.

Answers the signed form POSTs that net/ParamSignInterceptor makes with the {code, message, data}
envelope that net/JsonConverterFactory reads, for every method of api/ApiService, from state seeded
by seed.json and kept in memory (a restart resets it). Started by start.sh; stopped by killing the
pid in target/backend/pid. GET /state shows the state that the calls change (push bindings,
clocking, leave days, task owners), for tests to check.

Seeded users (phone / password; seed.json holds hex(DES(MD5(password))) as the app sends it):
  13800000001 / worker123   one level-104 card (C1001, project P01)
  13800000003 / worker123   one level-104 card (C1002, project P01, shift type "03")
  13800000002 / manager123  group user: C2000 level 102, C2001 (P01) and C2002 (P02) level 104

Usage: server.py --cert CERT.pem --key KEY.pem [--seed seed.json] [--host 127.0.0.1] [--port 443]
"""
import argparse
import datetime
import hashlib
import json
import ssl
import threading
import time
import urllib.parse
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

SECRET = "SIGN_SECRET_PLACEHOLDER"  # as ParamSignInterceptor.sign passes it to SignUtil.sign
NO_SESSION = ("user.login", "user.checkVersion")

S = {}  # state: seed data plus sessions, clock, leaves, push bindings
LOCK = threading.Lock()


class Fail(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code, self.message = code, message


def sign(params):
    # SignUtil.sign: secret + key + value for keys in String order (UTF-16 units) + secret, SHA-1, upper hex
    keys = sorted((k for k in params if k != "sign"), key=lambda k: k.encode("utf-16-be"))
    text = SECRET + "".join(k + params[k] for k in keys) + SECRET
    return hashlib.sha1(text.encode("utf-8")).hexdigest().upper()


def load(seed_path):
    with open(seed_path, encoding="utf-8") as f:
        S.update(json.load(f))
    today = datetime.date.today()
    S["leaveSet"] = {(l["cardId"], str(today + datetime.timedelta(days=l["dayOffset"]))) for l in S["leaves"]}
    S["sessions"], S["clock"], S["push"] = {}, {}, {}


def today():
    return datetime.date.today()


def user_session(p):
    s = S["sessions"].get(p.get("sessionId", ""))
    if s is None or s["expires"] < time.time() or s["userId"] != p.get("userId"):
        raise Fail("301", "登录已失效，请重新登录")
    return next(u for u in S["users"] if u["userId"] == s["userId"])


def card_of(user, p):
    card = next((c for c in user["cardVoList"] if c["cardId"] == p.get("cardId")), None)
    if card is None:
        raise Fail("400", "卡片不存在")
    project = (card.get("projectVo") or {}).get("projectId", "")
    if p.get("projectId") and p["projectId"] != project:
        raise Fail("400", "卡片不属于该项目")
    return card


def project_of(card):
    return (card.get("projectVo") or {}).get("projectId")


def counts(card):
    pid, cid, tasks = project_of(card), card["cardId"], S["tasks"]
    dept = {c["cardId"] for u in S["users"] for c in u["cardVoList"] if c.get("deptId") == card.get("deptId")}
    return {"myTaskNum": sum(t["cardId"] == cid and t["taskStatus"] in ("1", "2") for t in tasks),
            "assignTaskNum": sum(t["projectId"] == pid and t["taskStatus"] == "3" for t in tasks),
            "deptTaskNum": sum(t["projectId"] == pid and t["cardId"] in dept and t["taskStatus"] in ("1", "2") for t in tasks),
            "grabTaskNum": sum(t["projectId"] == pid and t["taskStatus"] == "4" for t in tasks)}


def center(card):
    return {k: str(v) for k, v in counts(card).items()}


def task_item(t):
    due = today() + datetime.timedelta(days=t["dueDayOffset"])
    created = datetime.datetime.combine(today() - datetime.timedelta(days=t["createdDaysAgo"]), datetime.time(9, 0))
    days = t["dueDayOffset"]
    day_type = "-1" if days < 0 else "0" if days == 0 else "1"
    day_text = "超期%d天" % -days if days < 0 else "今天" if days == 0 else "%d天后" % days
    return {"taskId": t["taskId"], "taskNo": t["taskNo"], "taskName": t["taskName"], "taskType": t["taskType"],
            "taskTypeName": S["taskTypes"][t["taskType"]], "taskStatus": t["taskStatus"],
            "taskStatusName": S["taskStatuses"][t["taskStatus"]], "locationPath": t.get("locationPath"),
            "subTargetName": t.get("subTargetName"), "taskCreateDate": created.strftime("%Y-%m-%d %H:%M"),
            "viewDate": str(due), "viewDateName": "截止日期", "viewWorkDay": day_text, "viewWorkDayType": day_type,
            "isDelay": "1" if days < 0 and t["taskStatus"] in ("1", "2") else "0",
            "isNeedInStorage": t.get("isNeedInStorage", "0")}


def shift(card):
    cid, d = card["cardId"], str(today())
    conf = S["shifts"].get(cid, {"shiftType": "03", "isViewCard": "02", "start": "00:00:00"})
    clock = S["clock"].get(cid)
    if clock is None or clock["date"] != d:
        clock = S["clock"][cid] = {"date": d, "workType": "01", "times": []}
    on_leave = (cid, d) in S["leaveSet"]
    return {"shiftType": "03" if on_leave else conf["shiftType"],
            "isViewCard": "02" if on_leave else conf["isViewCard"],
            "isWorkCard": "01" if clock["workType"] == "02" else "02",
            "workTime": clock["times"][-1] if clock["times"] else d + " " + conf["start"],
            "workId": "W%s%s" % (cid, d.replace("-", "")), "workType": clock["workType"]}


def leave_info(card):
    cid, d0, d1 = card["cardId"], today(), today() + datetime.timedelta(days=1)
    clocked = bool(S["clock"].get(cid, {}).get("times")) and S["clock"][cid]["date"] == str(d0)
    return {"cardId": cid, "thisDate": str(d0), "nextDate": str(d1),
            "isThisLeave": "02" if clocked or (cid, str(d0)) in S["leaveSet"] else "01",
            "isNextLeave": "02" if (cid, str(d1)) in S["leaveSet"] else "01"}


def m_login(p, _):
    user = next((u for u in S["users"] if u["phone"] == p.get("phone")), None)
    if user is None or user["pwd"] != p.get("pwd"):
        raise Fail("400", "手机号或密码错误")
    sid = uuid.uuid4().hex
    S["sessions"][sid] = {"userId": user["userId"], "expires": time.time() + 60 * S["sessionMinutes"]}
    return {k: v for k, v in user.items() if k != "pwd"} | {"sessionId": sid}


def m_check_version(p, _):
    def ver(v):
        return [int(x) if x.isdigit() else 0 for x in (v or "0").split(".")]
    v = S["version"]
    return {"isUpdate": "1" if ver(p.get("appVersion")) < ver(v["latestVersion"]) else "0",
            "forceUpdate": "1" if ver(p.get("appVersion")) < ver(v["minVersion"]) else "0",
            "apkUrl": v["apkUrl"], "updateDesc": v["updateDesc"]}


def m_work_detail(p, user):
    return shift(card_of(user, p))


def m_work(p, user):
    card = card_of(user, p)
    info = shift(card)
    if info["isViewCard"] != "01":
        raise Fail("400", "今日无需打卡")
    if p.get("workId") != info["workId"] or p.get("workType") != info["workType"]:
        raise Fail("400", "打卡状态已变化，请刷新")
    clock = S["clock"][card["cardId"]]
    clock["times"].append(datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S"))
    clock["workType"] = "02" if info["workType"] == "01" else "01"
    return shift(card)


def m_task_list(p, user):
    card = card_of(user, p)
    pid, cid = project_of(card), card["cardId"]
    wanted = {"1": lambda t: t["cardId"] == cid and t["taskStatus"] in ("1", "2"),
              "4": lambda t: t["projectId"] == pid and t["taskStatus"] == "3",
              "3": lambda t: t["cardId"] == cid and t["taskStatus"] == "101",
              "5": lambda t: t["cardId"] == cid and t["taskStatus"] == "102"}.get(p.get("requestType"))
    if wanted is None:
        raise Fail("400", "未知的任务类型")
    rows = sorted((t for t in S["tasks"] if wanted(t)), key=lambda t: t["dueDayOffset"])
    page, size = max(int(p.get("pageNo") or 1), 1), max(int(p.get("pageSize") or 10), 1)
    part = [task_item(t) for t in rows[(page - 1) * size:page * size]]
    c = counts(card)
    return {"notEndNum": str(c["myTaskNum"]), "assignNum": str(c["assignTaskNum"]),
            "needInStorageNum": str(sum(t["cardId"] == cid and t["taskStatus"] == "101" for t in S["tasks"])),
            "notPayNum": str(sum(t["cardId"] == cid and t["taskStatus"] == "102" for t in S["tasks"])),
            "grabTaskNum": str(c["grabTaskNum"]),
            "pagination": {"pageNo": page, "pageSize": size, "totalCount": len(rows), "list": part or None}}


def m_task_center(p, user):
    return center(card_of(user, p))


def m_grab(p, user):
    card = card_of(user, p)
    task = next((t for t in S["tasks"] if t["taskId"] == p.get("taskId")), None)
    if task is None or task["projectId"] != project_of(card):
        raise Fail("400", "任务不存在")
    if task["taskStatus"] != "4":
        raise Fail("400", "该任务已被抢")
    task["cardId"], task["taskStatus"] = card["cardId"], "1"
    return center(card)


def m_messages(p, user):
    cid = card_of(user, p)["cardId"]
    return {"notReadNum": str(sum(m["cardId"] == cid and not m["read"] for m in S["messages"]))}


def m_pwd(p, user):
    card_of(user, p)
    if user["pwd"] != p.get("oldPwd"):
        raise Fail("400", "原密码错误")
    if not p.get("pwd"):
        raise Fail("400", "新密码不能为空")
    user["pwd"] = p["pwd"]
    return "密码修改成功"


def m_leave_list(p, user):
    return leave_info(card_of(user, p))


def m_leave(p, user):
    card = card_of(user, p)
    info = leave_info(card)
    day = p.get("workTime")
    if (day, "01") not in ((info["thisDate"], info["isThisLeave"]), (info["nextDate"], info["isNextLeave"])):
        raise Fail("400", "该日期不可请假")
    S["leaveSet"].add((card["cardId"], day))
    return leave_info(card)


def m_bind_push(p, user):
    card = card_of(user, p)
    if not p.get("pushId"):
        raise Fail("400", "pushId不能为空")
    S["push"][p["pushId"]] = {"userId": user["userId"], "cardId": card["cardId"]}
    return center(card)


def m_unbind_push(p, user):
    card = card_of(user, p)
    for push_id in [k for k, v in S["push"].items() if v["userId"] == user["userId"]]:
        del S["push"][push_id]
    return center(card)


METHODS = {"user.login": m_login, "user.checkVersion": m_check_version, "shift.workdetail": m_work_detail,
           "shift.work": m_work, "tk.getMyTaskListVo": m_task_list, "tk.getTaskCenterVo": m_task_center,
           "tk.grabTaskByCardId": m_grab, "user.messages": m_messages, "user.pwd": m_pwd,
           "shift.leavelist": m_leave_list, "shift.leave": m_leave, "user.bindPush": m_bind_push,
           "user.unBindPush": m_unbind_push}


def handle(params):
    if params.get("sign") != sign(params):
        raise Fail("401", "签名错误")
    method = METHODS.get(params.get("method"))
    if method is None:
        raise Fail("404", "未知的方法 %s" % params.get("method"))
    user = None if params["method"] in NO_SESSION else user_session(params)
    return method(params, user)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    timeout = 60

    def reply(self, obj):
        body = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json;charset=UTF-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        params = dict(urllib.parse.parse_qsl(raw, keep_blank_values=True))
        with LOCK:
            try:
                if self.path.rstrip("/") != "/router":
                    raise Fail("404", "未知的地址 %s" % self.path)
                out = {"code": "200", "message": "成功", "data": handle(params)}
            except Fail as e:
                out = {"code": e.code, "message": e.message, "data": None}
            except Exception as e:  # a malformed field, e.g. a pageNo that is no number
                out = {"code": "500", "message": "服务器错误: %r" % e, "data": None}
        self.log_message("%s -> %s %s", params.get("method"), out["code"], out["message"])
        self.reply(out)

    def do_GET(self):
        # GET /state: read-only view of the state that calls change, for tests to check.
        if self.path != "/state":
            return self.reply({"code": "404", "message": "未知的地址 %s" % self.path, "data": None})
        with LOCK:
            self.reply({"push": S["push"], "clock": S["clock"], "leaves": sorted(S["leaveSet"]),
                        "tasks": {t["taskId"]: [t["cardId"], t["taskStatus"]] for t in S["tasks"]}})


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--cert", required=True)
    ap.add_argument("--key", required=True)
    ap.add_argument("--seed", default=__file__.rsplit("/", 1)[0] + "/seed.json")
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--port", type=int, default=443)
    a = ap.parse_args()
    load(a.seed)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(a.cert, a.key)
    httpd = ThreadingHTTPServer((a.host, a.port), Handler)
    # Handshake in the request thread, so a client that never speaks TLS can't hold up accept().
    httpd.socket = ctx.wrap_socket(httpd.socket, server_side=True, do_handshake_on_connect=False)
    print("backend stand-in on https://%s:%d/router" % (a.host, a.port), flush=True)
    httpd.serve_forever()


if __name__ == "__main__":
    main()
