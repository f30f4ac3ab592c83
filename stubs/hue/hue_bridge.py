#!/usr/bin/env python3
# Stand-in for a Philips Hue bridge (a device, not rebuilt): a small HTTP server on
# 127.0.0.1 answering the part of the Hue REST API v1 the program uses, with a few
# lights and groups held in memory (rooms, a zone, and an entertainment area, a group
# type the program's dialogs leave out):
#   POST /api {"devicetype": ...}       pairing: a new username once the link button is pressed
#   GET  /api/<username>/lights         the lights;  GET /api/<username>/groups  the groups
#   PUT  /api/<username>/lights/<id>/state, /api/<username>/groups/<id>/action
#                                       a state change, applied to the light(s) and printed
# At its prompt: "link" presses the link button (pairing is open for 30 seconds),
# "show" prints the lights.
# Start: python3 stubs/hue/hue_bridge.py [port [username...]]   (default 8088; the usernames
# are paired already, as a bridge keeps them when it restarts)

import json
import sys
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, HTTPServer

def light(name, kind):
    return {"name": name, "type": kind,
            "state": {"on": False, "bri": 127, "hue": 0, "sat": 0, "effect": "none", "alert": "none"}}

lights = {"1": light("Desk lamp", "Extended color light"), "2": light("Ceiling", "Extended color light"),
          "3": light("Hall spot", "Dimmable light")}
groups = {"1": {"name": "Living room", "type": "Room", "lights": ["1", "2"], "action": {}},
          "2": {"name": "Hallway", "type": "Room", "lights": ["3"], "action": {}},
          "3": {"name": "Downstairs", "type": "Zone", "lights": ["2", "3"], "action": {}},
          "4": {"name": "TV area", "type": "Entertainment", "lights": ["1"], "action": {}}}
users = set(sys.argv[2:])
link_until = [0.0]
lock = threading.Lock()

def error(kind, address, description):
    return [{"error": {"type": kind, "address": address, "description": description}}]

def apply(state, change, address):
    answer = []
    for key, value in change.items():
        if key == "bri_inc":
            state["bri"] = max(1, min(254, state.get("bri", 127) + value))
        else:
            state[key] = value
        answer.append({"success": {address + "/" + key: value}})
    return answer

class Bridge(BaseHTTPRequestHandler):
    def reply(self, body):
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def body(self):
        return json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")

    def parts(self):
        parts = self.path.strip("/").split("/")
        if parts[0] != "api":
            return None
        if len(parts) > 1 and parts[1] not in users:
            print("unauthorized user", parts[1], flush=True)
            self.reply(error(1, "/" + "/".join(parts[2:]), "unauthorized user"))
            return None
        return parts[2:]

    def do_POST(self):
        if self.path.strip("/") != "api":
            return self.reply(error(3, self.path, "resource, " + self.path + ", not available"))
        devicetype = self.body().get("devicetype", "")
        if time.time() > link_until[0]:
            return self.reply(error(101, "", "link button not pressed"))
        user = uuid.uuid4().hex
        users.add(user)
        print("paired", devicetype, "as", user, flush=True)
        self.reply([{"success": {"username": user}}])

    def do_GET(self):
        parts = self.parts()
        if parts is None:
            return
        with lock:
            if parts == ["lights"]:
                return self.reply(lights)
            if parts == ["groups"]:
                return self.reply(groups)
        self.reply(error(3, self.path, "resource, " + self.path + ", not available"))

    def do_PUT(self):
        parts = self.parts()
        if parts is None:
            return
        change = self.body()
        address = "/" + "/".join(parts)
        with lock:
            if len(parts) == 3 and parts[0] == "lights" and parts[2] == "state" and parts[1] in lights:
                answer = apply(lights[parts[1]]["state"], change, address)
                print("light", parts[1], lights[parts[1]]["name"], change, "->", lights[parts[1]]["state"], flush=True)
                return self.reply(answer)
            if len(parts) == 3 and parts[0] == "groups" and parts[2] == "action" and parts[1] in groups:
                group = groups[parts[1]]
                answer = apply(group["action"], change, address)
                print("group", parts[1], group["name"], change, flush=True)
                for id in group["lights"]:
                    apply(lights[id]["state"], change, "")
                    print("  light", id, lights[id]["name"], "->", lights[id]["state"], flush=True)
                return self.reply(answer)
        self.reply(error(3, address, "resource, " + address + ", not available"))

    def log_message(self, format, *args):
        pass

def prompt():
    for line in sys.stdin:
        if line.strip() == "link":
            link_until[0] = time.time() + 30
            print("link button pressed: pairing open for 30 seconds", flush=True)
        elif line.strip() == "show":
            with lock:
                for id, each in lights.items():
                    print("light", id, each["name"], each["state"], flush=True)

port = int(sys.argv[1]) if len(sys.argv) > 1 else 8088
server = HTTPServer(("127.0.0.1", port), Bridge)
threading.Thread(target=prompt, daemon=True).start()
print("Hue bridge stand-in on 127.0.0.1:%d" % port, flush=True)
server.serve_forever()
