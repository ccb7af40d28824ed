#!/usr/bin/env python3
"""Writes package.R for each library from its own R.txt, with the ids of the linked app's R.txt.
Usage: library_r.py app/R.txt out-dir 'package|lib/R.txt' ..."""
import os, sys
from collections import defaultdict

app = {}
for line in open(sys.argv[1]):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    app[(typ, name)] = (kind, val)
packages = defaultdict(dict)
for arg in sys.argv[3:]:
    pkg, rtxt = arg.split('|')
    if pkg in ('com.melnodex.melnodex', 'com.melnodex.widgets'):
        continue
    for line in open(rtxt):
        parts = line.split(' ', 3)
        if len(parts) == 4 and (parts[1], parts[2]) in app:
            packages[pkg][(parts[1], parts[2])] = app[(parts[1], parts[2])]
for pkg, entries in packages.items():
    types = defaultdict(list)
    for (typ, name), value in sorted(entries.items()):
        types[typ].append((name, value))
    out = [f'package {pkg};', 'public final class R {']
    for typ, items in sorted(types.items()):
        out.append(f'  public static final class {typ} {{')
        for name, (kind, val) in items:
            if kind == 'int[]':
                out.append(f'    public static final int[] {name} = {{ {val.strip("{} ")} }};')
            else:
                out.append(f'    public static final int {name} = {val};')
        out.append('  }')
    out.append('}')
    d = os.path.join(sys.argv[2], *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(out) + '\n')
