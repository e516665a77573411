#!/usr/bin/env python3
"""Usage: tools/rtrim.py GEN_DIR APP_PACKAGE AAR_DIR SOURCE_PACKAGES_FILE
aapt 1 writes the whole R (every resource) into each --extra-packages R.java. For an AAR's package that no source
file imports R from, rewrite its R.java with just the symbols of that AAR's R.txt (as a Gradle build does), taking
the values from the app package's R.java. Keeps target/generated-sources/r small and the compile quick."""
import os, re, sys, glob

gen, app, aar_dir, src_pkgs = sys.argv[1:5]
keep = {l.strip() for l in open(src_pkgs) if l.strip()} | {app}
main = open(os.path.join(gen, app.replace('.', '/'), 'R.java')).read()
values = {}   # (type, name) -> java declaration
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', main, re.S):
    t = m.group(1)
    for f in re.finditer(r'public static final (int(?:\[\])?) (\w+)\s*=\s*([^;]*);', m.group(2), re.S):
        values[(t, f.group(2))] = 'public static final %s %s=%s;' % (f.group(1), f.group(2), ' '.join(f.group(3).split()))
n = 0
for d in sorted(glob.glob(os.path.join(aar_dir, '*'))):
    rtxt, man = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
    if not (os.path.exists(rtxt) and os.path.exists(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man, encoding='utf-8').read()).group(1)
    f = os.path.join(gen, pkg.replace('.', '/'), 'R.java')
    if pkg in keep or not os.path.exists(f):
        continue
    types = {}
    for line in open(rtxt, encoding='utf-8'):
        p = line.split()
        if len(p) >= 3 and (p[1], p[2]) in values:
            types.setdefault(p[1], []).append(values[(p[1], p[2])])
    body = ''.join('    public static final class %s {\n%s    }\n' % (t, ''.join('        %s\n' % v for v in vs)) for t, vs in sorted(types.items()))
    open(f, 'w').write('/* Trimmed by tools/rtrim.py to the symbols of this library (R.txt). */\npackage %s;\n\npublic final class R {\n%s}\n' % (pkg, body))
    n += 1
print('rtrim: %d library R classes trimmed' % n)
