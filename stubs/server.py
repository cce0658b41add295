#!/usr/bin/env python3
"""A stand-in for the app's restaurant server, which can't be had here. It answers every call of
RestHandler.RestInterface from data.json beside it, and keeps orders and ratings in memory.
Start: python3 stubs/server.py [port]  (8080 by default, where Constants.baseUrl points)."""
import datetime
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))
ORDERS = []
RATINGS = []


class Refused(Exception):
    pass


def categories(body):
    for branch in DATA["branches"]:
        if branch["appId"] == body["appId"] and branch["branchId"] == body["branchID"]:
            return {"data": branch["categories"]}
    return {"data": []}


def login(body):
    for user in DATA["users"]:
        if user["email"] == body["email"] and user["password"] == body["password"]:
            return {key: value for key, value in user.items() if key != "password"}
    raise Refused("Invalid email or password")


def order(body):
    today = datetime.date.today().isoformat()
    ORDERS.append({"id": len(ORDERS) + 1, "userId": body["userId"], "branchId": str(body["branchId"]),
                   "dailyOrderId": 1 + sum(o["orderDate"].startswith(today) for o in ORDERS),
                   "status": "Pending", "orderDate": datetime.datetime.now().isoformat(timespec="seconds"),
                   "total": body["total"], "subTotal": body["subTotal"], "taxAmount": body["taxAmount"],
                   "discountAmount": 0.0, "orderDetail": body["orderDetail"]})
    return {"success": True, "message": "Order placed"}


def order_history(body):
    mine = [o for o in ORDERS if o["userId"] == body["userId"] and o["branchId"] == str(body["branchid"])]
    return {"data": mine or None}


def rate_dish(body):
    ordered = any(o["userId"] == body["userId"] and any(str(line["id"]) == str(body["dishId"]) for line in o["orderDetail"])
                  for o in ORDERS)
    if ordered:
        RATINGS.append(body)
    return {"success": ordered}


POST = {"categories": categories, "login": login, "order": order, "orderHistory": order_history, "rateDish": rate_dish}
GET = {"choices": lambda key: DATA["choices"].get(key, {"variations": [], "menuChoiceGroups": []}),
       "towns": lambda key: DATA["towns"].get(key, []),
       "blocks": lambda key: DATA["blocks"].get(key, [])}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, reply):
        data = json.dumps(reply).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        parts = self.path.strip("/").split("/")
        if len(parts) == 3 and parts[0] == "api" and parts[1] in GET:
            return self.answer(200, {"data": GET[parts[1]](parts[2])})
        self.answer(404, {"status": "404", "message": "No such path"})

    def do_POST(self):
        call = POST.get(self.path.strip("/")[len("api/"):])
        if call is None:
            return self.answer(404, {"status": "404", "message": "No such path"})
        try:
            self.answer(200, call(json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))))
        except Refused as refused:
            self.answer(403, {"status": "403", "message": str(refused)})
        except (ValueError, KeyError, TypeError):
            self.answer(500, {"status": "500", "message": "The request body is not what this call expects"})


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
