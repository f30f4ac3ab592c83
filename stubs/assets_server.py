#!/usr/bin/env python3
"""Stand-in for the vendor's assets gallery server (its assets list and showImage.php), on loopback.

Serves the list of assets built from the .zip files of its folder: for NAME.zip, NAME.png is its
image and NAME.txt gives its author (first line) and description (the rest). The downloads are
counted while it runs. The files of the folder are served too, and /showImage.php?path=NAME.png.
Usage: python3 stubs/assets_server.py FOLDER [PORT]   (port 8766, the default of the
"assetsServer" setting, http://127.0.0.1:8766)
"""
import http.server, json, os, sys, urllib.parse
from functools import partial

folder = sys.argv[1]
port = int(sys.argv[2]) if len(sys.argv) > 2 else 8766
downloads = {}

def assets(base):
    items = []
    for i, zip_name in enumerate(sorted(f for f in os.listdir(folder) if f.endswith(".zip"))):
        name = zip_name[:-4]
        author, _, description = open(os.path.join(folder, name + ".txt")).read().partition("\n")
        image = base + urllib.parse.quote(name + ".png")
        items.append({"id": i + 1, "name": name, "author": author, "description": description,
                      "imgUrl": image, "promoImgUrl": image, "fileUrl": base + urllib.parse.quote(zip_name),
                      "fileSize": os.path.getsize(os.path.join(folder, zip_name)),
                      "downloads": downloads.get(zip_name, 0), "type": "iconpack"})
    return {"statusCode": 0, "assets": items}

class Handler(http.server.SimpleHTTPRequestHandler):

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        if url.path == "/assets":
            body = json.dumps(assets("http://" + self.headers["Host"] + "/")).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(body)))
            self.end_headers()
            self.wfile.write(body)
            return
        if url.path == "/showImage.php":
            self.path = "/" + urllib.parse.quote(urllib.parse.parse_qs(url.query)["path"][0])
        elif url.path.endswith(".zip"):
            zip_name = urllib.parse.unquote(url.path[1:])
            downloads[zip_name] = downloads.get(zip_name, 0) + 1
        super().do_GET()

http.server.ThreadingHTTPServer(("127.0.0.1", port), partial(Handler, directory=folder)).serve_forever()
