#!/usr/bin/env python3
"""Local replacement server for the material shop (a stand-in: the app's own server can't be had).

It serves, on this machine only (127.0.0.1), what the app's shop reads, built from the material
folders beside this script: materials/<sticker|frame|background>/<name>/ holds the material's images
and material.json ({"type": "Free" or "Premium", "tag": [...], "date": seconds}).

  GET /config.json                     the catalogue: a JSON array, in the format StickerLoader parses
  GET /cover/<kind>/<name>.png         the material's cover (its first image)
  GET /demo/<kind>/<name>/<i>.png      its i-th demo image, i = 1..thumb (its images in name order)
  GET /zip/<kind>/<name>.zip           the material itself: a zip made from its folder's images
  GET /ads/<file>                      the house-ads JSON (ads.json here) and its images

Start: python3 stubs/material-server/server.py [--port PORT]
The default port is the one the app's setting names (R.string.material_server_url).
"""
import argparse
import io
import json
import os
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
MATERIALS = os.path.join(HERE, "materials")
DEFAULT_PORT = 8731
APP_PACKAGE = "beautyroom.heart.crown.editor"
# folder -> key of its list in the catalogue
KINDS = {"sticker": "sticker", "frame": "frames", "background": "bg"}


def images(folder):
    return sorted(f for f in os.listdir(folder) if f.lower().endswith((".png", ".jpg")))


def catalogue(base):
    common = {"sticker_type": list(KINDS)}
    for kind, key in KINDS.items():
        items = []
        kind_dir = os.path.join(MATERIALS, kind)
        for name in sorted(os.listdir(kind_dir)):
            folder = os.path.join(kind_dir, name)
            with open(os.path.join(folder, "material.json")) as f:
                meta = json.load(f)
            items.append({
                "name": name, "type": meta["type"], "is_new": False, "thumb": len(images(folder)),
                "date": meta["date"], "keyword": kind, "tag": meta.get("tag", []), "price": 0, "bg": "",
                "link": "%szip/%s/%s.zip" % (base, kind, name),
                "cover": "%scover/%s/%s.png" % (base, kind, name),
                "demo": "%sdemo/%s/%s/" % (base, kind, name), "extension_demo": "png",
                "material_bg_cover_color": "#5E000000", "material_bg_demo_color": "#FFFFFF"})
        common[key] = items
    common["configs"] = {"material_bg_cover_color": "#5E000000", "material_bg_demo_color": "",
                         "home_list_size": 4, "first_ads_position_shop": 1, "loop_ads_position_shop": 4,
                         "load_more_shop": 20, "ads_app": base + "ads/ads.json"}
    app = {"status": 0, "version_code": 1, "am_ba": "", "am_in": "", "am_vi": "", "am_na": ""}
    return [{APP_PACKAGE: app}, {"common": common}]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        base = "http://127.0.0.1:%d/" % self.server.server_port
        parts = self.path.split("?")[0].strip("/").split("/")
        try:
            if parts == ["config.json"]:
                return self.send(json.dumps(catalogue(base)).encode(), "application/json")
            if parts[0] == "ads" and len(parts) == 2:
                with open(os.path.join(HERE, "ads", parts[1]), "rb") as f:
                    data = f.read()
                if parts[1].endswith(".json"):
                    return self.send(data.replace(b"{base}", base.encode()), "application/json")
                return self.send(data, "image/png")
            folder = os.path.join(MATERIALS, parts[1], os.path.splitext(parts[2])[0])
            if parts[0] == "cover" and len(parts) == 3:
                return self.send_file(os.path.join(folder, images(folder)[0]))
            if parts[0] == "demo" and len(parts) == 4:
                index = int(os.path.splitext(parts[3])[0]) - 1
                return self.send_file(os.path.join(folder, images(folder)[index]))
            if parts[0] == "zip" and len(parts) == 3:
                buffer = io.BytesIO()
                with zipfile.ZipFile(buffer, "w", zipfile.ZIP_DEFLATED) as zf:
                    for image in images(folder):
                        zf.write(os.path.join(folder, image), image)
                return self.send(buffer.getvalue(), "application/zip")
        except (OSError, IndexError, ValueError):
            pass
        self.send_error(404)

    def send_file(self, path):
        with open(path, "rb") as f:
            self.send(f.read(), "image/png")

    def send(self, data, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description="Local material server for the photo editor's shop")
    parser.add_argument("--port", type=int, default=DEFAULT_PORT)
    server = ThreadingHTTPServer(("127.0.0.1", parser.parse_args().port), Handler)
    print("material server on http://127.0.0.1:%d/" % server.server_port, flush=True)
    server.serve_forever()
