#!/usr/bin/env python3
"""Compiles the app's resources and the AARs' resources into one table with Debian's aapt (v1).

usage: aapt_res.py <project root> <aar-res dir (from AarToClasses)> <R source dir> <work dir> <out .ap_>

- The app's res/ and manifest come first (their res/values/public.xml pins every checked-in R id);
  each AAR's res/ follows as an overlay, made readable for aapt v1 first (prep()).
- aapt writes the .ap_ that Robolectric loads (android_resource_apk) and one R.java per AAR package
  (--extra-packages), with the ids of that table; the app's own R classes stay the checked-in ones.
- android:lStar is newer than the API-29 framework that aapt links against, so it is dropped from the
  AARs and put back into the library R classes afterwards (patch()).
"""
import glob, os, re, shutil, subprocess, sys

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
LSTAR = 0x01010647                       # android.R.attr.lStar (API 31)
# types that only the libraries have, each pinned once so that no type lands in slot 0x7f01 (aapt v1 needs attr there)
LIB_TYPE_SLOTS = {'animator': 0x7f02, 'bool': 0x7f05, 'font': 0x7f09, 'integer': 0x7f0b, 'interpolator': 0x7f0c,
                  'plurals': 0x7f11, 'transition': 0x7f15, 'anim': 0x7f17}


def prep(src, dst, macros):
    """aapt2-only forms in the AARs' values and layouts, written the way aapt v1 reads them."""
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        m = re.search(r'-v(\d+)$', rel)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in files:
            p, q = os.path.join(root, f), os.path.join(dst, rel, f)
            if not f.endswith('.xml'):
                shutil.copy(p, q)
                continue
            t = open(p, encoding='utf-8').read()
            t = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', t, flags=re.S)
            for _ in range(5):
                t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
            if not rel.startswith('values'):
                t = t.replace('"@id/', '"@+id/')                       # forward id references
            t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', t)
            t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
            t = re.sub(r'\s*android:lStar="[^"]*"', '', t)
            t = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', t)
            open(q, 'w', encoding='utf-8').write(t)


def patch(rtxts, gen):
    """Puts android:lStar back into the library styleables that declare it, keeping int[] and indices sorted."""
    need = set()
    for f in rtxts:
        need |= set(re.findall(r'int styleable (\w+?)_android_lStar ', open(f).read()))
    for path in glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True):
        src = open(path).read()
        for s in need:
            am = re.search(r'(public static (?:final )?int\[\] %s = \{)([^}]*)(\};)' % s, src)
            if not am:
                continue
            ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', am.group(2))]
            idx = {m.group(1): int(m.group(2)) for m in
                   re.finditer(r'public static (?:final )?int %s_(\w+)\s*=\s*(\d+);' % s, src)}
            named = {n: ids[i] for n, i in idx.items()}
            named.setdefault('android_lStar', LSTAR)
            order = sorted(named, key=lambda n: named[n])
            src = (src[:am.start()] + am.group(1) + ' ' + ', '.join('0x%08x' % named[n] for n in order) + ' '
                   + am.group(3) + src[am.end():])
            for i, n in enumerate(order):
                new = 'public static final int %s_%s = %d;' % (s, n, i)
                src, k = re.subn(r'public static (?:final )?int %s_%s\s*=\s*\d+;' % (s, n), new, src)
                if not k:
                    src = src.replace(am.group(1), new + '\n        ' + am.group(1), 1)
        open(path, 'w').write(src)


def main(root, aars, gen, work, out):
    if not shutil.which('aapt') or not os.path.isfile(FRAMEWORK):        # Debian's aapt, installed when missing
        subprocess.run(['apt-get', 'update', '-q'], check=True)
        subprocess.run(['apt-get', 'install', '-y', '-q', 'aapt', 'android-framework-res'], check=True)
    shutil.rmtree(work, ignore_errors=True)
    os.makedirs(os.path.join(work, 'pins', 'values'))
    libs = sorted(d for d in glob.glob(os.path.join(aars, '*')) if os.path.isdir(os.path.join(d, 'res')))
    macros = {}
    for d in libs:
        for f in glob.glob(os.path.join(d, 'res', 'values*', '*.xml')):
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
                macros[m.group(1)] = m.group(2).strip()
    pins, packages, overlays = {}, [], []
    for d in libs:
        prep(os.path.join(d, 'res'), os.path.join(work, os.path.basename(d)), macros)
        overlays += ['-S', os.path.join(work, os.path.basename(d))]
        packages.append(re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml')).read()).group(1))
        for line in open(os.path.join(d, 'R.txt')) if os.path.isfile(os.path.join(d, 'R.txt')) else []:
            p = line.split()
            if len(p) > 2 and p[1] in LIB_TYPE_SLOTS:
                pins.setdefault(p[1], p[2])
    with open(os.path.join(work, 'pins', 'values', 'public.xml'), 'w') as f:
        f.write('<resources>\n' + ''.join('  <public type="%s" name="%s" id="0x%04x0000"/>\n' % (t, n, LIB_TYPE_SLOTS[t])
                                         for t, n in sorted(pins.items())) + '</resources>\n')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.dirname(os.path.abspath(out)), exist_ok=True)
    subprocess.run(['aapt', 'package', '-f', '-m', '-M', os.path.join(root, 'src/main/AndroidManifest.xml'),
                    '-S', os.path.join(root, 'src/main/res'), '-S', os.path.join(work, 'pins')] + overlays +
                   ['-A', os.path.join(root, 'src/main/assets')] +
                   ['--auto-add-overlay', '-I', FRAMEWORK, '-J', gen, '-F', out,
                    '--extra-packages', ':'.join(sorted(set(packages)))], check=True)
    for own in ('com/weltario', 'com/evlador'):        # the checked-in R classes are the app's
        shutil.rmtree(os.path.join(gen, own), ignore_errors=True)
    patch(glob.glob(os.path.join(aars, '*', 'R.txt')), gen)
    # aapt writes the whole table into every package's R; one keeps it, the others inherit its fields
    rs = sorted(glob.glob(os.path.join(gen, '**', 'R.java'), recursive=True))
    base = open(rs[0]).read().replace('public static final class', 'public static class')
    open(rs[0], 'w').write(base)
    pkg = re.search(r'package ([\w.]+);', base).group(1)
    for r in rs[1:]:
        own = re.search(r'package ([\w.]+);', open(r).read()).group(1)
        open(r, 'w').write('package %s;\n\npublic final class R {\n' % own + ''.join(
            '    public static final class %s extends %s.R.%s {}\n' % (t, pkg, t)
            for t in re.findall(r'public static class (\w+)', base)) + '}\n')
    print('aapt_res: %s from the app and %d AARs' % (out, len(libs)))


if __name__ == '__main__':
    main(*sys.argv[1:6])
