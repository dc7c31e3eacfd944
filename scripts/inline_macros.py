"""Replaces material's <macro name="x">v</macro> resources by their values (aapt2 of Android 10
does not know them). Usage: inline_macros.py RES_DIR"""
import os, re, sys

res = sys.argv[1]
macro_re = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')
macros = {}
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
for path in files:
    text = open(path, encoding="utf-8").read()
    found = macro_re.findall(text)
    if found:
        macros.update(found)
        open(path, "w", encoding="utf-8").write(macro_re.sub("", text))
if macros:
    for path in files:
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
