#!/usr/bin/env python3
"""Stand-in for the vendor's update server (request_update_info.php), on loopback.

Answers the update check with the file version.txt of its folder: the version line
(major.minor.build.track.preRelease), the change-log address, then the change-log lines.
Other paths (the change-log page, index.php) are served as files of the folder.
Usage: python3 stubs/update_server.py FOLDER [PORT]   (port 8765, the default of the
"updateServer" setting, http://127.0.0.1:8765)
"""
import http.server, sys, urllib.parse
from functools import partial

folder = sys.argv[1]
port = int(sys.argv[2]) if len(sys.argv) > 2 else 8765

class Handler(http.server.SimpleHTTPRequestHandler):
    extensions_map = {**http.server.SimpleHTTPRequestHandler.extensions_map, ".php": "text/html"}

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        if url.path == "/request_update_info.php":
            print("update check:", urllib.parse.parse_qs(url.query), flush=True)
            self.path = "/version.txt"
        super().do_GET()

http.server.ThreadingHTTPServer(("127.0.0.1", port), partial(Handler, directory=folder)).serve_forever()
