#!/usr/bin/env python3
"""Usage: tools/srcs.py ROOT
Writes ROOT/target/srcs: a tree of symlinks to src/main/java minus every path listed in tools/exclude/*.txt
(blank lines and lines starting with # ignored); both compilers read it. Writes ROOT/target/r-packages.txt: the
packages aapt makes an R class for (besides the manifest's): every package a source file (src/main/java or
stubs/java) imports R from, the package of each file that uses R without importing one, each AAR's package.
target/r-source-packages.txt: the same less the AARs' packages.
Writes ROOT/target/r-strip.txt: 'package class' pairs of R inner classes that a built source file already
declares as a top-level R$class (e.g. grwothreport/R$id.java); tools/r.sh drops those from the generated R.java."""
import os, re, sys, glob, shutil

root = sys.argv[1]
src = os.path.join(root, 'src/main/java')
stubs = os.path.join(root, 'stubs/java')
out = os.path.join(root, 'target/srcs')

excluded = set()
for f in glob.glob(os.path.join(root, 'tools/exclude/*.txt')):
    for line in open(f, encoding='utf-8'):
        line = line.split('#')[0].strip()  # "path  # why it stays out"
        if line:
            excluded.add(os.path.normpath(line))

shutil.rmtree(out, ignore_errors=True)
built, n_all = [], 0
for d, _, files in os.walk(src):
    for f in files:
        if not f.endswith(('.java', '.kt')):
            continue
        n_all += 1
        p = os.path.join(d, f)
        rel = os.path.relpath(p, root)
        if rel in excluded:
            continue
        dst = os.path.join(out, os.path.relpath(p, src))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        os.symlink(os.path.abspath(p), dst)
        built.append(p)
for d, _, files in os.walk(stubs):
    built += [os.path.join(d, f) for f in files if f.endswith(('.java', '.kt'))]
os.makedirs(out, exist_ok=True)

IMPORT = re.compile(r'^\s*import\s+([\w.]+)\.R(?:[.$][\w.*$]*)?\s*(?:;|\s+as\s+\w+)?\s*$', re.M)
PACKAGE = re.compile(r'^\s*package\s+([\w.]+)', re.M)
USE = re.compile(r'(?<![\w.$])R[.$](?:anim|animator|array|attr|bool|color|dimen|drawable|font|id|integer|interpolator|layout|menu|mipmap|plurals|raw|string|style|styleable|transition|xml)\b')
pkgs, strip = set(), set()
scan = built + [os.path.join(d, f) for d, _, fs in os.walk(src) for f in fs if f.endswith(('.java', '.kt'))]
for p in sorted(set(scan)):
    s = open(p, encoding='utf-8', errors='replace').read()
    imports = IMPORT.findall(s)
    pkgs.update(imports)
    m = PACKAGE.search(s)
    if m and not imports and USE.search(s):
        pkgs.add(m.group(1))
    name = os.path.basename(p)
    if p in built and m and name.startswith('R$') and name.endswith('.java'):
        strip.add('%s %s' % (m.group(1), name[2:-5]))
with open(os.path.join(root, 'target/r-source-packages.txt'), 'w') as f:
    f.write(''.join(p + '\n' for p in sorted(pkgs)))
aars = os.path.join(root, 'target/android/aar-packages.txt')
if os.path.exists(aars):
    pkgs.update(l.strip() for l in open(aars) if l.strip())
pkgs.discard('android')
with open(os.path.join(root, 'target/r-packages.txt'), 'w') as f:
    f.write(''.join(p + '\n' for p in sorted(pkgs)))
with open(os.path.join(root, 'target/r-strip.txt'), 'w') as f:
    f.write(''.join(s + '\n' for s in sorted(strip)))
print('srcs: %d of %d files of src/main/java in target/srcs; %d R packages' % (len([b for b in built if b.startswith(src)]), n_all, len(pkgs)))
