#!/usr/bin/env python3
"""Helpers for tools/android-libs.sh.
  aar.py flat TREE REPO OUT_POM        tree -> flat pom: highest version of each artifact, real packaging, no transitives
  aar.py unpack LIBS OUT ROOT_POM      extract the AARs, rewrite their res for aapt 1, merge classes into OUT/aar-classes.jar
"""
import os, re, sys, zipfile, shutil

def vkey(v):
    return [(0, int(x), '') if x.isdigit() else (1, 0, x) for x in re.split(r'[.\-]', v)]

def flat(tree, repo, out):
    best = {}
    for line in open(tree).read().splitlines()[1:]:
        m = re.search(r'([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):(\w+)', line)
        if m:
            ga, v = m.group(1) + ':' + m.group(2), m.group(4)
            if ga not in best or vkey(v) > vkey(best[ga]):
                best[ga] = v
    deps = []
    for ga, v in sorted(best.items()):
        g, a = ga.split(':')
        pom = os.path.join(repo, g.replace('.', '/'), a, v, '%s-%s.pom' % (a, v))
        m = re.search(r'<packaging>\s*(\w+)', open(pom).read()) if os.path.exists(pom) else None
        t = m.group(1) if m and m.group(1) in ('aar', 'jar') else 'jar'
        deps.append('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type>'
                    '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>' % (g, a, v, t))
    open(out, 'w').write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                         '<groupId>local.build</groupId><artifactId>android-flat</artifactId><version>1</version><packaging>pom</packaging>'
                         '<dependencies>\n%s\n</dependencies></project>\n' % '\n'.join(deps))

def rewrite_res(resdir):
    """The three rewrites aapt 1 (API 29) needs, per shared/BUILD-FACTS.md."""
    for root, _, files in os.walk(resdir):
        values = os.path.basename(root).startswith('values')
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            s = open(p, encoding='utf-8').read()
            t = s
            if values:
                t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
                t = re.sub(r'<attr\s+([^>]*?)\s*format="[^"]*"([^>]*name="android:[^"]+"[^>]*)>', r'<attr \1\2>', t)
                t = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', t)
            else:
                t = t.replace('"@id/', '"@+id/')
            if t != s:
                open(p, 'w', encoding='utf-8').write(t)

def unpack(libs, out, root_pom):
    aar_dir = os.path.join(out, 'aar')
    shutil.rmtree(aar_dir, ignore_errors=True)
    jars, packages, resdirs = [], [], []
    pom_text = open(root_pom).read()
    for f in sorted(os.listdir(libs)):
        p = os.path.join(libs, f)
        if f.endswith('.jar'):
            a = re.sub(r'-\d[\w.\-]*\.jar$', '', f)
            if '<artifactId>%s</artifactId>' % a not in pom_text:
                print('android-libs: WARNING: %s (needed by an AAR) is not listed in tools/app/pom.xml' % f)
            continue
        if not f.endswith('.aar'):
            continue
        d = os.path.join(aar_dir, f[:-4])
        with zipfile.ZipFile(p) as z:
            z.extractall(d)
        man = open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()
        packages.append(re.search(r'package="([^"]+)"', man).group(1))
        if f.startswith('monitor-'):   # androidx.test:monitor: test class path only
            shutil.copy(os.path.join(d, 'classes.jar'), os.path.join(out, 'monitor.jar'))
            packages.pop()
            continue
        if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')):
            rewrite_res(os.path.join(d, 'res'))
            resdirs.append(os.path.abspath(os.path.join(d, 'res')))
        libdir = os.path.join(d, 'libs')
        inner = ['libs/' + x for x in sorted(os.listdir(libdir)) if x.endswith('.jar')] if os.path.isdir(libdir) else []
        jars += [os.path.join(d, j) for j in ['classes.jar'] + inner if os.path.exists(os.path.join(d, j))]
    open(os.path.join(out, 'aar-packages.txt'), 'w').write('\n'.join(sorted(set(packages))) + '\n')
    open(os.path.join(out, 'aar-res.txt'), 'w').write('\n'.join(resdirs) + '\n')
    open(os.path.join(out, 'aar-jars.txt'), 'w').write('\n'.join(jars) + '\n')

def merge(out_jar, jars):
    """Merge jars into one: first entry wins, service files are joined, signatures and module-info dropped."""
    seen, services = set(), {}
    tmp = out_jar + '.tmp'
    with zipfile.ZipFile(tmp, 'w', zipfile.ZIP_DEFLATED) as zo:
        for j in jars:
            with zipfile.ZipFile(j) as zi:
                for e in zi.infolist():
                    n = e.filename
                    if e.is_dir() or n == 'META-INF/MANIFEST.MF' or n.endswith('module-info.class') \
                            or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA|EC)$', n):
                        continue
                    if n.startswith('META-INF/services/'):
                        services.setdefault(n, []).append(zi.read(n).decode().strip())
                        continue
                    if n not in seen:
                        seen.add(n)
                        zo.writestr(e, zi.read(n))
        for n, parts in services.items():
            zo.writestr(n, '\n'.join(parts) + '\n')
    os.replace(tmp, out_jar)

if __name__ == '__main__':
    cmd = sys.argv[1]
    if cmd == 'flat':
        flat(*sys.argv[2:5])
    elif cmd == 'unpack':
        unpack(*sys.argv[2:5])
    elif cmd == 'merge':
        merge(sys.argv[2], sys.argv[3:])
