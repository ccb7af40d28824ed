#!/usr/bin/env python3
"""aapt v1 fixes in the unpacked AAR resources: inline <macro> values, drop repeated attrs in a styleable."""
import re, sys, pathlib

files = [p for p in pathlib.Path(sys.argv[1]).glob('*/res/**/*.xml')]
macros = {}
for p in files:
    if '/values' in str(p.parent):
        for name, val in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', p.read_text(encoding='utf-8'), re.S):
            macros[name] = val.strip()
for p in files:
    t = p.read_text(encoding='utf-8')
    n = t
    if macros and '@macro/' in n:
        for _ in range(5):
            n = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), n)
    n = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', n, flags=re.S)
    def dedupe(m):
        seen = set()
        def one(a):
            name = a.group(1)
            if name in seen:
                return ''
            seen.add(name)
            return a.group(0)
        return re.sub(r'<attr name="([^"]+)"[^>]*?/>', one, m.group(0))
    n = re.sub(r'<declare-styleable .*?</declare-styleable>', dedupe, n, flags=re.S)
    if n != t:
        p.write_text(n, encoding='utf-8')
